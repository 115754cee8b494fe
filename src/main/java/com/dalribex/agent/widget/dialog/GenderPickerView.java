package com.dalribex.agent.widget.dialog;

import android.content.Context;
import android.view.View;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.WheelView;
import com.dalribex.agent.widget.adapter.StrericWheelAdapter;

/**
 * Gender picker shown at the bottom of a dimmed screen, with one wheel holding "男" and "女".
 * Confirm reports the chosen label and closes; cancel, Back or (when cancelable) a tap outside
 * only close.
 */
public class GenderPickerView extends BasePickerView {

    public interface OnGenderSelectListener {
        void onGenderSelect(String label, View v);
    }

    private WheelView genderView;
    private OnGenderSelectListener genderSelectListener;

    public GenderPickerView(Context context) {
        super(context, R.layout.pickerview_gender_layout);
        genderView = (WheelView) findViewById(R.id.options1);
        genderView.setAdapter(new StrericWheelAdapter(new String[] { "男", "女" }));
        genderView.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        genderView.setCyclic(cyclic);
    }

    public void setOnGenderSelectListener(OnGenderSelectListener genderSelectListener) {
        this.genderSelectListener = genderSelectListener;
    }

    @Override
    protected void onSubmit(View v) {
        if (genderSelectListener != null) {
            genderSelectListener.onGenderSelect(genderView.getCurrentItemValue(), v);
        }
    }
}
