/*
 * Empty request model that getDataServer posts when no fields are needed.
 */
package com.dalribex.agent.http;

public class BaseRequest {

}
