package com.dalribex.agent.request;

/**
 * Part of APKData (findProduct reply). No field of it is read anywhere yet.
 */
public class ApkProduct {

}
