/*
 * Holds one app-wide constant that sets LogUtil's debug mode to FALSE.
 */
package com.dalribex.agent.config;

import com.dalribex.agent.util.LogUtil;

public class Config {
	public final static LogUtil.DEBUG DEVELOPER_MODE = LogUtil.DEBUG.FALSE;
}
