/*
 * Settings screen built from the cached logged-in user. It has three notification toggles, cache
 * clearing, a password change entry and logout. Each toggle sends only its switch name to the
 * server and then shows the value the server returns. That value is also stored back into the
 * cached user. Logout clears local login state and restarts at the login screen in a fresh task.
 */
package c.gg.chuantouhua.c.activity.my.myset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.constants.CommonConstants;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.RongIMClient;

import java.util.Map;

/**
 * 我的设置界面
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * 系统通知开关 社区通知开关 聊天通知开关
	 */
	private ToggleButton tbtn_system_notice = null, tbtn_community_notice = null, tbtn_chat_notice = null;
	/**
	 * 清除缓存 更改密码
	 */
	private RelativeLayout rl_clear_cache, rl_change_password;
	/**
	 * 账号
	 */
	private TextView tv_account;
	/**
	 * 退出登陆
	 */
	private Button btn_logout;
	/**
	 * 登陆实体类
	 */
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_set);
		// The user must be loaded before initView, which reads its switch values to set the
		// toggles.
		userEntity = (UserEntity) UserInfoKeeper.getUserinfo();
		initView();
		initData();
	}

	private void initData() {
		tv_account.setText(new StringBuilder().append(userEntity.getUser_id()).append(""));
	}

	private void initView() {
		initBackTitle(getString(R.string.activity_title_my_set));

		// 系统通知开关
		tbtn_system_notice = (ToggleButton) findViewById(R.id.tbtn_system_notice);
		// Any non-zero stored value shows as on.
		tbtn_system_notice.setChecked(userEntity.getMsg_system_switch() != 0);
		tbtn_system_notice.setOnCheckedChangeListener(this);

		// 社区通知开关
		tbtn_community_notice = (ToggleButton) findViewById(R.id.tbtn_community_notice);
		tbtn_community_notice.setChecked(userEntity.getMsg_community_switch() != 0);
		tbtn_community_notice.setOnCheckedChangeListener(this);

		// 聊天通知开关
		tbtn_chat_notice = (ToggleButton) findViewById(R.id.tbtn_chat_notice);
		tbtn_chat_notice.setChecked(userEntity.getMsg_chat_switch() != 0);
		tbtn_chat_notice.setOnCheckedChangeListener(this);

		// 清除缓存
		rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		rl_clear_cache.setOnClickListener(this);

		// 账号
		tv_account = (TextView) findViewById(R.id.tv_account);

		// 更改密码
		rl_change_password = (RelativeLayout) findViewById(R.id.rl_change_password);
		rl_change_password.setOnClickListener(this);

		// 退出登陆
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清除缓存
		case R.id.rl_clear_cache:
			showProgressDialog();
			// The handler ignores the message code, so this message alone triggers the clear. It
			// runs on the main thread after one second, while the progress dialog stays up.
			clearHandler.sendEmptyMessageDelayed(110, 1000);
			break;
		// 更改密码
		case R.id.rl_change_password:
			// Changing the password requires a phone number on the account; otherwise a toast is
			// shown instead.
			if (TextUtils.isEmpty(userEntity.getPhone())) {
				showToast(getString(R.string.toast_1));
			} else {
				Intent intent = new Intent(MySetActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
			}
			break;
		// 退出登录
		case R.id.btn_logout:
			// Local state is cleared in sequence. This covers the server logout with no listener,
			// the IM connection, the cached user in the keeper and the application, and the IM
			// token.
			HttpRequest.userLogout(null);
			RongIMClient.getInstance().logout();// 断开链接
			UserInfoKeeper.setUserinfo(null);
			BaseApplication.getInstance().delUserInfo();
			CommonConstants.RY_TOKEN = null; // 融云token归空
			Intent _intent = new Intent(this, LoginActivity.class);
			// CLEAR_TASK only takes effect together with NEW_TASK. Together they drop this screen
			// and the rest of the task, so Back cannot return to the logged-in screens.
			_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(_intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the image loader's disk cache, then closes the progress dialog opened by the
	 * clear-cache click.
	 */
	private Handler clearHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageLoader.getInstance().clearDiskCache();
			dismissProgressDialog();
			showToast("清除缓存成功");
		};
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.tbtn_system_notice:
			// Only the field name is sent, not isChecked. The final button state comes from the
			// response, so a returned 0 turns the button back off.
			HttpRequest.userSwitchSetting("msg_system_switch", new SimpleHttpListener<Map<String, Integer>>(this) {

				@Override
				public void onResponse(Map<String, Integer> response) {
					super.onResponse(response);
					// The response is expected to hold at least one entry; the value of its first
					// entry is taken as the new switch state.
					Map.Entry<String, Integer> entry = response.entrySet().iterator().next();
					int result = entry.getValue();
					// The listener is detached while the state is set, so this programmatic change
					// does not call onCheckedChanged and send another request.
					tbtn_system_notice.setOnCheckedChangeListener(null);
					tbtn_system_notice.setChecked(result == 1);
					tbtn_system_notice.setOnCheckedChangeListener(MySetActivity.this);
					userEntity.setMsg_system_switch(result);
				}
			});
			break;
		case R.id.tbtn_community_notice:
			HttpRequest.userSwitchSetting("msg_community_switch", new SimpleHttpListener<Map<String, Integer>>(this) {

				@Override
				public void onResponse(Map<String, Integer> response) {
					super.onResponse(response);
					Map.Entry<String, Integer> entry = response.entrySet().iterator().next();
					int result = entry.getValue();
					// Same detach, set and reattach sequence as for the system switch, so the
					// community toggle does not re-enter this method.
					tbtn_community_notice.setOnCheckedChangeListener(null);
					tbtn_community_notice.setChecked(result == 1);
					tbtn_community_notice.setOnCheckedChangeListener(MySetActivity.this);
					userEntity.setMsg_community_switch(result);
				}
			});
			break;
		case R.id.tbtn_chat_notice:
			HttpRequest.userSwitchSetting("msg_chat_switch", new SimpleHttpListener<Map<String, Integer>>(this) {

				@Override
				public void onResponse(Map<String, Integer> response) {
					super.onResponse(response);
					Map.Entry<String, Integer> entry = response.entrySet().iterator().next();
					int result = entry.getValue();
					// Same sequence again for the chat toggle. The returned value is then saved
					// into the cached user.
					tbtn_chat_notice.setOnCheckedChangeListener(null);
					tbtn_chat_notice.setChecked(result == 1);
					tbtn_chat_notice.setOnCheckedChangeListener(MySetActivity.this);
					userEntity.setMsg_chat_switch(result);
				}
			});
			break;

		default:
			break;
		}
	}
}
