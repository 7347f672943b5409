/*
 * Lets the user type an invoice title and saves it with addFapiao for the current user. An empty
 * title sends nothing and shows no message. On success it broadcasts
 * "Broadcast_FAPIAO_LIST_REFRESH", which SM_FapiaoShowActivity listens for to reload its list, and
 * then closes. The keyboard's Done action is consumed but saves nothing.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;

/**
 * 添加发票抬头
 * 
 */
public class SM_FapiaoAddActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	// --------------- 头部 -----------------
	private ImageButton btn_back; // 返回上一页
	private Button confirm_title_btn; // 保存发票抬头
	private EditText fapiao_title_editview;// 发票抬头

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_fapiao_add_layout);
		initView();
	}

	@Override
	protected void initView() {
		// 头部
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		confirm_title_btn = (Button) findViewById(R.id.confirm_title_btn);
		confirm_title_btn.setOnClickListener(this);

		fapiao_title_editview = (EditText) findViewById(R.id.fapiao_title_editview);
		fapiao_title_editview.setOnEditorActionListener(this);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回上一页
		case R.id.btn_back:
			finish();
			break;
		case R.id.confirm_title_btn:
			// Only a non-empty title reaches the request; an empty field leaves the screen
			// unchanged.
			String title = fapiao_title_editview.getText().toString();
			if (title == null || title.length() == 0) {

			} else {
				showLoading("正在保存...");
				SM_ShoppingMallLogic.getInstance().addFapiao(UserInfoKeeper.getUserinfo().getUser_id(), title, new HttpCallback() {
					@Override
					public void onSuccess(String jsonString) {
						hideLoading();
						// The action string has to match the filter that SM_FapiaoShowActivity
						// registers, or the list screen will not reload.
						Intent intent = new Intent("Broadcast_FAPIAO_LIST_REFRESH");
						sendBroadcast(intent);
						finish();

					}

					@Override
					public void onFailed(String arg) {
						hideLoading();
						// On failure the screen stays open with the typed text, so the user can
						// press save again.
						ToastUtil.showLongToast(context, "添加失败,请稍后再试");

					}
				});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Returning true for IME_ACTION_DONE marks the action as handled, so TextView's default
		// Done handling is skipped; every other action returns false and falls through.
		boolean isDone = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			isDone = true;
		}
		return isDone;
	}

}
