/*
 * Base activity for fragment screens. It hides the title bar, keeps itself as context, and plays
 * slide animations when it starts another activity or finishes. Like the fragment base, it counts
 * pending requests in pCount and closes the shared progress dialog once baseFragmentHandler has
 * received a message for each one.
 */
package com.milelio.shanpao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.tool.ProgressDialogUtil;

public class BaseFragmentActivity extends FragmentActivity {

    protected FragmentManager fragmentManager = null;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 用户信息
     */
    protected UserInfo xUserInfo;

    protected Handler baseFragmentHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handlerMsg(msg);

        }
    };

    /**
     * 以接口请求的的数量
     */
    protected int pCount = 0;

    /**
     * Decrements the pending count and clamps it at 0, closing the dialog on reaching 0. Unlike
     * the fragment version, it does not parse the message.
     */
    protected void handlerMsg(Message msg) {
        pCount--;
        if (pCount <= 0) {
            pCount = 0;
            ProgressDialogUtil.getInstance().closeProgressDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after the start, so the new screen slides in from the right while this one
        // stays in place.
        overridePendingTransition(R.anim.frame_anim_base_slide_right_in,
                R.anim.frame_anim_base_slide_remain);
    }

    @Override
    public void finish() {
        // The leaving screen slides out to the right; the 0 gives the screen beneath no enter
        // animation.
        overridePendingTransition(0, R.anim.frame_anim_base_slide_right_out);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void showProgressDialogMsg(String msg, Context context, boolean b) {

    }

    protected void showProgressDialog(Context context, boolean b) {
        ProgressDialogUtil.getInstance().showProgressDialog(this, false);

    }

    protected void closeProgressDialog() {
        ProgressDialogUtil.getInstance().closeProgressDialog();

    }
}
