/*
 * Wraps one WheelView filled from a string array. setData(data, context, size) inflates the layout
 * into this view, creates the adapter, selects item 0 and turns off cyclic scrolling; setPostion,
 * getSelectedDate and the visibility methods then work on that wheel and its container. Those
 * fields are null until the three-argument setData runs.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.adapter.StrericWheelAdapter;

public class SelectorWheelView extends RelativeLayout implements OnWheelChangedListener {

    private StrericWheelAdapter genderAdapter;
    private WheelView genderView;
    private String data[];

    private LinearLayout llWheelViews;

    public String[] getData() {
        return data;
    }

    /**
     * Only stores the array; the wheel's adapter is not changed.
     */
    public void setData(String[] data) {
        this.data = data;
    }

    public SelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorWheelView(Context context) {
        super(context);
    }

    public void setData(String[] data, Context context, int size) {
        initLayout(context, size);
        genderAdapter = new StrericWheelAdapter(data);
        genderView.setAdapter(genderAdapter);
        genderView.setCurrentItem(0);
        genderView.setCyclic(false);// 不循环滚动
    }

    public void setPostion(int postion) {
        // genderView is set by the three-argument setData, which must run first.
        genderView.setCurrentItem(postion);
    }

    private void initLayout(Context context, int size) {
        // attachToRoot is true, so the layout is added into this view on every call.
        LayoutInflater.from(context).inflate(R.layout.activity_userinfo_gender_layout, this, true);
        llWheelViews = (LinearLayout) findViewById(R.id.ll_wheel_views);
        genderView = (WheelView) findViewById(R.id.gender);
        // The row count is set before the adapter is attached.
        genderView.setTextCont(size);
        genderView.addChangingListener(this);

    }

    public String getSelectedDate() {
        return genderView.getCurrentItemValue();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    public void setTitleClick(OnClickListener listener) {
    }

    public void setDateSelectorVisiblility(int visibility) {
        llWheelViews.setVisibility(visibility);
    }

    public int getDateSelectorVisibility() {
        return llWheelViews.getVisibility();
    }

}
