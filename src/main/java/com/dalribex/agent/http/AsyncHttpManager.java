/*
 * Sends POST requests through one lazily created AsyncHttpClient that every call shares. Request
 * objects are flattened by toParams, which reads their fields by reflection, so a field's name is
 * its parameter name. Renaming a field changes what the server receives. post prefixes the path
 * through HttpClientConfig.getAbsoluteUrl, while postDownload posts to the given URL unchanged.
 */
package com.dalribex.agent.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 统一的网络请求入口，所有请求共用一个 AsyncHttpClient。
 */
public class AsyncHttpManager {

    private static AsyncHttpClient client;

    /**
     * Synchronized so that two first calls on different threads cannot each build a client. Setup
     * and headers are applied once, before the client is first returned.
     */
    private static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            HttpClientConfig.initHttpClient(client);
            HttpClientConfig.setHeader(client);
        }
        return client;
    }

    /**
     * 把请求对象的字段作为表单参数 POST 到 BASE_URL + path。
     */
    public static void post(String path, BaseRequest request, AsyncHttpResponseHandler responseHandler) {
        post(path, toParams(request), responseHandler);
    }

    public static void post(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        getClient().post(HttpClientConfig.getAbsoluteUrl(path), params, responseHandler);
    }

    /**
     * url 是完整地址，不拼接 BASE_URL。
     */
    public static void postDownload(String url, BaseRequest request, AsyncHttpResponseHandler responseHandler) {
        getClient().post(url, toParams(request), responseHandler);
    }

    /**
     * 字段名即参数名；null 值不发送，File 字段作为文件上传。
     */
    private static RequestParams toParams(BaseRequest request) {
        RequestParams params = new RequestParams();
        if (request == null) {
            return params;
        }
        // Walks from the concrete class up through its superclasses, stopping before Object, so
        // inherited fields are sent too.
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields such as serialVersionUID, and synthetic ones such as an inner
                // class's outer-instance reference, are not request data.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(request);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Unset object or boxed fields stay null and are left out, so an Integer pageNo
                // that was never set is not sent.
                if (value == null) {
                    continue;
                }
                if (value instanceof File) {
                    try {
                        params.put(field.getName(), (File) value);
                    } catch (Exception e) {
                        // 文件不存在时不上传该字段
                    }
                } else {
                    // Other values are sent as text. For example, Integer 2 becomes "2", and a
                    // primitive int left at its default becomes "0".
                    params.put(field.getName(), String.valueOf(value));
                }
            }
        }
        return params;
    }
}
