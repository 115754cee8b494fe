package com.dalribex.agent.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalribex.agent.R;

/**
 * A picker shown at the bottom of a dimmed screen (layout_basepickerview with its top bar), holding
 * the given content layout. Confirm calls onSubmit and closes; cancel, Back or (when cancelable) a
 * tap outside only close.
 */
abstract class BasePickerView extends Dialog implements View.OnClickListener {

    private boolean cancelable = true;

    BasePickerView(Context context, int contentLayout) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.content_container);
        LayoutInflater.from(context).inflate(contentLayout, content, true);
        setContentView(root);
        root.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);
        root.findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    /** Reports the choice; v is the submit button. */
    protected abstract void onSubmit(View v);

    /**
     * Also decides whether a tap on the dimmed area closes the picker.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            onSubmit(v);
            dismiss();
        } else if (v.getId() == R.id.btnCancel || cancelable) {
            dismiss();
        }
    }
}
