package com.dalribex.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.agent.R;

/**
 * Question dialog with a title and two buttons: cancel_text calls doCancel, confirm_text calls
 * doConfirm. Neither button closes the dialog by itself.
 */
public class ConfirmDialog extends Dialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String title, cancelButtonText, confirmButtonText;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    /**
     * Fields are stored, and the view is built later in onCreate. The layout has no message area,
     * so content is not shown (its only caller passes "").
     */
    public ConfirmDialog(Context context, String title, String cancelButtonText, String confirmButtonText, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.cancelButtonText = cancelButtonText;
        this.confirmButtonText = confirmButtonText;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_del_car_dialog_layout, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(view, param);
        TextView tvTitle = (TextView) view.findViewById(R.id.del_title);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_text);
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_text);
        tvTitle.setText(title);
        tvCancel.setText(cancelButtonText);
        tvConfirm.setText(confirmButtonText);
        tvCancel.setOnClickListener(new clickListener());
        tvConfirm.setOnClickListener(new clickListener());
    }

    /**
     * Set this before any button can be clicked, because clicks call it without a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_text:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.confirm_text:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }

}
