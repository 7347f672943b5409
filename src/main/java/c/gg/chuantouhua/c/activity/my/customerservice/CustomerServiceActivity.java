/*
 * Builds the customer-service screen. Its three rows open the help page in a web view, dial the
 * hotline shown on screen, or copy the QQ number through ViewUtils.copyString. The hotline and QQ
 * labels are underlined during setup so they read as tappable.
 */
package c.gg.chuantouhua.c.activity.my.customerservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.milelio.shanpao.tool.DateUtil;

/*客服中心*/
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{

	// 帮助中心
	private RelativeLayout rl_help_center;
	// 客户热线
	private RelativeLayout rl_customer_hot_line;
	// 在线客服QQ
	private RelativeLayout rl_online_service;

	private Context context;

	private TextView tv_hot_line;// 电话字段div
	private TextView tv_online_qq;// QQ号课改点击div

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		context = this;
		initView();
		initData();
	}

	private void initData() {

	}

	private void initView() {
		initBackTitle(getString(R.string.activity_title_customer_service));
		rl_help_center = (RelativeLayout) findViewById(R.id.rl_help_center);
		rl_help_center.setOnClickListener(this);
		rl_customer_hot_line = (RelativeLayout) findViewById(R.id.rl_customer_hot_line);
		rl_customer_hot_line.setOnClickListener(this);
		rl_online_service = (RelativeLayout) findViewById(R.id.rl_online_service);
		rl_online_service.setOnClickListener(this);
		tv_hot_line = (TextView) findViewById(R.id.tv_hot_line);
		// ORs the underline flag into the existing paint flags, so the text keeps whatever flags
		// it already had.
		tv_hot_line.getPaint().setFlags(tv_hot_line.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 给电话字段添加下划线
		tv_online_qq = (TextView) findViewById(R.id.tv_online_qq);
		tv_online_qq.getPaint().setFlags(tv_online_qq.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 给Qq字段添加下划线
		// The view displays the label followed by the number, but a click copies only the number
		// resource.
		tv_online_qq.setText(getString(R.string.online_customer_service_qq_label)
				+getString(R.string.online_customer_service_qq));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_help_center:// 帮助中心
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getString(R.string.help_center));
			// Uses the same base-URL rule as the about screen (property value or default, then
			// "faq"), so the help center and the FAQ row show the same page.
			intent.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.service.example/wap.php/page/") + "faq");
			startActivity(intent);
			break;
		case R.id.rl_customer_hot_line:// 客户热线
			// Dials whatever text the hotline view shows, trimmed, so the number comes from the
			// layout; changing it there changes both the displayed and the dialed number.
			DateUtil.dialPhone(tv_hot_line.getText().toString().trim(), context);
			break;
		case R.id.rl_online_service:// 在线客服
			ViewUtils.copyString(
					getString(R.string.online_customer_service_qq), context,
					true);
			break;
		default:
			break;
		}
	}
}
