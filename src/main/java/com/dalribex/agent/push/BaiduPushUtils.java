/*
 * Looks up one application meta-data entry from the manifest and returns it as text, or null.
 */
package com.dalribex.agent.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BaiduPushUtils {

    /**
     * 读取 AndroidManifest 中 application 节点下的 meta-data，没有时返回 null。
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null && metaData.get(metaKey) != null) {
                // String.valueOf turns non-string meta-data into text. A numeric manifest value is
                // stored as a number, so 123 comes back as "123".
                return String.valueOf(metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached both when the key is absent and when the package lookup throws
        // NameNotFoundException.
        return null;
    }
}
