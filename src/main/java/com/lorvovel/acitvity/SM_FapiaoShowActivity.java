/*
 * Lets the user choose an invoice title for an order, or choose no invoice, and sends the choice
 * back by broadcast. onCreate reads the order from the intent and uses its invoice id as the first
 * selection. initData fetches the user's titles, and loadData inflates one row per title, tagging
 * each row with its DTO. Tapping a row calls reloadSelectStatus, which walks the rows to move the
 * tick and records selectId and selectFapiaoDto. A long press deletes an unselected title after a
 * dialog. The add button opens SM_FapiaoAddActivity, whose refresh broadcast is caught here to
 * rerun initData.
 */
package com.lorvovel.acitvity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_FapiaoDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头
 * 
 */
public class SM_FapiaoShowActivity extends BaseActivity implements View.OnClickListener {

	// --------------- 头部 -----------------
	private ImageButton btn_back;// 返回上一页
	private Button confirm_title_btn; // 保存发票抬头

	/**
	 * selectFapiaoDto stays null when no title is chosen. selectId is 0 in that case; otherwise it
	 * matches the id of a row's title.
	 */
	private SM_FapiaoDTO selectFapiaoDto;// 选中的发票抬头
	private int selectId;// 选中的发票抬头ID

	private ImageView donot_need_fapiao_select_imageView; // 选中标记,是否不要发票

	private RelativeLayout donot_need_fapiao_layout;

	private LinearLayout fapiao_content_layout;// 发票内容部分,若没有则隐藏

	private LinearLayout fapiao_content_linerLayout;// 发票抬头内容容器

	private Button fapiao_add_new_btn;// 新增发票按钮

	private List<SM_FapiaoDTO> dataList = new ArrayList<SM_FapiaoDTO>();// 数据列表

	private SM_OrderConfirmDTO orderConfirmDTO;// 订单数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_fapiao_show_layout);
		// The starting intent must carry a serialized "orderConfirmDTO" extra. Its invoice value
		// seeds selectId so loadData can pre-tick the matching row.
		orderConfirmDTO = (SM_OrderConfirmDTO) getIntent().getExtras().getSerializable("orderConfirmDTO");
		selectId = orderConfirmDTO.getInvoice();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// 头部
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		confirm_title_btn = (Button) findViewById(R.id.confirm_title_btn);
		confirm_title_btn.setOnClickListener(this);

		fapiao_add_new_btn = (Button) findViewById(R.id.fapiao_add_new_btn);
		fapiao_add_new_btn.setOnClickListener(this);

