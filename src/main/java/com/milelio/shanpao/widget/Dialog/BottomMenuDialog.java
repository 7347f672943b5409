package com.milelio.shanpao.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部菜单：每项为一行（图标作背景 + 文字），点击第 i 项时关闭并向 handler 发送 what = i
 */
public class BottomMenuDialog extends Dialog {

    public BottomMenuDialog(Context context, final Handler handler, String[] titles, int[] iconResIds) {
        super(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * d);
        root.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.WHITE);
            item.setTextSize(17);
            if (iconResIds != null && i < iconResIds.length) {
                item.setBackgroundResource(iconResIds[i]);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * d));
            lp.topMargin = i == 0 ? 0 : pad;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (handler != null) {
                        handler.sendEmptyMessage(index);
                    }
                }
            });
            root.addView(item, lp);
        }
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
