/*
 * Phone-and-password login screen: both fields are trimmed and must be non-empty before
 * HttpRequest.userLogin is called. On success the credentials and returned user are stored, then
 * the user is routed by status: -1 opens PerfectUserInfoActivity to complete the profile, anything
 * else either returns RESULT_OK to the caller or opens the main screen. The checkLogin extra
 * selects the "return to caller" mode, and in that mode the profile screen is started for a result
 * so its RESULT_OK can be passed back up through onActivityResult.
 */
package c.gg.chuantouhua.c.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.register.PerfectUserInfoActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

/**
 * @Description: 手机号登录
 * 
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_password;
    private Button btn_next;
    /**
     * True when another screen opened this one only to get a login result back; it defaults to
     * false when the extra is absent.
     */
    private boolean checkLogin;
    private static final int REQUEST_CODE_CHECKLOGIN = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_phone_login);
	checkLogin = getIntent().getBooleanExtra("checkLogin", false);
	initView();
    }

    private void initView() {
	initBackTitle(getString(R.string.title_activity_login));
	et_phone = (EditText) findViewById(R.id.et_phone);
	et_password = (EditText) findViewById(R.id.et_password);
	btn_next = (Button) findViewById(R.id.btn_next);
	btn_next.setOnClickListener(this);
    }

    private void login() {
	// Trimming means input of only spaces is rejected as empty.
	final String phone = et_phone.getText().toString().trim();
	if (TextUtils.isEmpty(phone)) {
	    showToast(getString(R.string.phone_not_allow_null));
	    return;
	}
	final String password = et_password.getText().toString().trim();
	if (TextUtils.isEmpty(password)) {
	    showToast(getString(R.string.pwd_not_allow_null));
	    return;
	}
	showProgressDialog();
	HttpRequest.userLogin(phone, password, new SimpleHttpListener<UserEntity>(PhoneLoginActivity.this) {
	    @Override
	    public void onErrorResponse(ErrorResponse error) {
		// The error path only closes the dialog, leaving the fields as typed so the user can
		// retry.
		super.onErrorResponse(error);
		dismissProgressDialog();
	    }

	    @Override
	    public void onResponse(UserEntity response) {
		super.onResponse(response);
		// Credentials are saved before the status is checked, so an account that still needs its
		// profile completed is remembered too.
		BaseApplication.getInstance().saveUserInfo(phone, password);// 保存登录信息
		UserInfoKeeper.setUserinfo(response);
		if (response.getStatus() == -1) {// 跳转完善用户信息
		    dismissProgressDialog();
		    Intent intent = new Intent(PhoneLoginActivity.this, PerfectUserInfoActivity.class);
		    intent.putExtra("user", response);
		    intent.putExtra("checkLogin", checkLogin);
		    // In checkLogin mode the result of the profile screen is awaited; otherwise it is
		    // simply opened on top of this one.
		    if (checkLogin) {
			startActivityForResult(intent, REQUEST_CODE_CHECKLOGIN);
		    } else {
			startActivity(intent);
		    }
		} else {
		    if (checkLogin) {
			setResult(RESULT_OK);
			PhoneLoginActivity.this.finish();
		    } else {
			intent2MainActivity(RESULT_OK);
		    }
		}
	    }
	});
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_next:
	    login();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only a RESULT_OK from the profile screen closes this screen; a cancelled profile screen
	// leaves the login form showing, and other request codes go to the base class.
	if (requestCode == REQUEST_CODE_CHECKLOGIN) {
	    if (resultCode == RESULT_OK) {
		this.setResult(RESULT_OK);
		finish();
	    }
	} else {
	    super.onActivityResult(requestCode, resultCode, data);
	}

    }
}
