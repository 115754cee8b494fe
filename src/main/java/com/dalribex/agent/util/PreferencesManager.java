/*
 * Singleton over BasePerferencesManager that caches the guide version in memory. The constructor
 * reads it once, and setGuideVersion updates both the cached field and the stored value. It is
 * built from the application context, so the singleton holds no reference to an activity.
 */
package com.dalribex.agent.util;

import android.content.Context;

public class PreferencesManager extends BasePerferencesManager {
    private static PreferencesManager instance;

    public static PreferencesManager getInstance(Context context) {
        if (null == instance) {
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    private PreferencesManager(Context context) {
        super(context);
        loadData();
    }

    private void loadData() {
        try {
            // Any exception is swallowed and guideVersion keeps its field default of 0.
            this.guideVersion = getInt(GUIDE_VERSION, 0);
        } catch (Exception e) {
        }
    }

    private int guideVersion;

    public static final String GUIDE_VERSION = "GUIDE_VERSION";
     public static final String INSUR_PAGE="INSUR_PAGE";

    public int getGuideVersion() {
        return guideVersion;
    }

    public void setGuideVersion(int guideVersion) {
        this.guideVersion = guideVersion;
        saveInt(GUIDE_VERSION, guideVersion);
    }

    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    public static final String BAIDU_CHANNEL_ID = "BAIDU_CHANNEL_ID";
    public static final String BAIDU_USER_ID = "BAIDU_USER_ID";
    public static final String DB_VERSION = "DB_VERSION";

    /**
     * Stores any int under key; writing GUIDE_VERSION here leaves the cached guideVersion
     * unchanged.
     */
    public void setInt(String key, int values) {
        saveInt(key, values);
    }


}
