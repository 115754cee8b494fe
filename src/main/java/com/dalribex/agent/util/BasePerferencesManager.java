/*
 * Thin wrapper over one private SharedPreferences file, so every instance, whatever Context builds
 * it, reads and writes the same store. Each save runs its own edit and commit.
 */
package com.dalribex.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有配置项都保存在同一个 SharedPreferences 文件中。
 */
public class BasePerferencesManager {

    private static final String PREFERENCES_NAME = "agent_preferences";

    private final SharedPreferences preferences;

    public BasePerferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        // commit writes synchronously and blocks the calling thread until the value is stored; its
        // boolean result is not used.
        preferences.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
