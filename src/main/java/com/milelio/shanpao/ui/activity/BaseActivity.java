/*
 * A common base for the app's activities. onCreate loads the first stored user record, onResume
 * reports page and session timing to the analytics agent, and onDestroy drops pending handler
 * messages. Messages posted to the shared handler reach handlerMsg only while isExistObject() is
 * true. handlerMsg lowers a pending-request counter and checks the message text for a token-error
 * response code; when that code appears, stored user records are wiped and the login screen opens.
 * The class also offers page-jump helpers and loading-dialog wrappers around a shared
 * progress-dialog singleton.
 */
package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.activity.LoginActivity;

import com.milelio.shanpao.PayOutLib.pay.BaseHandler;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.tool.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.ui.fragment.BaseFragmentActivity;
import com.milelio.shanpao.widget.Dialog.SimleProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * BaseActivity，Activity 的公共基类
 * 
 */
public abstract class BaseActivity extends ShanpaoBaseActivity {

    /**
     * This is set to the activity in onCreate, and the loading and login helpers use it, so those
     * helpers need onCreate to have run.
     */
    protected Context context;

    /**
     * Holds the first user record in the local database at creation time, or null when none is
     * stored.
     */
    public UserInfo xUserInfo;

    private SimleProgressDialog mProgressDialog = null;

    protected BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg) {

            // Otherwise the message is only logged, which calls toString on msg.obj, so msg.obj
            // must be non-null here.
            if (isExistObject()) {
                BaseActivity.this.handlerMsg(msg);
            } else {
                Log.e("lost", msg.obj.toString());
            }
            super.handleMessage(msg);
        }

    };

    protected void showProgressDialogMsg(String msg, Context context, boolean needCancle) {
    }

    protected void showProgressDialog(Context context, boolean needCancle) {
    }

    protected void closeProgressDialog() {
        // Only clears the field; the shared ProgressDialogUtil dialog is closed through
        // hideLoading.
        mProgressDialog = null;
    }

    /**
     * 网络请求前显示加载的loading对话框
     * 
     * @param hint
     */
    public void showLoading(String hint) {

        // A null or empty hint shows the plain dialog; both forms are shown with needCancle set to
        // false.
        if (hint != null && hint.length() != 0) {
            ProgressDialogUtil.getInstance().showProgressDialogMsg(hint, context, false);
        } else {
            ProgressDialogUtil.getInstance().showProgressDialog(context, false);
        }
    }

    /**
     * 隐藏网络请求加载 的loading对话框
     */
    public void hideLoading() {
        ProgressDialogUtil.getInstance().closeProgressDialog();
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * initView时候必须绑定监听
     */
    protected abstract void bindListener();

    /**
     * Counts outstanding requests; handlerMsg decrements it and clamps it at zero.
     */
    protected int pCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        java.util.List<UserInfo> users = UserInfoDBManage.shareManage(BaseApplication.getInstance()).find();
        // When several records exist, only the first is kept.
        xUserInfo = users.isEmpty() ? null : users.get(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from TAG(this): a titled activity "Run" of class RunActivity gives
        // "Run-RunActivity".
        MobclickAgent.onPageStart(TAG(this)); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, so handleMessage does not
            // run for them after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void showNetRequestDialog(Context context) {

    }

    /**
     * 跳转到另一个Activity
     * 
     * @param cls 跳转的Class
     * @param bundle 跳转传递的参数
     * @param isReturn 是否需要回传数据
     * @param requestCode 跳转请求代码
     * @param isFinish 当前Activity是否关闭掉
     */
    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean isReturn, int requestCode,
            boolean isFinish) {
        // A null class makes the whole call do nothing, including the finish.
        if (cls != null) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            if (isReturn) {
                this.startActivityForResult(intent, requestCode);
            } else {
                this.startActivity(intent);
            }

            // Finishing happens only after the new activity has been requested.
            if (isFinish) {
                finish();
            }
        }
    }

    /**
     * 跳转到另一个Activity
     * 
     * @param cls 跳转的Class
     * @param bundle 跳转传递的参数
     * @param isFinish 当前Activity是否关闭掉
     */
    protected void jumpToPage(Class<?> cls, Bundle bundle, boolean isFinish) {
        this.jumpToPage(cls, bundle, false, 0, isFinish);
    }

    /**
     * 跳转到另一个Activity
     * 
     * @param cls 跳转的Class
     */
    protected void jumpToPage(Class<?> cls) {
        this.jumpToPage(cls, null, false, 0, false);
    }

    protected void handlerMsg(Message msg) {

        // Each message counts as one finished request; the dialog is closed once the count reaches
        // zero, and negative counts are reset to zero.
        pCount--;
        if (pCount <= 0) {
            pCount = 0;
            closeProgressDialog();
        }
        if (msg != null) {
            // msg.obj is read as response text; on a token-error response the remaining messages
            // are dropped and this screen closes after toLogin has run.
            if (isLogined(context, msg.obj.toString())) {
                handler.removeCallbacksAndMessages(null);
                finish();
            }
        }
    }

    public static void judgeUserInfo(Context context, BaseActivity activity,
            BaseFragmentActivity activity2, BaseFragment fragment) {
    }

    /**
     * 清除本地用户信息并跳转到登录页
     * 
     * @param context
     */
    public static void toLogin(Context context) {

        BaseApplication baseApplication = BaseApplication.getInstance();
        // Local user records are removed before navigation, whether or not a context is given.
        UserInfoDBManage.shareManage(baseApplication).deleteAllLog();

        if (context == null) {

            // Without a context, the application object starts the login screen, and starting an
            // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(baseApplication, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseApplication.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));

            // After login opens, components registered for the home_exit action are notified.
            Intent intent = new Intent();
            intent.setAction("home_exit");
            context.sendBroadcast(intent);
        }

    }

    public static boolean isLogined(final Context context, String result) {
        ResponseBean responseBean = Parser.parseResponse(result);

        // A null result code returns false without further checks.
        if (responseBean.getResult() != null) {
            int codes = Integer.valueOf(responseBean.getResult());
            // Only 201009 is treated as the token error: its message is shown, stored user records
            // are deleted, and the user is routed to login.
            if (codes == 201009) {
                Codes.Show(context, "" + codes);
                // 用户令牌错误
                BaseApplication baseApplication = BaseApplication.getInstance();
                UserInfoDBManage.shareManage(baseApplication).deleteAllLog();
                toLogin(context);
                return true;
            }
        }
        return false;
    }

    // 设置文字屏幕适配
    @Override
    public Resources getResources() {
        // Each call resets the configuration, including font scale, to defaults, so the system
        // font-size setting does not change text size in these activities.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public static String TAG(Object object) {
        // The simple class name is the fallback when no prefix can be found.
        String TAG = object.getClass().getSimpleName();
        try {
            if (object instanceof Activity) {
                CharSequence title = ((BaseActivity) object).getTitle();

                TAG = title.toString() + "-" + TAG;
            } else if (object instanceof Fragment) {
                // getDeclaredField sees only fields declared on the fragment's own class, not
                // inherited ones; a missing field throws NoSuchFieldException, which is swallowed
                // and leaves the plain class name.
                Field field = object.getClass().getDeclaredField("TAG");
                if (field != null && Modifier.isPublic(field.getModifiers())) {
                    TAG = field.get(object).toString() + "-" + TAG;
                }
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
        return TAG;
    }
}
