package com.dalribex.agent;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Each test starts as on a new device. Robolectric gives each test a new application and data
 * folder, but keeps the classes, and so the app's singletons, between tests; cars.sqlite lies
 * at the fixed path the app opens (/data/data/...), outside that folder.
 */
public class FreshDevice extends ExternalResource {

    @Override
    protected void before() throws Exception {
        clear("com.dalribex.agent.util.PreferencesManager", "instance");
        clear("com.dalribex.agent.util.CookieDBManager", "instance");
        clear("com.dalribex.agent.http.AsyncHttpManager", "client");
        clear("com.dalribex.agent.widget.InsurSelectorDialogBuilder", "instance");
        new File("/data/data/com.dalribex.agent/databases/cars.sqlite").delete();
    }

    private static void clear(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
