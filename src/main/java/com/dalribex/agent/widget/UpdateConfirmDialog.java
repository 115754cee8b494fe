/*
 * Shows a confirm-or-cancel dialog with a title, two button texts and an optional text block. The
 * five-argument constructor only stores the strings; init inflates the layout, fills the views,
 * hides the text block when updateContext is null or empty, and wires both buttons to
 * clickListener, which forwards to the ClickListenerInterface set through setClicklistener.
 * onCreate always runs init, and the one-argument constructor also calls it right away, so for
 * that constructor it runs twice with null strings.
 */
package com.dalribex.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.agent.R;

public class UpdateConfirmDialog extends Dialog {
    /**
     * clickListener calls this without a null check, so setClicklistener must be called before
     * either button can be clicked.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String title, confirmButtonText, cancelButtonText, updateContext;

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    public UpdateConfirmDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public UpdateConfirmDialog(Context context, String title, String confirmButtonText, String cancelButtonText, String updateContext) {
        // Uses the R.style.dialog theme; the one-argument constructor keeps the default theme.
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
        this.updateContext = updateContext;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_update_dialog_layout, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The inflated view fills the dialog in both directions.
        setContentView(view, param);
        TextView tvTitle = (TextView) view.findViewById(R.id.del_title);
        // confirmButtonText appears on the view whose click calls doConfirm, and cancelButtonText on
        // the one that calls doCancel.
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_text);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_text);
        LinearLayout versionLin = (LinearLayout) view.findViewById(R.id.vserion_lin);
        TextView updateText = (TextView) view.findViewById(R.id.update_context);
        tvTitle.setText(title);

        tvConfirm.setText(confirmButtonText);
        tvCancel.setText(cancelButtonText);
        // An updateContext of "" or null hides versionLin; any other text shows it in
        // update_context.
        if (updateContext != null && !updateContext.equals("")) {
            versionLin.setVisibility(View.VISIBLE);
            updateText.setText(updateContext);
        } else {
            versionLin.setVisibility(View.GONE);
        }

        // Each button gets its own listener instance; both choose the action by the clicked view's
        // id.
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            int id = v.getId();
            // Ids other than cancel_text and confirm_text do nothing.
            switch (id) {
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
