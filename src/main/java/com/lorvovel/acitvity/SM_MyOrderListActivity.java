/*
 * Shows the user's orders in an XListView, twenty per page, with five tab buttons choosing a
 * status filter (none, or 1 to 4). Each tab resets to page 1 and calls loadDataList. Row buttons
 * in OrderListAdapter cancel an order, pay, confirm receipt, open the comment screen, or open
 * logistics, shop or order details. Payment runs confirmOrder, then pay, which starts the payment
 * screen for a result; onActivityResult then calls checkPayResult, which reloads page 1 on
 * success. The tabs, the pull listeners, payment callbacks and the "Broadcast_ORDER_LIST_REFRESH"
 * receiver all share currentPage, queryDTO and loadRequestId.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.DTO.SM_OrderList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SM_MyOrderListActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Matched in onActivityResult to recognise the result coming back from the payment screen
	 * started in pay.
	 */
	private static final int REQUEST_CODE_PAYMENT = 110;
	
	private ImageButton backBtn;
	
	/**
	 * When true, both the back button and system back go to SM_ShopCarActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP instead of simply finishing.
	 */
	private boolean isShopCar;//从  购物车 跳转过来的时候 如果需要 返回  
	
	private Button allList_Btn;//全部
	private Button payList_Btn;//待支付
	private Button fahuoList_Btn;//待发货
	private Button shouhuoList_Btn;//待收货
	private Button pingjiaList_Btn;//待评价
	
	
	private View emptyView;
	
	private XListView orderListView;
	private OrderListAdapter<SM_MyOrderDTO> orderListAdapter;
	private List<SM_MyOrderDTO> dataList = new ArrayList<SM_MyOrderDTO>();
	/**
	 * Null means no status filter (the all tab); the other tabs set status 1 to 4. Refresh and
	 * load-more reuse whatever the current tab set.
	 */
	private SM_OrderList_QueryDTO queryDTO;
	/**
	 * One-based page number: load-more raises it, and a failed load puts it back.
	 */
	private int currentPage = 1;
	/**
	 * Status of the last request, 0 for all; the refresh broadcast without a status uses it to
	 * reload the same tab.
	 */
	private int currentLoadOrderStatus;
	/**
	 * Incremented by every list request; a response whose number is no longer the latest is
	 * ignored.
	 */
	private int loadRequestId;
	/**
	 * onResume runs on every return to the screen, so this flag keeps the receiver registered once
	 * until onDestroy.
	 */
	private boolean receiverRegistered;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_order_list_layout);
		
		isShopCar =  getIntent().getBooleanExtra("isShopCar", false);
		
		allList_Btn = (Button)findViewById(R.id.allList_Btn);
		allList_Btn.setOnClickListener(this);
		
		payList_Btn = (Button)findViewById(R.id.payList_Btn);
		payList_Btn.setOnClickListener(this);
		
		fahuoList_Btn = (Button)findViewById(R.id.fahuoList_Btn);
		fahuoList_Btn.setOnClickListener(this);
		
		shouhuoList_Btn = (Button)findViewById(R.id.shouhuoList_Btn);
		shouhuoList_Btn.setOnClickListener(this);
		
		pingjiaList_Btn = (Button)findViewById(R.id.pingjiaList_Btn);
		pingjiaList_Btn.setOnClickListener(this);
		
		orderListView = (XListView)findViewById(R.id.order_listView);
		
		orderListView.setPullRefreshEnable(true);
		orderListView.setPullLoadEnable(true);
		orderListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// With the page at 1, loadDataList clears the rows before fetching.
				currentPage = 1;
				loadDataList(queryDTO);
			}
			
			@Override
			public void onLoadMore() {
				// For example, after page 2 has loaded, this requests page 3; if that fails,
				// onFailed sets the page back to 2 so the next pull asks for page 3 again.
				currentPage = currentPage + 1;
				loadDataList(queryDTO);
			}
		});
		
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		// The adapter must exist before initData, since initData's tab click reaches loadDataList,
		// which notifies the adapter.
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		orderListAdapter = new OrderListAdapter<SM_MyOrderDTO>(context, 
				R.layout.sm_activity_order_list_layout_item, dataList){
			
			@Override
			public void cancelOrder(String orderNo, final int row) {
				showLoading("正在取消订单...");
				SM_ShoppingMallLogic.getInstance().deleteMyOrder(orderNo,UserInfoKeeper.getUserinfo().getUser_id() ,
						new HttpCallback() {
					@Override
					public void onSuccess(String jsonString) {
						hideLoading();
						// Removes the row by the position captured when the button was pressed,
						// then redraws.
						dataList.remove(row);
						orderListAdapter.notifyDataSetChanged();
					}
					@Override
					public void onFailed(String arg) {
						hideLoading();
						ToastUtil.showLongToast(SM_MyOrderListActivity.this.context, "取消订单失败，请稍候再试!");
					}
				});
			}

			@Override
			public void payOrder(SM_MyOrderDTO orderDTO,String totalMoney,int row) {
				String orderNo = orderDTO.getOrderNo();
				// Only the order number goes on to the server; payment type and amount are settled
				// by confirmOrder.
				confirmOrder(orderNo);
			}

			@Override
			public void commentOrder(SM_MyOrderDTO orderDTO, int row) {
				
				SM_App.getInstance().intentToGoodsComment(SM_MyOrderListActivity.this,orderDTO);
			}

			@Override
			public void receiveOrder(final SM_MyOrderDTO orderDTO, int row) {
				showLoading("正在确认收货...");
				//需要向服务器 发送一个收货请求
				SM_ShoppingMallLogic.getInstance().orderShouHuoComplete(orderDTO.getOrderNo(), UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
					@Override
					public void onSuccess(String jsonString) {
						hideLoading();
						// Calls the tab handler directly to switch to the pending-comment tab and
						// reload it, then opens the comment screen for the received order.
						SM_MyOrderListActivity.this.onClick(pingjiaList_Btn);
						SM_App.getInstance().intentToGoodsComment(SM_MyOrderListActivity.this,orderDTO);
					}
					
					@Override
					public void onFailed(String arg) {
						hideLoading();
						new AlertDialog.Builder(SM_MyOrderListActivity.this)
			            .setTitle("提示")
			            .setMessage("操作失败，请稍后再试")
			            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			                // The OK button only dismisses the dialog.
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
			                }
			            }).show();	
					}
				});
				
			}
			
			@Override
			public void openWuliuCheck(SM_MyOrderDTO oderDTO, int row) {
				
				Bundle b = new Bundle();
				// The logistics screen gets the whole order, serialized under "orderDto".
				b.putSerializable("orderDto", oderDTO);
				jumpToPage(SM_CheckWuliuActivity.class,b, false);
				
			}

			@Override
			public void openShopDetail(SM_MyOrderDTO orderDTO, int row) {
				SM_App.getInstance().intentToShopDetail(SM_MyOrderListActivity.this, orderDTO.getShopId(), 0);
			}

			@Override
			public void openOrderDetail(SM_MyOrderDTO orderDTO, int row) {
				Intent intent = new Intent(SM_MyOrderListActivity.this,SM_OrderDetailActivity.class);
				intent.putExtra("orderNo", orderDTO.getOrderNo());
				startActivity(intent);
			}
		};
		orderListView.setAdapter(orderListAdapter);
	}

	/**
	 * Remembered so that checkPayResult, which runs after returning from the payment screen, knows
	 * which order to query.
	 */
	private String payOrderNo;
	//预支付 获取ping++ charge信息
	private void confirmOrder(String orderNo) {

		int payType = 1;//支付类型: 微信支付
		this.payOrderNo = orderNo;
		
		SM_ShoppingMallLogic.getInstance().confirmOrder(payOrderNo, payType, new HttpCallback() {
			
			@Override
			public void onSuccess(String jsonString) {
				Log.i("DDD", "onSuccess " + jsonString);
				// The server's response body is passed unchanged as the charge for the payment
				// screen.
				pay(jsonString);
			}
			@Override
			public void onFailed(String arg) {
				Log.i("DDD", "onFailed " + arg);
				ToastUtil.showLongToast(SM_MyOrderListActivity.this.context, "支付请求失败，请稍候再试!");
			}
		});
	}
	
	private void checkPayResult(){
		
		SM_ShoppingMallLogic.getInstance().queryOrderPayStatus(payOrderNo,new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				Log.i("DDD", "onSuccess " + jsonString);
				ToastUtils.showToast(SM_MyOrderListActivity.this, "支付成功", Toast.LENGTH_SHORT);
				// A confirmed payment reloads the first page of the current tab so the order's new
				// status shows.
				currentPage = 1;
				loadDataList(queryDTO);
			}
			
			@Override
			public void onFailed(String arg) {
				Log.i("DDD", "onFailed " + arg);
				ToastUtils.showToast(SM_MyOrderListActivity.this, "支付失败", Toast.LENGTH_SHORT);
			}
		});
	}
	
	/**
	 * Starts the activity named by appending ".wxapi.WXPayEntryActivity" to this app's package, so
	 * package "a.b" gives "a.b.wxapi.WXPayEntryActivity". It passes the charge under the Ping++
	 * charge key; the result comes back through onActivityResult.
	 */
	private void pay(String charge){
		
		Intent intent = new Intent();        
        String packageName = getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}
	
	@Override
	protected void initData() {
		// Initial load goes through the all tab, so the highlight and the query stay in step.
		onClick(allList_Btn);
	}
	
	public void loadDataList(SM_OrderList_QueryDTO queryDTO){
		
		// A null query counts as status 0, which loadIdentifyStatus maps back to the all tab.
		if(queryDTO == null){
			currentLoadOrderStatus = 0;
		}else{
			currentLoadOrderStatus = queryDTO.getOrderStatus();
		}
		// Clears straight away so the old tab's rows vanish while the first page loads; on
		// load-more the existing rows stay.
		if(currentPage == 1){
			dataList.clear();
		}
		orderListAdapter.notifyDataSetChanged();
		
		// If tab A's request gets id 3 and tab B is then pressed (id 4), A's late response sees 4
		// and is dropped, including its hideLoading; B's response hides the loading view.
		final int requestId = ++loadRequestId;
		showLoading("正在加载...");
		// The page size of 20 here must match the 20 used below to decide that no more pages
		// remain.
		SM_ShoppingMallLogic.getInstance().getMyOrderList(UserInfoKeeper.getUserinfo().getUser_id(),currentPage, 20,queryDTO, new HttpCallback() {
			
			@Override
			public void onSuccess(String jsonString) {
				
				if(requestId != loadRequestId){
					return;
				}
				hideLoading();
				try {
					JSONObject json = new JSONObject(jsonString);
					// A missing "dataList" key throws JSONException, handled by the catch, which
					// stops the pull indicators and shows an error toast.
					JSONArray jsonArray = json.getJSONArray("dataList");
					
					orderListView.stopLoadMore();
					orderListView.stopRefresh();
					
					List<SM_MyOrderDTO> orderDTOList = JSON.parseArray(jsonArray.toString(), SM_MyOrderDTO.class);
					
					// A page shorter than 20 means there are no more pages, so pull-to-load is
					// switched off; a new first page (tab, refresh) turns it on again.
					if(currentPage == 1){
						orderListView.setPullLoadEnable(true);
					}
					if(orderDTOList == null ||orderDTOList.size() == 0 || (orderDTOList.size() < 20)){
						orderListView.setPullLoadEnable(false);
					}
					if(currentPage == 1){
						// The empty view is built once, on the first page-1 result, and added
						// beside the list in its parent; the list then shows it whenever dataList
						// is empty.
						if(emptyView == null){
							emptyView = ViewUtils.setNodataView(SM_MyOrderListActivity.this, R.drawable.mall_order_no_info, "暂无订单");
							emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							
							((ViewGroup)orderListView.getParent()).addView(emptyView);
							orderListView.setEmptyView(emptyView);
						}
						
						dataList.clear();
					}
					
					dataList.addAll(orderDTOList);
					orderListAdapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					e.printStackTrace();
					orderListView.stopLoadMore();
					orderListView.stopRefresh();
					ToastUtil.showLongToast(SM_MyOrderListActivity.this.context, "加载失败，请稍候再试!");
				}
			}
			
			@Override
			public void onFailed(String arg) {
				if(requestId != loadRequestId){
					return;
				}
				hideLoading();
				orderListView.stopLoadMore();
				orderListView.stopRefresh();
				// Only a failed load-more rolls the page back, so the next pull retries the same
				// page; page 1 never goes below 1.
				if(currentPage > 1){
					currentPage = currentPage - 1;
				}
			}
		});
	}

	@Override
	protected void bindListener() {
	}
	
	@Override
	public void onBackPressed() {
		if(isShopCar){
			Intent intent = new Intent(this,SM_ShopCarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab highlights itself in shanpao_red, greys the other four, resets to page 1, sets
		// queryDTO's status and reloads. The back case follows the same isShopCar rule as
		// onBackPressed.
		switch (v.getId()) {
		case R.id.btn_back:
			if(isShopCar){
				Intent intent = new Intent(this,SM_ShopCarActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
			
		case R.id.allList_Btn:
			allList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
			payList_Btn.setTextColor(getResources().getColor(R.color.text));
			fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));
			currentPage = 1;
			queryDTO = null;
			loadDataList(queryDTO);
			break;
			
		case R.id.payList_Btn:
			allList_Btn.setTextColor(getResources().getColor(R.color.text));
			payList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
			fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));
			currentPage = 1;
			queryDTO = new SM_OrderList_QueryDTO();
			queryDTO.setOrderStatus(1);
			loadDataList(queryDTO);
			break;
			
		case R.id.fahuoList_Btn:
			allList_Btn.setTextColor(getResources().getColor(R.color.text));
			payList_Btn.setTextColor(getResources().getColor(R.color.text));
			fahuoList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
			shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));
			currentPage = 1;
			queryDTO = new SM_OrderList_QueryDTO();
			queryDTO.setOrderStatus(2);
			loadDataList(queryDTO);
			break;
			
		case R.id.shouhuoList_Btn:	
			allList_Btn.setTextColor(getResources().getColor(R.color.text));
			payList_Btn.setTextColor(getResources().getColor(R.color.text));
			fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			shouhuoList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
			pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));
			currentPage = 1;
			queryDTO = new SM_OrderList_QueryDTO();
			queryDTO.setOrderStatus(3);
			loadDataList(queryDTO);
			break;
			
		case R.id.pingjiaList_Btn:
			allList_Btn.setTextColor(getResources().getColor(R.color.text));
			payList_Btn.setTextColor(getResources().getColor(R.color.text));
			fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
			pingjiaList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
			currentPage = 1;
			queryDTO = new SM_OrderList_QueryDTO();
			queryDTO.setOrderStatus(4);
			loadDataList(queryDTO);
			break;
			
		default:
			break;
		}
	}
	
	//待支付， 待发货， 待收货， 待评价 
	public void loadIdentifyStatus(int identify){
		
		switch (identify) {
		case 0://全部
			onClick(allList_Btn);
			break;
		case 1://待支付
			onClick(payList_Btn);
			break;
		case 2://待发货
			onClick(fahuoList_Btn);
			break;
		case 3://待收货
			onClick(shouhuoList_Btn);
			break;
		case 4://待评价
			onClick(pingjiaList_Btn);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(receiverRegistered){
			return;
		}
		receiverRegistered = true;
		
		IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction("Broadcast_ORDER_LIST_REFRESH");
        
        registerReceiver(orderListReceive, myIntentFilter);  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration made in onResume.
		unregisterReceiver(orderListReceive);  
	}
	
	//收到刷新广播后 刷新订单列表界面
	private BroadcastReceiver orderListReceive = new BroadcastReceiver() {  
    @Override  
       public void onReceive(Context context, Intent intent) {   
           String action = intent.getAction();  
           if(action.equals("Broadcast_ORDER_LIST_REFRESH")){
        	   
        	   //在进行刷新列表之前,  需要将页码重置为1
        	   currentPage = 1;
        	   
        	   // With no "order_status" extra the default is -1, which reloads the tab last
        	   // requested; any other value switches to that status's tab.
        	   int orderStatus = intent.getIntExtra("order_status", -1);
        	   if(orderStatus == -1){
        		   //根据之前的请求 请求历史列表
        		   loadIdentifyStatus(currentLoadOrderStatus);
        	   }else{
        		   //根据用户 附带的参数进行请求
        		   loadIdentifyStatus(orderStatus);
        	   }
           }  
       }  
	};  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a payment result with RESULT_OK is acted on; a cancelled result only reaches super.
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
			// A "success" result from the payment screen leads to a server query of the order's
			// pay status, and that query's outcome decides which toast is shown.
			if(data.getExtras().getString("pay_result").equals("success")){
				checkPayResult();
			}else{
				data.getExtras().getString("error_msg"); // 错误信息
				data.getExtras().getString("extra_msg");
				ToastUtils.showToast(this, "支付失败", Toast.LENGTH_SHORT);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
