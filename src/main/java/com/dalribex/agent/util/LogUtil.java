/*
 * Wraps android.util.Log so every call first switches on Config.DEVELOPER_MODE: TRUE forwards to
 * the matching Log level, and FALSE drops the message. The mode is read on each call rather than
 * cached. A null mode makes the switch throw NullPointerException. Overloads take either a tag
 * string or a class, whose simple name becomes the tag.
 */
package com.dalribex.agent.util;

import android.util.Log;

import com.dalribex.agent.config.Config;

public class LogUtil {

    /**
     * Unlike the other members this is an instance method; it is true only in TRUE mode.
     */
    public boolean isShowLog() {
        return getModel() == DEBUG.TRUE;
    }
    private static DEBUG getModel() {
        return Config.DEVELOPER_MODE;
    }

    public static void d(String tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.d(tag, msg);
                break;

            case FALSE:
                break;
        }
    }

    public static void d(Class<?> tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.d(tag.getSimpleName(), msg);
                break;

            case FALSE:
                break;
        }
    }
    public static void e(String tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.e(tag, msg);
                break;

            case FALSE:
                break;
        }
    }
    /**
     * Throwable overloads pass an empty message, so the logged stack trace carries the detail.
     */
    public static void e(String tag, Throwable throwable) {
        switch (getModel()) {
            case TRUE:
                Log.e(tag, "", throwable);
                break;

            case FALSE:
                break;
        }
    }

    public static void e(Class<?> tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.e(tag.getSimpleName(), msg);
                break;

            case FALSE:
                break;
        }
    }
    public static void i(String tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.i(tag, msg);
                break;

            case FALSE:
                break;
        }
    }

    public static void i(Class<?> tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.i(tag.getSimpleName(), msg);
                break;

            case FALSE:
                break;
        }
    }

    public static void v(String tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.v(tag, msg);
                break;

            case FALSE:
                break;
        }
    }

    public static void w(String tag, String msg) {
        switch (getModel()) {
            case TRUE:
                Log.w(tag, msg);
                break;

            case FALSE:
                break;
        }
    }

    public static void w(String tag, Throwable throwable) {
        switch (getModel()) {
            case TRUE:
                Log.w(tag, "", throwable);
                break;

            case FALSE:
                break;
        }
    }

    /**
     * Logs with an empty tag as well as an empty message.
     */
    public static void w(Throwable throwable) {
        switch (getModel()) {
            case TRUE:
                Log.w("", "", throwable);
                break;

            case FALSE:
                break;
        }
    }


    /**
     * Two-valued mode type read from Config.DEVELOPER_MODE; each logging switch handles both
     * constants, and only TRUE produces output.
     */
    public enum DEBUG {
        TRUE, FALSE
    }
}
