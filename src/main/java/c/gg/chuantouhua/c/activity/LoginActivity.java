/*
 * Login screen offering four routes: phone login on a separate screen, WeChat authorization, phone
 * registration from the inline fields, and tourist entry. Registration chains into a login request
 * with the same credentials. Phone and WeChat logins both end in loggedIn, which stores the user
 * and opens either profile completion or the main screen. The progress dialog is shown before the
 * first request of a chain and dismissed on its final success or on any error.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.login.PhoneLoginActivity;
import c.gg.chuantouhua.c.activity.register.PerfectUserInfoActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserRegisterResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import com.umeng.socialize.UMShareAPI;

/**
 * 登录入口：手机号登录、微信登录、手机号注册、游客进入
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** 第三方类型：微信 */
    private static final int FROM_WEIXIN = 1;
    private EditText et_reg_phone, et_reg_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initBackTitle(getString(R.string.title_activity_login));
        et_reg_phone = (EditText) findViewById(R.id.et_reg_phone);
        et_reg_pwd = (EditText) findViewById(R.id.et_reg_pwd);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);
        findViewById(R.id.btn_weixin_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_tourist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone_login:
                intent2Activity(PhoneLoginActivity.class);
                break;
            case R.id.btn_weixin_login:
                weixinLogin();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.btn_tourist:
                touristLogin();
                break;
        }
    }

    private void register() {
        // Both fields are trimmed before checking, so surrounding spaces are neither validated nor
        // sent.
        final String phone = et_reg_phone.getText().toString().trim();
        final String pwd = et_reg_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_not_allow_null));
            return;
        }
        // Accepts exactly 11 digits starting with 1. A 10-digit number or one starting with 2 is
        // rejected.
        if (!phone.matches("1[0-9]{10}")) {
            showToast(getString(R.string.login_phone_invalid));
            return;
        }
        // Only a minimum of 6 characters is checked here.
        if (pwd.length() < 6) {
            showToast(getString(R.string.login_pwd_short));
            return;
        }
        showProgressDialog();
        HttpRequest.userRegister(phone, pwd, new SimpleHttpListener<UserRegisterResponse>(this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(UserRegisterResponse response) {
                // The progress dialog stays up, and login dismisses it after the second request
                // finishes.
                login(phone, pwd);
            }
        });
    }

    /**
     * 注册成功后直接登录，再去完善资料
     */
    private void login(final String phone, final String pwd) {
        HttpRequest.userLogin(phone, pwd, new SimpleHttpListener<UserEntity>(this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(UserEntity response) {
                dismissProgressDialog();
                // Phone and password are saved only after the login request succeeds.
                BaseApplication.getInstance().saveUserInfo(phone, pwd);
                loggedIn(response, false);
            }
        });
    }

    /**
     * 微信授权后用第三方账号登录，资料未完善时去完善资料（带上第三方头像）
     */
    private void weixinLogin() {
        UMShareAPI.get(this).authorizeWeixin(this, new UMShareAPI.AuthListener() {
            @Override
            public void onComplete(final String uid, String name, int gender, String iconUrl) {
                // Progress appears only once authorization returns, so cancelling the WeChat
                // screen never leaves a dialog showing.
                showProgressDialog();
                HttpRequest.userOtherLogin(FROM_WEIXIN, uid, name, gender, iconUrl, new SimpleHttpListener<UserEntity>(LoginActivity.this) {
                    @Override
                    public void onErrorResponse(ErrorResponse error) {
                        super.onErrorResponse(error);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(UserEntity response) {
                        dismissProgressDialog();
                        // For WeChat, the platform type and uid are stored in place of a phone and
                        // password.
                        BaseApplication.getInstance().saveThirdPartUserInfo(FROM_WEIXIN, uid);
                        loggedIn(response, true);
                    }
                });
            }

            @Override
            public void onCancel() {
                showToast(getString(R.string.login_weixin_cancel));
            }
        });
    }

    private void loggedIn(UserEntity response, boolean isThirdLogin) {
        // The user is stored before branching, so whichever screen opens next can read it from
        // UserInfoKeeper.
        UserInfoKeeper.setUserinfo(response);
        // Status -1 sends the user to PerfectUserInfoActivity with the entity and a flag saying
        // whether the login came from WeChat. This activity then finishes.
        if (response.getStatus() == -1) {
            Intent intent = new Intent(LoginActivity.this, PerfectUserInfoActivity.class);
            intent.putExtra("user", response);
            intent.putExtra("isThirdLogin", isThirdLogin);
            startActivity(intent);
            finish();
        } else {
            // RESULT_OK is -1, which is outside 0–4, so MainActivity opens its default tab.
            intent2MainActivity(RESULT_OK);
        }
    }

    private void touristLogin() {
        showProgressDialog();
        HttpRequest.userTouristLogin(new SimpleHttpListener<BaseUserEntity>(this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(BaseUserEntity response) {
                dismissProgressDialog();
                // Stored credentials are cleared before the tourist user replaces the current one.
                BaseApplication.getInstance().delUserInfo();
                UserInfoKeeper.setUserinfo(response);
                // -1 is out of range, so the main screen opens its default tab.
                intent2MainActivity(-1);
            }
        });
    }
}
