/*
 * Keeps a shared list of registered activities so that finishAll can close all of them at once.
 * Each method locks the same monitor, so adds, removes and the finish loop never interleave.
 */
package com.dalribex.agent.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActUtil {
    private static List<Activity> mAct = new ArrayList<Activity>();
    private static Object lock = new Object();

    public static void addAct(Activity act) {
        synchronized (lock) {
            mAct.add(act);
        }
    }

    public static void removeAct(Activity act) {
        synchronized (lock) {
            mAct.remove(act);
        }
    }

    public static void finishAll() {
        synchronized (lock) {
            for (Activity activity : mAct) {
                activity.finish();
            }
            mAct.clear();
        }
    }
}
