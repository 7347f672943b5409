/*
 * Shows how many people the user has invited, fetched from the server. It opens a web page
 * explaining invitations and offers a share dialog for inviting now. Views are bound and click
 * handlers set before the request starts, so the response has a text view to fill.
 */
package c.gg.chuantouhua.c.activity.my.myinvitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import c.gg.chuantouhua.c.entity.UserMyInviteNumResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

/**
 * 我的邀请界面
 */
public class MyInvitationActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_had_invited_people_num;
	private RelativeLayout rl_how_to_invite;
	private Button btn_invite_now;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation);
		// initView must run first because the asynchronous response writes into the text view it
		// looks up.
		initView();
		initData();
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		HttpRequest.userMyInviteNum(new SimpleHttpListener<UserMyInviteNumResponse>(this) {
			@Override
			public void onResponse(UserMyInviteNumResponse response) {
				super.onResponse(response);
				// The base listener's handling runs first. The text is then the returned count
				// followed by the people label.
				tv_had_invited_people_num.setText(new StringBuilder().append(response.getNum())
						.append(getString(R.string.peolpe)));
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		initBackTitle(getString(R.string.title_my_invitation));
		tv_had_invited_people_num = (TextView) findViewById(R.id.tv_had_invited_people_num);
		rl_how_to_invite = (RelativeLayout) findViewById(R.id.rl_how_to_invite);
		rl_how_to_invite.setOnClickListener(this);
		btn_invite_now = (Button) findViewById(R.id.btn_invite_now);
		btn_invite_now.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_how_to_invite:
			Intent intent = new Intent(this, WebViewActivity.class);
			// The page address is a base taken from a system property, with a built-in default,
			// followed by "invite". Any base set through the property must therefore end with a
			// slash.
			String url = System.getProperty("chuantouhua.post.url", "http://api.app.example/wap.php/page/") + "invite";
			intent.putExtra("url", url); // 直接传网址
			intent.putExtra("title", getString(R.string.how_to_invite));
			startActivity(intent);
			break;
		case R.id.btn_invite_now:
			ShareMenuDialog dialog = new ShareMenuDialog(this, R.style.MatchWidthDialogTheme, this, false);
			dialog.show();
			break;
		default:
			break;
		}
	}

}
