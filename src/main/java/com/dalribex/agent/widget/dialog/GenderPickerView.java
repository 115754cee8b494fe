package com.dalribex.agent.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.WheelView;
import com.dalribex.agent.widget.adapter.StrericWheelAdapter;

/**
 * Gender picker shown at the bottom of a dimmed screen, with one wheel holding "男" and "女".
 * Confirm reports the chosen label and closes; cancel, Back or (when cancelable) a tap outside
 * only close.
 */
public class GenderPickerView extends Dialog implements View.OnClickListener {

    public interface OnGenderSelectListener {
        void onGenderSelect(String label, View v);
    }

    private WheelView genderView;
    private boolean cancelable = true;
    private OnGenderSelectListener genderSelectListener;

    public GenderPickerView(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.content_container);
        LayoutInflater.from(context).inflate(R.layout.pickerview_gender_layout, content, true);
        setContentView(root);
        root.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);
        root.findViewById(R.id.btnSubmit).setOnClickListener(this);

        genderView = (WheelView) root.findViewById(R.id.options1);
        genderView.setAdapter(new StrericWheelAdapter(new String[] { "男", "女" }));
        genderView.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        genderView.setCyclic(cyclic);
    }

    /**
     * Also decides whether a tap on the dimmed area closes the picker.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setOnGenderSelectListener(OnGenderSelectListener genderSelectListener) {
        this.genderSelectListener = genderSelectListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (genderSelectListener != null) {
                    genderSelectListener.onGenderSelect(genderView.getCurrentItemValue(), v);
                }
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.outmost_container:
                if (cancelable) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
