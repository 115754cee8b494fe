/*
 * Thin subclass of UpdateConfirmDialog that only reorders constructor arguments.
 */
package com.dalribex.agent.widget;

import android.content.Context;

/**
 * 确认对话框：与 UpdateConfirmDialog 同一个对话框（标题、取消与确认按钮；最后一段文字为空时不显示）。
 */
public class ConfirmDialog extends UpdateConfirmDialog {

    /**
     * Takes cancel before confirm, but passes confirm first to the superclass.
     */
    public ConfirmDialog(Context context, String title, String cancelText, String confirmText, String content) {
        super(context, title, confirmText, cancelText, content);
    }
}
