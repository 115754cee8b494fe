/*
 * Builds a selector dialog on NiftyDialogBuilder whose body is a one-column SelectorWheelView
 * filled from dialogDate. Callers take the shared dialog from getSelectorInstance, call
 * setDialogDate (and optionally setSer and setOnSaveListener), then initDialog, which inflates the
 * layout, loads the wheel and sets up the cancel and save buttons. setCurrentItem and
 * setWheelViewVisibility use the wheel, so they need initDialog first. Save passes the wheel's
 * current string and ser to OnSaveListener; both buttons then dismiss, which clears the shared
 * instance and dialogDate, so the next request builds a fresh dialog that needs its data set
 * again.
 */
package com.dalribex.agent.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.util.WidgetUtils;

import java.io.Serializable;

@SuppressLint("InflateParams")
public class InsurSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {
    private RelativeLayout rlCustomLayout;
    private Context context;
    private OnSaveListener saveListener;
    private SelectorWheelView dateWheelView;
    /**
     * Orientation seen on the last getSelectorInstance call. When it differs, the cached instance is
     * dropped, so a dialog built for the other orientation is not reused.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Items shown in the wheel; initDialog and setCurrentItem read it, and dismiss sets it to
     * null.
     */
    public String[] dialogDate;
    @InjectView(R.id.tv_dialog_title_next_text)
    TextView tv_dialog_title_next_text;
    /**
     * Returned unchanged as the second argument of onSaveSelectedDate.
     */
    private Serializable ser;

    /**
     * @param ser
     *            the ser to set
     */
    public void setSer(Serializable ser) {
        this.ser = ser;
    }

    /**
     * @return the ser
     */
    public Serializable getSer() {
        return ser;
    }

    /**
     * @param dialogDate
     *            the dialogDate to set
     */
    public void setDialogDate(String[] dialogDate) {
        this.dialogDate = dialogDate;
    }

    /**
     * @return the dialogDate
     */
    public String[] getDialogDate() {
        return dialogDate;
    }

    /**
     * Shared dialog handed out by getSelectorInstance; it is cleared when the orientation changes
     * and by dismiss.
     */
    private static InsurSelectorDialogBuilder instance;

    /**
     * Delegates to getSelectorInstance, so this returns the same cached selector dialog, typed as
     * NiftyDialogBuilder.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return getSelectorInstance(context);
    }

    public InsurSelectorDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public InsurSelectorDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The rounded background drawable is applied to the window once super.onCreate has run.
        window.setBackgroundDrawableResource(R.drawable.edit_dialog_coner);
    }

    /**
     * The cast to Activity is only evaluated when an instance already exists, so context must then
     * be an Activity.
     */
    public static InsurSelectorDialogBuilder getSelectorInstance(Context context) {
        int ort = context.getResources().getConfiguration().orientation;
        if (mOrientation != ort) {
            mOrientation = ort;
            instance = null;
        }
        if (instance == null || ((Activity) context).isFinishing()) {
            synchronized (InsurSelectorDialogBuilder.class) {
                if (instance == null) {
                    // The cached dialog keeps the context of the call that created it; later calls
                    // with another context in the same orientation get this same dialog.
                    instance = new InsurSelectorDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        return instance;
    }

    //初始化dilalog布局
    @SuppressLint("InflateParams")
    public void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rlCustomLayout = (RelativeLayout) inflater.inflate(R.layout.activity_selector_dialog_layout, null);
        dateWheelView = (SelectorWheelView) rlCustomLayout.findViewById(R.id.show_dilaog_seleter);
        // 初始化数据适配器
        int size = (Constants.screenDensity <= 1.5 || Constants.screenHeight <= 1280) ? 4 : 5;
        // size is 4 when screenDensity is at most 1.5 or screenHeight at most 1280, otherwise 5;
        // for example density 2.0 with height 1920 gives 5, and it is handed to the wheel's
        // setTextCont.
        dateWheelView.setData(getDialogDate(), context, size);
        dateWheelView.setTitleClick(this);
        // Runs after the wheel is loaded because it attaches rlCustomLayout as the dialog's custom
        // view.
        setDialogProperties();
    }

    /**
     * 设置dialog的一些属性
     */
    private void setDialogProperties() {
        // Integer arithmetic on three quarters of the screen width, e.g. 1080 gives 810; the
        // height wraps the content.
        int width = (WidgetUtils.getScreenWidth(context) * 3) / 4;
        this.withDialogWindows(width, WindowManager.LayoutParams.WRAP_CONTENT)// 宽度，高度
                .withTitleColor("#FFFFFF")// def
                .withTitle("")
                .setDialogClick(this)
                .withPreviousText("取消").withPreviousTextColor("#3598da")// def 左边button的文字颜色
                .withDuration(100)// dialog状态改变的时间def
                .setPreviousLayoutClick(this).withNextText("保存").withMessageMiss(View.GONE).withNextTextColor("#3598da")// def
                .setNextLayoutClick(this)
                .setCustomView(rlCustomLayout, context);

    }

    public InsurSelectorDialogBuilder setSencondeCustomView(View view, Context context) {

        return this;
    }

    public InsurSelectorDialogBuilder setSencondeCustomView(int resId, Context context) {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fl_dialog_title_previous:
                dismiss();
                break;
            case R.id.fl_dialog_title_next:
                if (saveListener != null) {
                    // The listener runs before dismiss, so dialogDate is still set while the
                    // selection is handed over.
                    saveListener.onSaveSelectedDate(dateWheelView.getSelectedDate(), getSer());
                }
                dismiss();
                break;
            // Any other view id, including clicks reaching this listener through setDialogClick,
            // does nothing.
            default:
                break;
        }
    }

    public SelectorWheelView getDateWheelView() {
        return dateWheelView;
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * 
     * @Description: 设置WheelView显示与隐藏
     */
    public void setWheelViewVisibility(int visibility) {
        // dateWheelView is only set by initDialog, so this needs initDialog first.
        dateWheelView.setDateSelectorVisiblility(visibility);
    }

    /**
     * Matches trimmed strings and moves the wheel to the first match, e.g. dialogDate {" A ", "B"}
     * with data "A" selects 0. No match, or a null array or argument, leaves the wheel as it is.
     */
    public void setCurrentItem(String data) {
        if (getDialogDate() == null || data == null)
            return;
        for (int i = 0; i < getDialogDate().length; i++) {
            String item = getDialogDate()[i];

            if (item.trim().equals(data.trim())) {
                dateWheelView.setPostion(i);
                break;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the shared instance makes the next getSelectorInstance create a new dialog;
        // clearing dialogDate means its items must be set again.
        instance = null;
        dialogDate = null;
    }

    /**
     * date is the wheel's current item value and ser is whatever setSer last stored.
     */
    public interface OnSaveListener {

        public void onSaveSelectedDate(String date, Serializable ser);
    }

}
