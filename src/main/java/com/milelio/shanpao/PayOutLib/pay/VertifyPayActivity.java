/*
 * Screen shown after a payment that asks the server to confirm it. onCreate binds the views, then
 * initData reads trade_no and pay_type from the launching Intent and calls serversPayEfficacy to
 * send a request tagged 70. handlerMsg takes the reply: on result 10000 with a parsable body it
 * reports success to SM_App, broadcasts the result and finishes; on failure it re-enables the
 * button so onClick can resend.
 */
package com.milelio.shanpao.PayOutLib.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.NetWorkResponCodes;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.net.Request;
import com.milelio.shanpao.net.RequestDataCreate;
import com.milelio.shanpao.tool.Codes;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.SM_App;

import java.util.HashMap;

/**
 * 支付付款后的处理界面
 */
public class VertifyPayActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView back = null; // 返回
	private TextView vertify_info = null; // 核实信息
	private TextView vertify = null; // 重新验证
	
	/**
	 * Set by a successful reply to request 70; the arg1 == 53 branch returns early when it is
	 * still null.
	 */
	private PayVerticalResponseBean afterPayBean = null; // 接口返回的数据
	private String title; // 要显示的标题
	private String trade_no; // 订单标识
	private long total_fee; // 总金额
	private int pay_type; // 支付方式
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vertify_pay);
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		vertify = (TextView) findViewById(R.id.vertify);
		vertify.setOnClickListener(this);
		
		vertify_info = (TextView) findViewById(R.id.vertify_info);
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			trade_no = getIntent().getStringExtra("trade_no");
			// Defaults to -1 when the extra is absent, which serversPayEfficacy rejects.
			pay_type = getIntent().getIntExtra("pay_type", -1);
		}
		
		serversPayEfficacy();
	}
	
	@Override
	protected void bindListener() {
		
	}

	/**
	 * 服务器验证付款是否成功
	 */
	private void serversPayEfficacy() {
		// Guards both the first call and retries from onClick: nothing is sent without an order id
		// and a non-negative pay type.
		if (trade_no == null || pay_type < 0) {
			ToastUtil.showShortToast(this, "数据格式异常");
			return;
		}
		
		if (xUserInfo == null) {
			ToastUtil.showShortToast(VertifyPayActivity.this, "获取用户数据信息异常");
			return;
		}
		
		AfterPayRequestBean bean = new AfterPayRequestBean();
		bean.setCmd("wallet");
		bean.setOpt("serversPayEfficacy");
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		bean.setOut_tarde_no(trade_no);
		bean.setPay_type(pay_type);
		
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// 70 tags this request; handlerMsg treats msg.arg1 == 70 as the verification reply.
		Request.getInstance().sendRequest(handler, bodyMap, 70);
		showLoading("正在验证");
		vertify_info.setText("正在验证付款信息...");
		// Disabled while the request is in flight, so a tap cannot send a duplicate; handlerMsg
		// re-enables it with red_button when verification fails.
		vertify.setBackgroundResource(R.drawable.vertify_button);
		vertify.setEnabled(false);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// Hidden before branching, so the loading view is cleared on every outcome.
		hideLoading();
		String result = msg.obj.toString();
		Log.d("tag", result);
		
		switch (msg.what) {
		case 0:
			ResponseBean responseBean = Parser.parseResponse(result);
			// Any result code other than 10000 is shown through Codes.Show and leaves the screen
			// open for a retry.
			if (!responseBean.getResult().equalsIgnoreCase("10000")) {
				Codes.Show(context, responseBean.getResult());
				vertify.setBackgroundResource(R.drawable.red_button);
				vertify.setEnabled(true);
				vertify_info.setText("验证付款信息失败");
				return;
			}
			
			if (msg.arg1 == 70) {
				
				afterPayBean = Parser.parserAfterPay(responseBean.getData());
				if (afterPayBean == null) {
					ToastUtil.showShortToast(VertifyPayActivity.this, "服务器返回错误或解析错误");
					vertify.setBackgroundResource(R.drawable.red_button);
					vertify.setEnabled(true);
					vertify_info.setText("验证付款信息失败");
					return;
				}
				
				SM_App.getInstance().paySuccess(trade_no);
				ToastUtil.showShortToast(context, "支付成功");
				
				// Replaces whatever the server put in out_trade_no with the local trade_no that
				// was just verified.
				afterPayBean.setOut_trade_no(trade_no); // 设置为订单ID
				
				Intent intent = new Intent();
				// The bean goes out as a Parcelable extra under after_pay on the action
				// vertify_module.
				intent.setAction("vertify_module");
				intent.putExtra("after_pay", afterPayBean);
				context.sendBroadcast(intent);
				finish();
			}else if (msg.arg1 == 53) {
				// Relies on the bean kept from an earlier 70 reply; without it the screen stays
				// open.
				if (afterPayBean == null) {
					ToastUtil.showShortToast(VertifyPayActivity.this, "服务器返回错误或解析错误");
					return;
				}
				
				if (afterPayBean.getCate_id() == 1) {
					
				}else if (afterPayBean.getCate_id() == 2) {
					
				}else if (afterPayBean.getCate_id() == 3) {
					
				}else if (afterPayBean.getCate_id() == 4) {
					
				}
				finish();
			}
			break;
		// Network error and timeout differ only in their toast; both, like the default case,
		// restore the retry button.
		case NetWorkResponCodes.NETWORK_ERROR:
			ToastUtil.showShortToast(this, "网络错误");
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		case NetWorkResponCodes.NETWORK_TIMEOUT_ERROR:
			ToastUtil.showShortToast(this, "网络超时");
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		default:
			vertify.setBackgroundResource(R.drawable.red_button);
			vertify.setEnabled(true);
			vertify_info.setText("验证付款信息失败");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vertify: // 验证付款
			serversPayEfficacy();
			break;
		case R.id.left_res:
			finish();
			break;
		default:
			break;
		}
	}

}
