/*
 * Shows the logged-in user's saved delivery addresses from the server in a pull-to-refresh list,
 * and lets the user pick one, edit one or add a new one. Picking a row broadcasts that address on
 * "Broadcast_ORDER_ADDRESS_REFRESH" and closes the screen. Edit and add open
 * SM_Order_addressShowActivity. That screen later sends "Broadcast_DELETE_ADDRESS" or
 * "Broadcast_ADRESS_RELOAD", and this activity handles them with two receivers that stay
 * registered from the first onResume until onDestroy. The list, the adapter and both receivers
 * share dataList.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 */
public class SM_Order_addressListActivity extends BaseActivity implements View.OnClickListener{
	
	private Button addNewsAddress;
	
	private XListView addressListView;
	
	/**
	 * The adapter holds this exact list object, so it is changed in place (clear, addAll, remove)
	 * and never reassigned.
	 */
	private List<SM_AddressDTO> dataList = new ArrayList<SM_AddressDTO>();
	private CommonAdapter<SM_AddressDTO> listAdapter;
	
	private ImageButton backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_order_address_list_layout);
		
		initView();
		
		// The callbacks started by initData use listAdapter and addressListView, which initView
		// creates, so initView must run first.
		initData();
	}
	
	@Override
	protected void initView(){
		addNewsAddress = (Button)findViewById(R.id.addnew_address);
		addNewsAddress.setOnClickListener(this);
		
		addressListView = (XListView)findViewById(R.id.address_listView);
		addressListView.setPullRefreshEnable(true);
		addressListView.setPullLoadEnable(false);
		// Pulling the list down runs initData again to reload the whole list; load-more is turned
		// off above.
		addressListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				initData();
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
		
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		listAdapter = new CommonAdapter<SM_AddressDTO>(context, R.layout.sm_activity_order_address_list_layout_item,dataList){
			@Override
			public void convert(ViewHolder viewHolder, final SM_AddressDTO item) {
				viewHolder.setText(R.id.address_userinfo,item.getName()+"      "+item.getTel());
				// Builds the address line by joining the province, city and area names and the
				// detail text with commas.
				viewHolder.setText(R.id.address_textview, "收货地址:"+item.getProvName()+","+item.getCityName()+","+item.getAreaName()+","+item.getDetail());
				
				Button selectBtn = (Button)viewHolder.getView(R.id.item_selectbtn);
				final ImageView stateImageView = (ImageView)viewHolder.getView(R.id.item_select_img);
				selectBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// When isSelect() is false, the tapped address is sent as the serializable
						// "dto" extra and this screen closes; otherwise only the icon is reset to
						// unselected.
						if(item.isSelect()){
							stateImageView.setImageResource(R.drawable.sm_radio_un_select);
						}else{
							stateImageView.setImageResource(R.drawable.sm_radio_select);
							
							Intent intent = new Intent("Broadcast_ORDER_ADDRESS_REFRESH");
							Bundle bundle = new Bundle();
							bundle.putSerializable("dto", item);
							intent.putExtras(bundle);
							// Limits delivery of the broadcast to receivers inside this app's
							// package.
							intent.setPackage(getPackageName());
							sendBroadcast(intent);
							finish();
						}
					}
				});
				
				// Runs on every bind, because rows are reused, so the radio icon always reflects
				// the address's default flag.
				if(item.getDefaultFlag()){
					stateImageView.setImageResource(R.drawable.sm_radio_select);
				}else{
					stateImageView.setImageResource(R.drawable.sm_radio_un_select);
				}
				
				Button editBtn = (Button)viewHolder.getView(R.id.item_edit_btn);
				editBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Passes the address under "address"; the detail screen treats a present
						// extra as edit mode.
						Intent intent = new Intent(SM_Order_addressListActivity.this,SM_Order_addressShowActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("address", item);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		};
		
		addressListView.setAdapter(listAdapter);
		
	}
	
	@Override
	protected void initData(){

		// The list is requested for the id of the currently stored user.
		long member_id = UserInfoKeeper.getUserinfo().getUser_id();
		showLoading("正在加载...");
		SM_ShoppingMallLogic.getInstance().getAdressInfoList(member_id, new HttpCallback() {
			
			@Override
			public void onSuccess(String jsonString) {
				LogX.e("getAdressInfoList", jsonString);
				List<SM_AddressDTO> list = SM_HttpDataParser.parserAddressList(jsonString);
				
				// Replaces the rows in place so the adapter's reference stays valid, then
				// refreshes the view.
				dataList.clear();
				dataList.addAll(list);
				listAdapter.notifyDataSetChanged();
				
				hideLoading();
				// Called on both success and failure so the pull-to-refresh indicator always
				// stops.
				addressListView.stopRefresh();
			}
			
			@Override
			public void onFailed(String message) {
				LogX.e("getAdressInfoList", message);
				hideLoading();
				addressListView.stopRefresh();
			}
		});
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.addnew_address:
			Intent intent = new Intent(this,SM_Order_addressShowActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private boolean receiverRegistered;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs every time the screen returns to the front, so this flag keeps the
		// receivers from being registered more than once.
		if(receiverRegistered){
			return;
		}
		receiverRegistered = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("Broadcast_DELETE_ADDRESS");
		registerReceiver(broadcastReceiver, filter );
		
		IntentFilter refreshfFilter = new IntentFilter();
		refreshfFilter.addAction("Broadcast_ADRESS_RELOAD");
		registerReceiver(refreshListDataBroadCast,refreshfFilter);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			int id;
			try {
				// The id arrives as a string; a missing or non-numeric value throws
				// NumberFormatException and the broadcast is ignored.
				id = Integer.parseInt(intent.getStringExtra("delete_id"));
			} catch (NumberFormatException e) {
				return;
			}
			for(SM_AddressDTO addressDTO : dataList){
				if(addressDTO.getId() == id){
					// The loop breaks right after the removal because continuing to iterate a list
					// changed inside a for-each loop would throw ConcurrentModificationException.
					dataList.remove(addressDTO);
					listAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	};
	
	private BroadcastReceiver refreshListDataBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sent after an address is saved, so the list is fetched again from the server.
			initData();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here because both were registered together in onResume.
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(refreshListDataBroadCast);
	}
}
