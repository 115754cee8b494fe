/*
 * Screen that closes itself from its close button. Its layout comes from getContentViewResId, and
 * a tap on the button clears the frame background and then finishes the activity.
 */
package com.dalribex.agent.insur;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;

public class AssuredActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.close_btn)
    ImageView cloaseBtn;
    @InjectView(R.id.base_frame)
    FrameLayout baseFrame;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_assured_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on cloaseBtn already being injected by the time super.onCreate returns; otherwise
        // this line throws NullPointerException.
        cloaseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // Resource id 0 removes the frame's background drawable before the activity
                // finishes.
                baseFrame.setBackgroundResource(0);
                finish();
                break;
            default:
                break;
        }
    }
}
