/*
 * Throws a NullPointerException with a message when the response body is null or empty; otherwise
 * it returns normally.
 */
package com.dalribex.agent.util;

import android.text.TextUtils;

public class ResponseUtil {
    public static void checkResponse(String body) throws NullPointerException {
        if (TextUtils.isEmpty(body)) {
            throw new NullPointerException("服务器返回结果为空!!!");
        }
    }
}