		donot_need_fapiao_select_imageView = (ImageView) findViewById(R.id.donot_need_fapiao_select_imageView);
		donot_need_fapiao_layout = (RelativeLayout) findViewById(R.id.donot_need_fapiao_layout);
		donot_need_fapiao_layout.setOnClickListener(this);
		fapiao_content_layout = (LinearLayout) findViewById(R.id.fapiao_content_layout);
		fapiao_content_linerLayout = (LinearLayout) findViewById(R.id.fapiao_content_linerLayout);

	}

	@Override
	protected void initData() {

		// 加载数据
		showLoading("正在加载...");
		SM_ShoppingMallLogic.getInstance().listFapiao(UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				// The reply is parsed as a top-level JSON array of titles. Clearing first means a
				// refresh after adding a title replaces the list instead of appending to it.
				dataList.clear();
				List<SM_FapiaoDTO> list = JSON.parseArray(jsonString, SM_FapiaoDTO.class);
				dataList.addAll(list);
				loadData();
				hideLoading();
			}

			@Override
			public void onFailed(String arg) {
				hideLoading();
			}
		});

	}

	// 刷新选中状态
	public void reloadSelectStatus(SM_FapiaoDTO dto) {
		// A null dto clears the selection and hides every tick; the caller then shows the
		// no-invoice tick itself.
		if (dto == null) {
			selectId = 0;
			selectFapiaoDto = null;
		} else {
			selectFapiaoDto = dto;
			donot_need_fapiao_select_imageView.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < fapiao_content_linerLayout.getChildCount(); i++) {
			LinearLayout ll = (LinearLayout) fapiao_content_linerLayout.getChildAt(i);

			RelativeLayout select_yes_layout = (RelativeLayout) ll.findViewById(R.id.select_yes_layout);
			SM_FapiaoDTO d = (SM_FapiaoDTO) ll.getTag();
			if (dto == null) {
				select_yes_layout.setVisibility(View.INVISIBLE);
			} else {
				// With rows for ids 3, 5 and 8 and a dto with id 5, only the middle row's tick is
				// shown and selectId becomes 5; if no row matches, selectId keeps its old value.
				if (d.getId() == dto.getId()) {
					selectId = dto.getId();
					select_yes_layout.setVisibility(View.VISIBLE);
				} else {
					select_yes_layout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void loadData() {

		if (dataList.size() == 0) {
			fapiao_content_layout.setVisibility(View.GONE);
		} else {
			fapiao_content_layout.setVisibility(View.VISIBLE);
			// Old rows are removed before inflating, so a reload after the refresh broadcast does
			// not duplicate them.
			fapiao_content_linerLayout.removeAllViews();
			for (final SM_FapiaoDTO fapiaoDTO : dataList) {
				final LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.sm_activity_fapiao_show_layout_list_item, null);
				// The tag is read back by reloadSelectStatus to compare each row's id with the
				// chosen one.
				linearLayout.setTag(fapiaoDTO);
				final RelativeLayout select_yes_layout = (RelativeLayout) linearLayout.findViewById(R.id.select_yes_layout);
				// Rows are pre-ticked only when selectId is positive. An order whose invoice is 0
				// leaves every row as the item layout defines it.
				if (selectId > 0) {
					if (fapiaoDTO.getId() == selectId) {
						select_yes_layout.setVisibility(View.VISIBLE);
						selectFapiaoDto = fapiaoDTO;
						donot_need_fapiao_select_imageView.setVisibility(View.INVISIBLE);
					}
				}
				Button btn = (Button) linearLayout.findViewById(R.id.fapiao_button);
				btn.setText(fapiaoDTO.getInvoiceTitle());
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						reloadSelectStatus(fapiaoDTO);
					}
				});
				btn.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						boolean tag = true;
						// A ticked title cannot be deleted. The listener returns false here and
						// true once the confirm dialog has been opened.
						if (select_yes_layout.getVisibility() == View.VISIBLE) {
							ToastUtil.showLongToast(context, "该抬头已选择,不能删除");
							tag = false;
						} else {
							confirmDeleteItem(linearLayout, fapiaoDTO);
							tag = true;
						}
						return tag;
					}
				});

				fapiao_content_linerLayout.addView(linearLayout);
			}

		}
	}

	// 确认删除抬头
	public void confirmDeleteItem(final LinearLayout layout, final SM_FapiaoDTO dto) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确认删除该抬头").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoading("正在删除...");
				SM_ShoppingMallLogic.getInstance().deleteFapiao(dto.getId(), UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
					@Override
					public void onSuccess(String jsonString) {
						hideLoading();
						// On success only this row and its list entry are removed, with no reload;
						// the section is hidden once the last title is gone. The selection is
						// unaffected, since only unticked titles reach here.
						dataList.remove(dto);
						if (dataList.size() == 0) {
							fapiao_content_layout.setVisibility(View.GONE);
						}
						fapiao_content_linerLayout.removeView(layout);
						ToastUtil.showLongToast(context, "删除成功");

					}

					@Override
					public void onFailed(String arg) {
						hideLoading();
						ToastUtil.showLongToast(context, "删除失败，请稍后再试");

					}
				});

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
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
		case R.id.donot_need_fapiao_layout:
			// reloadSelectStatus(null) clears the selection but does not touch the no-invoice
			// tick, so it is shown here.
			reloadSelectStatus(null);
			donot_need_fapiao_select_imageView.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_title_btn:
			Intent intent = new Intent("Broadcast_ORDER_FAPIAO_REFRESH");
			Bundle data = new Bundle();
			// The "fapiao_dto" extra is left out when no title is selected, which tells the
			// receiver that no invoice was chosen; the order always goes back.
			if (selectFapiaoDto != null) {
				data.putSerializable("fapiao_dto", selectFapiaoDto);
			}
			data.putSerializable("orderConfirmDTO", orderConfirmDTO);
			intent.putExtras(data);
			sendBroadcast(intent);
			finish();
			break;
		case R.id.fapiao_add_new_btn:
			jumpToPage(SM_FapiaoAddActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * This flag makes onResume register the receiver only once per instance, even though onResume
	 * runs again after returning from the add screen. onDestroy unregisters it.
	 */
	private boolean receiverRegistered;

	@Override
	protected void onResume() {
		super.onResume();
		if(receiverRegistered){
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Broadcast_FAPIAO_LIST_REFRESH");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The refresh reloads the list from the server, and selectId keeps the current choice
			// ticked in the rebuilt rows.
			if (intent.getAction().equals("Broadcast_FAPIAO_LIST_REFRESH")) {
				initData();
			}
		}
	};
}
