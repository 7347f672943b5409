/*
 * Abstract base for fragments. Subclasses supply initView, initData and bindListener. They share a
 * context captured on attach, a user-info slot and a handler whose messages all pass through
 * handlerMsg. pCount tracks outstanding requests, so the shared progress dialog closes only after
 * the last reply.
 */
package com.milelio.shanpao.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.tool.ProgressDialogUtil;

public abstract class BaseFragment extends Fragment {
    /**
     * 须继承
     */
    protected abstract void initData();
    /**
     * 须继承
     */
    protected abstract void bindListener();
    /**
     * 须继承
     */
    protected abstract void initView();

    protected View layout_view = null;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 用户信息
     */
    protected UserInfo xUserInfo;

    public FragmentManager fragmentManager = null;
    /**
     * 消息处理
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handlerMsg(msg);
        }
    };
    /**
     * 以接口请求的的数量
     */
    protected int pCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each reply decrements pCount. When the count reaches 0 or below, it is reset to 0 and the
     * dialog is closed. Example: with pCount 2, the first reply leaves 1 and the dialog stays
     * open; the second closes it. The text of a non-null message's obj is then passed to
     * Parser.parseResponse.
     */
    protected void handlerMsg(Message msg) {
        pCount--;
        if (pCount <= 0) {
            pCount = 0;
            ProgressDialogUtil.getInstance().closeProgressDialog();
        }
        if (msg != null) {
            String result = msg.obj.toString();
            Parser.parseResponse(result);
        }
    }

}
