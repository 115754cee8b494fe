/*
 * Stand-in for the Baidu push SDK's PushManager. No push server is contacted: startWork answers the bind
 * itself with ids derived from this device (ANDROID_ID) and the package, delivered to the app's
 * PushMessageReceiver as a broadcast (see PushMessageReceiver).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {

    private static final Map<Integer, CustomPushNotificationBuilder> builders =
            new HashMap<Integer, CustomPushNotificationBuilder>();

    /** Binds the app to push; a null api key does nothing. */
    public static void startWork(Context context, int loginValue, String apiKey) {
        if (apiKey == null) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID device = UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_APPID, apiKey);
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID,
                Long.toString(device.getMostSignificantBits() & Long.MAX_VALUE));
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID,
                Long.toString(device.getLeastSignificantBits() & Long.MAX_VALUE));
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    /** Keeps the builder under its id for notifications that name it. */
    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        synchronized (builders) {
            builders.put(id, builder);
        }
    }
}
