package com.dalribex.agent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalribex.agent.R;

/**
 * Full-screen overlay with a spinner and an optional message. The screens add it over their
 * content and toggle its visibility (base/BaseActivity, base/BaseFragment).
 */
public class LoadingView extends FrameLayout {

    private TextView msgText;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_loading_view, this, true);
        msgText = (TextView) findViewById(R.id.framework_loading_message);
    }

    /**
     * Shows msg under the spinner; null shows the spinner alone.
     */
    public void setMsg(String msg) {
        if (msg == null) {
            clearMsg();
        } else {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
    }

    public void clearMsg() {
        msgText.setText("");
        msgText.setVisibility(View.GONE);
    }
}
