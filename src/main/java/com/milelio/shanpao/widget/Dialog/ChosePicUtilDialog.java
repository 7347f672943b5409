/*
 * Shows a dialog from the chose_pic_dialog layout with two option rows and an exit label, and
 * closes itself when any of the three is tapped. Each constructor sets the content view before
 * initView looks up the views and initEvent makes this dialog their click handler. That order must
 * hold, or the lookups find nothing.
 */
package com.milelio.shanpao.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

public class ChosePicUtilDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;
    private LinearLayout ll_paizhao, ll_bendi;
    public static final int CAMERA = 0;
    public static final int CHOSE_PIC = 1;
    public static final int PIC_DETAIL = 2;
    private TextView tv_exit;

    public ChosePicUtilDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.chose_pic_dialog);
        initView();
        initEvent();
    }

    public ChosePicUtilDialog(Context context, int themeid) {
        super(context, themeid);
        setContentView(R.layout.chose_pic_dialog);
        this.context = context;
        initView();
        initEvent();
    }

    /**
     * Each id must exist in chose_pic_dialog, because findViewById returns null otherwise and
     * initEvent would then fail on that view.
     */
    public void initView() {
        ll_paizhao = (LinearLayout) findViewById(R.id.ll_paizhao);
        ll_bendi = (LinearLayout) findViewById(R.id.ll_bendi);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
    }

    public void initEvent() {
        ll_paizhao.setOnClickListener(this);
        ll_bendi.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the three registered views ends in dismiss. Ids not registered in initEvent
        // reach default and change nothing.
        switch (v.getId()) {
            case R.id.ll_paizhao:
                if (context.getClass().getSimpleName().equals("ReleaseTalenActivity")) {

                }
                dismiss();
                break;
            case R.id.ll_bendi:
                if (context.getClass().getSimpleName().equals("ReleaseTalenActivity")) {

                }
                dismiss();
                break;
            case R.id.tv_exit:
                dismiss();
                break;
            default:
                break;
        }
    }

}
