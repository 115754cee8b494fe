/*
 * Rejects an empty server reply by throwing NullPointerException for null or zero-length content,
 * so callers can catch it before parsing.
 */
package com.dalribex.agent.http;

import android.text.TextUtils;

public class ResponseUtil {
    /**
     * 判断返回结果是否为空
     *
     * @param content
     * @throws NullPointerException
     */
    public static void checkResponse(String content) throws NullPointerException {
        if (TextUtils.isEmpty(content)) {
            throw new NullPointerException("服务器返回结果为空!!!");
        }
    }
}
