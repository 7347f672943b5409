/*
 * Builds the about screen and sends every row click through one onClick switch. A click opens a
 * share dialog, opens a web page (FAQ, about us or disclaimer), or asks the server whether a newer
 * version exists. Each page URL is a base read from a system property, or a built-in default, with
 * the page name appended. When the check reports an update, showUpdateConfirmDialog offers to
 * start UpdateService with the version and download URL; otherwise a toast says the app is
 * current.
 */
package c.gg.chuantouhua.c.activity.my.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.SystemCheckupdateResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.update.UpdateService;
import c.gg.chuantouhua.c.utils.DialogUtils;
import c.gg.chuantouhua.c.utils.exception.VersionUtils;

/*关于页面*/
public class AboutWanQuActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Both hold this activity; activity goes to the share dialog and the HTTP listener, and
	 * context goes to the dialog helper.
	 */
	private Activity activity;
	private Context context;
	// 推荐安装好友
	private RelativeLayout rl_recommend;
	// 常见问题
	private RelativeLayout rl_problem;
	// 当前版本
	private RelativeLayout rl_current_version;
	// 显示当前版本号
	private TextView tv_show_version;
	// 关于我们
	private RelativeLayout rl_about_us;
	// 免责声明
	private RelativeLayout rl_disclaimer;
	/**
	 * Shared by the three web-page cases and overwritten on each click, so nothing carries over
	 * between clicks.
	 */
	private Intent intent = null;

	/**
	 * Kept as a field so the button listeners, which are built before the dialog exists, can
	 * dismiss it once the helper has returned it.
	 */
	private Dialog updateConfirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		activity = this;
		context = this;
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		initBackTitle(getString(R.string.activity_title_about_wan_qu));
		rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
		rl_recommend.setOnClickListener(this);
		rl_problem = (RelativeLayout) findViewById(R.id.rl_problem);
		rl_problem.setOnClickListener(this);
		rl_current_version = (RelativeLayout) findViewById(R.id.rl_current_version);
		rl_current_version.setOnClickListener(this);
		tv_show_version = (TextView) findViewById(R.id.tv_show_version);
		// Shows the version name read at creation; the label is not refreshed after an update
		// check.
		tv_show_version.setText(VersionUtils.getAppVersionName(this));
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		rl_about_us.setOnClickListener(this);
		rl_disclaimer = (RelativeLayout) findViewById(R.id.rl_disclaimer);
		rl_disclaimer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_recommend:// 推荐安装好友
			ShareMenuDialog dialog = new ShareMenuDialog(this,
					R.style.MatchWidthDialogTheme, activity, false);
			dialog.show();
			break;
		case R.id.rl_problem:// 常见问题
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.problem));
			// With no property set this gives the default base followed by "faq"; setting
			// chuantouhua.post.url moves all three pages on this screen at once.
			intent.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.service.example/wap.php/page/") + "faq");
			startActivity(intent);

			break;
		case R.id.rl_current_version:// 当前版本

			HttpRequest.systemCheckupdate(new SimpleHttpListener<SystemCheckupdateResponse>(
					activity) {
				@Override
				public void onResponse(BaseResponse baseResponse,
						SystemCheckupdateResponse response) {
					super.onResponse(baseResponse, response);
					// Only an update flag of exactly 1 prompts the dialog; 0 or any other value is
					// treated as already up to date.
					if (response.getUpdate() == 1) {
						showUpdateConfirmDialog(response);
					} else {
						showToast(getString(R.string.is_the_newsversion));
					}
				}
			});
			break;
		case R.id.rl_about_us:// 关于我们
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.about_us));
			intent.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.service.example/wap.php/page/") + "aboutus");
			startActivity(intent);
			break;
		case R.id.rl_disclaimer:// 免责声明
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.disclaimer));
			intent.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.service.example/wap.php/page/") + "disclaimer");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	private void showUpdateConfirmDialog(final SystemCheckupdateResponse response ) {
		String title = "提示"; // 标题
		String cont = response.getContent();
		String positiveBtnName = "更新";
		String navBtnName = "取消";

		// Both buttons end by dismissing the dialog. The positive button starts the download
		// service only when UpdateService.isRuningSize is zero or below; otherwise it only shows a
		// toast.
		updateConfirmDialog = DialogUtils.showCommonDialog(context, title, cont,
				positiveBtnName, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 已有下载任务时不再重复启动更新服务
						if (UpdateService.isRuningSize > 0) {
							showToast(getString(R.string.firstlogic_3));
							updateConfirmDialog.dismiss();
						} else {
							Intent intent = new Intent(AboutWanQuActivity.this,
									UpdateService.class);
							// The version string is passed under Key_App_Name and the download URL
							// under Key_Down_Url; these key names must match what UpdateService
							// reads from the intent.
							intent.putExtra("Key_App_Name",
									response.getVersion());
							intent.putExtra("Key_Down_Url",
									response.getDownload_url());
							BaseApplication.getInstance()
									.getApplicationContext().startService(intent);
							updateConfirmDialog.dismiss();
						}
					}
				}, navBtnName, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateConfirmDialog.dismiss();
					}
				});
	}

}
