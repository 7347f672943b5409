/*
 * Adapts the parent bottom menu dialog to a Handler: the click listener passed up turns each item
 * click into an empty message whose what is the clicked tag.
 */
package com.milelio.shanpao.widget.Dialog;

import android.content.Context;
import android.os.Handler;

/**
 * 底部菜单：即 c.gg.chuantouhua.c.dialog.BottomMenuDialog，点击第 i 项时关闭并向 handler 发送 what = i
 */
public class BottomMenuDialog extends c.gg.chuantouhua.c.dialog.BottomMenuDialog {

    public BottomMenuDialog(Context context, final Handler handler, String[] titles, int[] iconResIds) {
        super(0, context, new OnTagClickListener() {
            @Override
            public void OnTagClick(int tag, int what) {
                // A null handler means clicks send nothing, and the listener's second argument is
                // never used.
                if (handler != null) {
                    handler.sendEmptyMessage(tag);
                }
            }
        }, titles, iconResIds);
    }
}
