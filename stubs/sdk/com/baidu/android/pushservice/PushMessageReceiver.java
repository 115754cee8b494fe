/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver: the base class of the app's push receiver.
 * No push server is contacted; messages arrive as broadcasts to the app's package:
 *
 *   bind answer (sent by PushManager.startWork):
 *     action "com.baidu.android.pushservice.action.RECEIVE", extras "method" = "method_bind",
 *     "error_msg" (int), "appid", "user_id", "channel_id", "request_id"        -> onBind
 *   pass-through message:
 *     action "com.baidu.android.pushservice.action.MESSAGE", extra "message_string" = the message text,
 *     optional extra "custom_content"                                          -> onMessage
 *     e.g. adb shell am broadcast -a com.baidu.android.pushservice.action.MESSAGE -p <package> \
 *          --es message_string '<message>'
 *
 * The app's manifest must declare its subclass with both actions in an intent filter.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    static final String EXTRA_METHOD = "method";
    static final String METHOD_BIND = "method_bind";
    static final String EXTRA_ERROR = "error_msg";
    static final String EXTRA_APPID = "appid";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction())
                && METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra(EXTRA_ERROR, 0), intent.getStringExtra(EXTRA_APPID),
                    intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
                    intent.getStringExtra(EXTRA_REQUEST_ID));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        }
    }

    /** errorCode 0 means bound; userId and channelId identify this device for the app's server. */
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);
}
