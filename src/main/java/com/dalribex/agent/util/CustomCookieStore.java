/*
 * CookieStore for Apache HttpClient that keeps no state of its own; each method delegates to the
 * CookieDBManager singleton, so all instances share one set of cookies.
 */
package com.dalribex.agent.util;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import java.util.Date;
import java.util.List;

/**
 * 持久化的 Cookie 存储，数据保存在 CookieDBManager 的 cookie 表中。
 */
public class CustomCookieStore implements CookieStore {

    @Override
    public void addCookie(Cookie cookie) {
        CookieDBManager.getInstance().saveCookie(cookie);
    }

    @Override
    public List<Cookie> getCookies() {
        return CookieDBManager.getInstance().getAllCookies();
    }

    @Override
    public boolean clearExpired(Date date) {
        // Reports whether anything was removed by comparing the cookie count before and after
        // CookieDBManager.clearExpired(), which reads the full cookie list twice.
        int before = getCookies().size();
        CookieDBManager.getInstance().clearExpired();
        return getCookies().size() < before;
    }

    @Override
    public void clear() {
        CookieDBManager.getInstance().clear();
    }
}
