/*
 * Shows a short toast whose view is the app's message layout with the text filled in; every call
 * inflates a new view and creates a new Toast.
 */
package com.dalribex.agent.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.agent.R;

/**
 * Short message shown as a toast with the app's own message view.
 */
public class MessageUtil {

    private Activity activity;

    public MessageUtil(Activity activity) {
        this.activity = activity;
    }

    public void showMsg(String msg) {
        // Inflated with a null root because the Toast, not a parent view, hosts it.
        View view = activity.getLayoutInflater().inflate(R.layout.framework_messege, null);
        ((TextView) view.findViewById(R.id.framework_messege_tv)).setText(msg);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
