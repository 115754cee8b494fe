/*
 * Screen width in pixels for the current orientation, taken from display metrics.
 */
package com.dalribex.agent.util;

import android.content.Context;

public class WidgetUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
