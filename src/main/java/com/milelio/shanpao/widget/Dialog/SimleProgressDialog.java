/*
 * Progress dialog on a fixed layout whose key handling swallows the menu and search keys. The back
 * key closes it only when the constructor's needCancel flag was true.
 */
package com.milelio.shanpao.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

/**
 * 自定义菊花转的progressbar对话框类
 */
public class SimleProgressDialog extends Dialog {
    /**
     * 返回键是否可关闭对话框
     */
    private boolean needCancle = false;

    public SimleProgressDialog(Context context, boolean needCancel) {
        super(context, R.style.simple_dialog);
        this.setContentView(R.layout.frame_layout_simpleprogressdialog);
        needCancle = needCancel;
    }


    /**
     * Uses the simple_dialog2 style and writes msg into the progress_msg view, which must exist in
     * the layout or setText fails on null.
     */
    public SimleProgressDialog(String msg, Context context, boolean needCancel) {
        super(context, R.style.simple_dialog2);
        this.setContentView(R.layout.frame_layout_simpleprogressdialog);
        needCancle = needCancel;
        TextView textView = (TextView) this.findViewById(R.id.progress_msg);
        textView.setText(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (!needCancle) {
                    return true;
                } else {
                    // No return follows, so after dismissing, control falls through to default and
                    // the superclass also handles the back key.
                    this.dismiss();
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
