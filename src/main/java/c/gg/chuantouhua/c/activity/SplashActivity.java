/*
 * Decides where the app goes after launch, restoring a saved login when there is one. On each
 * start, unless the app lock must be shown, autoLogin reads the saved credentials and calls either
 * the third-party login or the ID-and-password login. Every outcome sets avtivityType and calls
 * jump while isGGLoading is true. jump first starts a version check, then opens either the main
 * screen or, for a user with status -1, the profile completion screen. The version check either
 * starts a background download service or shows an update dialog, chosen by network type.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.register.PerfectUserInfoActivity;
import c.gg.chuantouhua.c.constants.AppLocker;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.SystemCheckupdateResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.update.DialogActivity;
import c.gg.chuantouhua.c.update.UpdateService;
import c.gg.chuantouhua.c.utils.NetWorkUtils;

import com.milelio.shanpao.pay.Base64;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private ImageView iv_splash;//广告
    private Boolean islogin = false;//是否登陆完成
    private Boolean isGGLoading = true;//广告是否加载完成
    private int avtivityType = 0;//0未登录进入Main，1进入完善信息，2登录后进入Main
    private UserEntity userbean;//user

    /**
     * 跳转页面，isGGLoading是否广告加载完成，avtivityType 类型
     */
    private void jump() {
        // The update request is only started here; its callback runs later, separately from the
        // screen that jump opens.
        checkIsNeedUpdate();//判断是否更新版本
        switch (avtivityType) {
            case 0:
                intent2MainActivity(-1);
                break;
            case 1:
                // Only case 1 calls finish here, after passing the returned user and the
                // isAutoLogin flag.
                Intent intent = new Intent(SplashActivity.this, PerfectUserInfoActivity.class);
                intent.putExtra("isAutoLogin", true);
                intent.putExtra("user", userbean);
                startActivity(intent);
                finish();
                break;
            case 2:
                intent2MainActivity(-1);
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkIsNeedUpdate() {
        HttpRequest.systemCheckupdate(new SimpleHttpListener<SystemCheckupdateResponse>(this) {

            @Override
            public void onResponse(BaseResponse baseResponse, SystemCheckupdateResponse response) {
                super.onResponse(baseResponse, response);
                // Only an update value of 1 acts. Network type 4 downloads in the background
                // through UpdateService, with the version as the app name; any other type asks the
                // user through DialogActivity.
                if (response.getUpdate() == 1) {
                    int netWorkType = NetWorkUtils.getNetWorkType(getApplicationContext());
                    if (netWorkType == 4) {
                        Intent service = new Intent(getApplicationContext(), UpdateService.class);
                        service.putExtra("Key_App_Name", response.getVersion());
                        service.putExtra("Key_Down_Url", response.getDownload_url());
                        getApplicationContext().startService(service);
                    } else {
                        showServiceUpdateDialogActivity(response);
                    }
                }
            }

        });
    }

    // 显示更新内容的dialog
    private void showServiceUpdateDialogActivity(SystemCheckupdateResponse updateobj) {
        Intent dialogIntent = new Intent(SplashActivity.this,
                DialogActivity.class);
        BaseApplication context = BaseApplication.getInstance();
        String text = context.getResources()
                .getString(R.string.firstlogic_1);
        // The dialog receives fixed text from a string resource, the full update response and type
        // 1, and is started as a new task.
        dialogIntent.putExtra("content", text);
        dialogIntent.putExtra("updateobj", updateobj);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("type", 1);
        startActivity(dialogIntent);
    }

    /**
     * 判断用户是否登陆过
     */
    private void autoLogin() {
        // The preferences file "LoginUserId" holds either a third-party type and id or a userId
        // and Base64 password; the isThirdPart flag picks which pair is read.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginUserId", Context.MODE_PRIVATE);
        boolean isThirdPart = sharedPreferences.getBoolean("isThirdPart", false);
        if (isThirdPart) {
            int thirdPartType = sharedPreferences.getInt("thirdPartType", -1);
            String thirdPartId = sharedPreferences.getString("thirdPartId", null);
            // A missing type (read as the default -1) or a missing id means there is no login to
            // restore, so the user goes to the main screen not logged in (type 0).
            if (thirdPartType == -1 || thirdPartId == null) {
                avtivityType = 0;
                islogin = true;
                if (isGGLoading) {
                    jump();
                }
                return;
            }
            thirdPartLogin(thirdPartType, thirdPartId);
        } else {
            String userId = sharedPreferences.getString("userId", null);
            String userPwd = sharedPreferences.getString("userPwd", null);
            if (userId == null || userPwd == null) {
                avtivityType = 0;
                islogin = true;
                if (isGGLoading) {
                    jump();
                }
                return;
            }
            // The password is stored Base64-encoded. If it cannot be decoded, the user is treated
            // as not logged in; otherwise it is rebuilt with the platform's default charset.
            byte[] decode = Base64.decode(userPwd);
            if (decode == null) {
                avtivityType = 0;
                islogin = true;
                if (isGGLoading) {
                    jump();
                }
                return;
            }
            String pswAfterDecoder = new String(decode);
            login(userId, pswAfterDecoder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        showLog("oncreate");
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 判断是否需要加锁界面
        if (!AppLocker.isNeedShowLock()) {
            // Runs on every onStart, so coming back to this screen repeats the login and the
            // navigation.
            autoLogin();
        }
    }

    /**
     * 用 userId 与密码登录
     */
    private void login(String phone, String password) {
        //登录
        HttpRequest.userLogin(phone, password, new SimpleHttpListener<UserEntity>(this) {

            @Override
            public void onErrorResponse(ErrorResponse error) {
                // A failed login falls back to type 0 and navigates first; only then does it ask
                // the application to delete the saved user info.
                dismissProgressDialog();
                avtivityType = 0;
                islogin = true;
                if (isGGLoading) {
                    jump();
                }
                application.delUserInfo();
            }

            @Override
            public void onResponse(UserEntity response) {
                super.onResponse(response);
                showLog("complete Login=====");
                // The returned user is stored before branching, so both the profile screen and the
                // main screen can rely on it.
                UserInfoKeeper.setUserinfo(response);
                // Status -1 marks a user who must complete their profile (type 1), and the
                // response is kept for jump to pass on; any other status opens the main screen
                // logged in (type 2).
                if (response.getStatus() == -1) {
                    dismissProgressDialog();
                    userbean = response;
                    avtivityType = 1;
                    islogin = true;
                    if (isGGLoading) {
                        jump();
                    }
                } else {
                    avtivityType = 2;
                    islogin = true;
                    if (isGGLoading) {
                        jump();
                    }
                }
            }

        });
    }

    private void thirdPartLogin(int thirdPartType, String finalThird_id) {
        // Passes the saved type and id, with empty strings and 0 for the remaining arguments. The
        // callbacks follow the same three outcomes as the password login.
        HttpRequest.userOtherLogin(thirdPartType, finalThird_id,
                "", 0, "",
                new SimpleHttpListener<UserEntity>(this) {

                    @Override
                    public void onErrorResponse(ErrorResponse error) {
                        dismissProgressDialog();
                        avtivityType = 0;
                        islogin = true;
                        if (isGGLoading) {
                            jump();
                        }
                        application.delUserInfo();
                    }

                    @Override
                    public void onResponse(UserEntity response) {
                        super.onResponse(response);
                        showLog("complete Login=====");
                        UserInfoKeeper.setUserinfo(response);
                        if (response.getStatus() == -1) {
                            avtivityType = 1;
                            userbean = response;
                            islogin = true;
                            if (isGGLoading) {
                                jump();
                            }
                        } else {
                            avtivityType = 2;
                            islogin = true;
                            if (isGGLoading) {
                                jump();
                            }
                        }

                    }
                });
    }

}
