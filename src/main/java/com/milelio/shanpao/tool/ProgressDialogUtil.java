/*
 * Keeps at most one loading dialog through a shared instance: each show call first closes the
 * current dialog, then creates a new one only if the context is usable. closeProgressDialog
 * dismisses the dialog and always clears the reference, so the next show starts clean.
 */
package com.milelio.shanpao.tool;

import android.app.Activity;
import android.content.Context;

import com.milelio.shanpao.widget.Dialog.SimleProgressDialog;

/**
 * 全局唯一的加载对话框：同一时间只显示一个
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instance;

    private SimleProgressDialog dialog;

    public static synchronized ProgressDialogUtil getInstance() {
        if (instance == null) {
            instance = new ProgressDialogUtil();
        }
        return instance;
    }

    public void showProgressDialog(Context context, boolean needCancle) {
        if (canShow(context)) {
            dialog = new SimleProgressDialog(context, needCancle);
            dialog.show();
        }
    }

    public void showProgressDialogMsg(String msg, Context context, boolean needCancle) {
        if (canShow(context)) {
            dialog = new SimleProgressDialog(msg, context, needCancle);
            dialog.show();
        }
    }

    public void closeProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // 所属窗口已销毁或已失效(如窗口的消息队列已清空)
            }
            // Cleared even when dismiss throws, so a dialog whose window is gone is not held on
            // to.
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private boolean canShow(Context context) {
        closeProgressDialog();
        // A finishing Activity is refused, because showing a dialog on a window being torn down
        // can throw.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}
