/*
 * Base class for the app's screens. It gives subclasses a reusable progress dialog, toast and log
 * helpers, a title bar whose back arrow closes the screen, navigation to the main screen, and a
 * tourist check. Its first onCreate also hooks app-wide lifecycle callbacks. These count started
 * activities, tell AppLocker the app went to background when the count reaches zero, and put
 * LockActivity in front of any activity started while AppLocker asks for the lock.
 */
package c.gg.chuantouhua.c.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.LockActivity;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.AppLocker;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.DialogUtils;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.TitleBuilder;

/**
 * 应用界面的基类：进度框、提示、标题栏、登录判断，以及程序锁
 */
public class BaseActivity extends FragmentActivity {
    protected BaseApplication application;
    private Dialog progressDialog;
    /**
     * Static so the callbacks are registered once per Application, not once per screen.
     * startedCount covers every activity in the process, including ones that do not extend this
     * class.
     */
    private static Application watched;
    private static int startedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApplication.getInstance();
        // Registering here, in the first screen's onCreate, happens before that screen's onStart,
        // so its first start is counted too.
        watchBackground(getApplication());
    }

    /**
     * 统计可见的界面（包括商城界面），全部不可见时视为进入后台；
     * 从后台回来且开启了程序锁时，先打开 LockActivity 输入密码
     */
    private static void watchBackground(Application app) {
        // Same Application already hooked: registering again would double every count.
        if (watched == app) {
            return;
        }
        watched = app;
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // LockActivity is excluded, otherwise starting it would launch another lock screen
                // on top of itself.
                if (!(activity instanceof LockActivity) && AppLocker.isNeedShowLock()) {
                    activity.startActivity(new Intent(activity, LockActivity.class));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // A rotation stops and restarts the activity, and isChangingConfigurations keeps
                // that from counting as going to background. Example: A started (1), B started
                // (2), A stopped (1), B stopped (0) marks the app as backgrounded.
                if (startedCount <= 0 && !activity.isChangingConfigurations()) {
                    // Clamped so an extra stop cannot leave the count negative for the next start.
                    startedCount = 0;
                    AppLocker.setIsBackgrounded(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void showProgressDialog() {
        // Nothing is shown on a finishing activity. The dialog is built once per activity and
        // reused on later calls.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String msg) {
        Logger.show(getClass().getSimpleName(), msg);
    }

    /**
     * 标题栏：左侧返回键关闭当前界面
     */
    public TitleBuilder initBackTitle(String title) {
        return new TitleBuilder(this).setTitleText(title).setLeftImage(R.drawable.ic_back_arrow)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 进入主界面并关闭之前的界面；position 为要显示的标签，不在 0~4 时显示默认标签
     */
    public void intent2MainActivity(int position) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("position", position);
        // NEW_TASK together with CLEAR_TASK removes every activity below, so back from the main
        // screen leaves the app instead of returning to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 是否已登录（不是游客）；未登录时打开登录界面
     */
    public boolean isLogin() {
        // Tourists are sent to LoginActivity and the caller gets false, so the caller should stop
        // its action.
        if (UserInfoKeeper.getUserinfo().getIs_tourist()) {
            intent2Activity(LoginActivity.class);
            return false;
        }
        return true;
    }
}
