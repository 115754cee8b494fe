/*
 * Central HTTP settings: base URLs for the API, image and WeChat hosts, plus helpers that
 * configure a loopj AsyncHttpClient and build absolute URLs by plain string concatenation.
 */
package com.dalribex.agent.http;

import com.dalribex.agent.util.CustomCookieStore;
import com.loopj.android.http.AsyncHttpClient;

public class HttpClientConfig {

    /**
     * 基础URL类------正式
     */
    public final static String BASE_URL = System.getProperty("agent.server", "https://api.agent-service.example/") + "manage/";

    /**
     * 基础URL类------正式
     */
    public final static String BASE_IMAGE_URL = System.getProperty("agent.server", "https://api.agent-service.example/");


    public static final String WX_BASE_URL = "https://api.weixin.qq.com";


    public static void initHttpClient(AsyncHttpClient client) {
        client.setTimeout(10000);
        client.setCookieStore(new CustomCookieStore());
    }

    public static void setHeader(AsyncHttpClient client) {
        client.cleanHeader();
        client.addHeader("UserAgent", "android");
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    public static String getWXAbsoluteUrl(String relativeUrl) {
        // WX_BASE_URL has no trailing slash, so relativeUrl must begin with '/'.
        return WX_BASE_URL + relativeUrl;
    }

}
