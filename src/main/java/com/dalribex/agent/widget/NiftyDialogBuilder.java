package com.dalribex.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

/**
 * Dialog with a title bar (previous button on the left, title in the middle, next button on the
 * right), a message and a panel for a custom view. The view is built in the constructor, so the
 * chain methods work before show(); it becomes the content in onCreate.
 */
public class NiftyDialogBuilder extends Dialog {

    private View mDialogView;
    private TextView mTitle;
    private TextView mMessage;
    private FrameLayout mPreviousLayout;
    private TextView mPreviousText;
    private FrameLayout mNextLayout;
    private TextView mNextText;
    private FrameLayout mCustomPanel;
    private int mDuration = -1;
    private int mWindowWidth;
    private int mWindowHeight;
    private boolean mWindowSizeSet = false;
    private boolean mCreated = false;

    public NiftyDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = LayoutInflater.from(context).inflate(R.layout.activity_dialog_layout, null);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mPreviousLayout = (FrameLayout) mDialogView.findViewById(R.id.fl_dialog_title_previous);
        mPreviousText = (TextView) mDialogView.findViewById(R.id.tv_dialog_title_previous_text);
        mNextLayout = (FrameLayout) mDialogView.findViewById(R.id.fl_dialog_title_next);
        mNextText = (TextView) mDialogView.findViewById(R.id.tv_dialog_title_next_text);
        mCustomPanel = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
    }

    /**
     * Sets the dialog view as content and binds the @InjectView fields of subclasses to it, so
     * a subclass can use them (and getWindow()) after calling super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        mCreated = true;
        applyWindowSize();
        ButterKnife.inject(this, mDialogView);
    }

    /**
     * Shows the dialog and fades its view in over the duration given with withDuration.
     */
    @Override
    public void show() {
        super.show();
        if (mDuration > 0) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(mDuration);
            mDialogView.startAnimation(animation);
        }
    }

    // setContentView resets a floating window to wrap_content, so the size is applied after it.
    private void applyWindowSize() {
        if (mCreated && mWindowSizeSet) {
            getWindow().setLayout(mWindowWidth, mWindowHeight);
        }
    }

    public NiftyDialogBuilder withDialogWindows(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        mWindowSizeSet = true;
        applyWindowSize();
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Listener for clicks on the dialog view itself.
     */
    public NiftyDialogBuilder setDialogClick(View.OnClickListener click) {
        mDialogView.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder withPreviousText(CharSequence text) {
        mPreviousText.setText(text);
        return this;
    }

    public NiftyDialogBuilder withPreviousTextColor(String colorString) {
        mPreviousText.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * Fade-in time in milliseconds when the dialog shows.
     */
    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    /**
     * The listener receives the view with id fl_dialog_title_previous.
     */
    public NiftyDialogBuilder setPreviousLayoutClick(View.OnClickListener click) {
        mPreviousLayout.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder withNextText(CharSequence text) {
        mNextText.setText(text);
        return this;
    }

    public NiftyDialogBuilder withNextTextColor(String colorString) {
        mNextText.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * The listener receives the view with id fl_dialog_title_next.
     */
    public NiftyDialogBuilder setNextLayoutClick(View.OnClickListener click) {
        mNextLayout.setOnClickListener(click);
        return this;
    }

    /**
     * Visibility of the message text (View.VISIBLE, INVISIBLE or GONE).
     */
    public NiftyDialogBuilder withMessageMiss(int visibility) {
        mMessage.setVisibility(visibility);
        return this;
    }

    /**
     * Replaces the content of the custom panel with view.
     */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        mCustomPanel.removeAllViews();
        mCustomPanel.addView(view);
        return this;
    }
}
