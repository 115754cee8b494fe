package com.dalribex.agent;

import android.os.Environment;

import com.dalribex.agent.util.PreferencesManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Each test starts as on a new device with its storage mounted. Robolectric gives each test a new
 * application and data folder, but keeps the classes, and so the app's singletons, between tests;
 * cars.sqlite lies at the fixed path the app opens (/data/data/...), outside that folder.
 */
public class FreshDevice extends ExternalResource {

    @Override
    protected void before() {
        ReflectionHelpers.setStaticField(PreferencesManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.dalribex.agent.util.CookieDBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.dalribex.agent.http.AsyncHttpManager.class, "client", null);
        ReflectionHelpers.setStaticField(com.dalribex.agent.widget.InsurSelectorDialogBuilder.class, "instance", null);
        // Its receivers are the earlier tests' screens, which are never destroyed.
        ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
        // App.onCreate ran before this rule and kept the previous test's preferences.
        ReflectionHelpers.setStaticField(App.class, "preferenceManager",
                PreferencesManager.getInstance(RuntimeEnvironment.getApplication()));
        // ButterKnife's @OnClick debounce stays off when the message that turns it on again was
        // dropped at the end of the test before.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        new File("/data/data/com.dalribex.agent/databases/cars.sqlite").delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
