/*
 * Form for adding a new delivery address or editing an existing one, shown as five fixed rows
 * (name, phone, area, detail, postcode) backed by the maps in infoList. Typed text reaches
 * infoList when an EditText loses focus. The area row opens SM_Order_CityListActivity instead,
 * which leaves the chosen codes and names in SM_App fields and signals "Broadcast_AREA_SELECT".
 * Saving builds a new SM_AddressDTO from infoList, the SM_App area codes and the default flag,
 * posts it, then broadcasts "Broadcast_ADRESS_RELOAD". Deleting posts the id and broadcasts it on
 * "Broadcast_DELETE_ADDRESS" so the address list can drop the row.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.ToastUtils;

import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址详细信息界面
 */
public class SM_Order_addressShowActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener , View.OnFocusChangeListener{
	
	private TextView header_view_title;
	private LinearLayout defaultActionFrameLayout ;
	private ImageView defaultSelectImageViewYES;
	private ListView listView;
	private Button saveBtn;
	private ImageButton backBtn; 
	private Button btn_delete;
	
	/**
	 * Null when the screen is opened to add a new address; this decides the title, whether delete
	 * is shown and whether the id is copied on save.
	 */
	private SM_AddressDTO addressDTO;//当前正在编辑的地址对象
	
	/**
	 * Starts from the edited address's default flag (false for a new address), is toggled by the
	 * default row and is sent with the save.
	 */
	private boolean isSetDefault;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_order_address_show_layout);
		
		addressDTO = (SM_AddressDTO)getIntent().getSerializableExtra("address");
		if(addressDTO != null){
			isSetDefault = addressDTO.getDefaultFlag();
		}
		
		// initData fills infoList and seeds the SM_App area fields before initView builds the
		// adapter over that list.
		initData();
		
		initView();
	}
	
	@Override
	protected void initView(){
		defaultActionFrameLayout = (LinearLayout)findViewById(R.id.default_action_frame_layout);
		defaultActionFrameLayout.setOnClickListener(this);
		
		defaultSelectImageViewYES = (ImageView)findViewById(R.id.default_btn_select_yes_img);
		if(isSetDefault){
			defaultSelectImageViewYES.setVisibility(View.VISIBLE);
		}else{
			defaultSelectImageViewYES.setVisibility(View.INVISIBLE);
		}
		
		listView = (ListView)findViewById(R.id.info_show_list);
		saveBtn = (Button)findViewById(R.id.save_address);
		saveBtn.setOnClickListener(this);
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		btn_delete = (Button)findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);
		
		header_view_title = (TextView)findViewById(R.id.header_view_title);
		if(addressDTO == null){
			header_view_title.setText("新增收货地址");
			btn_delete.setVisibility(View.INVISIBLE);
		}else{
			header_view_title.setText("修改收货地址");
			btn_delete.setVisibility(View.VISIBLE);
		}
		
		
		listAdapter = new CommonAdapter<Map<String,String>>(context, R.layout.sm_activity_order_address_show_layout_item, infoList) {
			
			@Override
			public void convert(ViewHolder viewHolder, final Map<String, String> item) {
				String title = item.get("title");
				viewHolder.setText(R.id.info_title, title);
				
				final EditText editText = (EditText)viewHolder.getView(R.id.info_detail);
				editText.setOnEditorActionListener(SM_Order_addressShowActivity.this);
				editText.setOnFocusChangeListener(SM_Order_addressShowActivity.this);
				// Each EditText is tagged with its row index as a string; onFocusChange and
				// onEditorAction parse it back to find which row or field to update.
				editText.setTag(String.valueOf(viewHolder.getPosition()));
				editText.setText(item.get("value"));
				editText.setHint(item.get("hint"));
				// The input type is chosen from the row title; the phone row is also capped at 11
				// characters, which matches the minimum length checked on save.
				if(title.contains("邮政编码")){
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				}else if(title.contains("手机号码")){
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter (11) });// 设置输入框最大长度
				}
				
				// Row 2 is the area row: instead of being typed, it shows a button that opens the
				// city picker.
				if(viewHolder.getPosition() == 2){
					Button btn = (Button)viewHolder.getView(R.id.item_click_Btn);
					btn.setVisibility(View.VISIBLE);
					btn.setOnClickListener(SM_Order_addressShowActivity.this);
					
					ImageView img = (ImageView)viewHolder.getView(R.id.item_detail_img);
					img.setVisibility(View.VISIBLE);
				}
				
			}
		};
		listView.setAdapter(listAdapter);
		
	}
	
	List<Map<String, String>> infoList = new ArrayList<Map<String,String>>();
	private CommonAdapter<Map<String,String>> listAdapter;
	
	/**
	 * Every row map has "title", "hint" and "value" keys; save reads only "value".
	 */
	public Map<String,String> getListItemMap(String title,String hint,String value){
		Map<String, String> listItemMap = new HashMap<String, String>();
		listItemMap.put("title", title);
		listItemMap.put("hint", hint);
		listItemMap.put("value", value);
		return listItemMap;
	}
	@Override
	protected void initData(){
		// The row order is fixed (0 name, 1 phone, 2 area, 3 detail, 4 postcode), and the tags,
		// the area receiver and save all rely on these indices.
		for(int i=0;i<5;i++){
			Map<String, String> map = null;
			switch (i) {
			case 0:
				String name = "";
				if(addressDTO != null){
					name = addressDTO.getName();
				}
				map = getListItemMap("收货人", "请输入收货人名称",name);
				break;
			case 1:
				String tel = "";
				if(addressDTO != null){
					tel = addressDTO.getTel();
				}
				map = getListItemMap("手机号码", "请输入手机号码",tel);
				break;
			case 2:
				String area = "";
				if(addressDTO != null){
					// When editing, the area row shows "province,city,area" names, and the
					// existing codes are copied into SM_App so that saving without picking again
					// sends the same codes.
					area = addressDTO.getProvName() + "," + addressDTO.getCityName() + "," + addressDTO.getAreaName();
					SM_App.getInstance().F_Code = addressDTO.getProv();
					SM_App.getInstance().F_Name = addressDTO.getProvName();
					SM_App.getInstance().S_Code = addressDTO.getCity();
					SM_App.getInstance().S_Name = addressDTO.getCityName();
					SM_App.getInstance().T_Code = addressDTO.getArea();
					SM_App.getInstance().T_Name = addressDTO.getAreaName();
				}
				map = getListItemMap("所在区域", "请选择省份城市",area);
				break;
			case 3:
				String addressDetail = "";
				if(addressDTO != null){
					addressDetail = addressDTO.getDetail();
				}
				map = getListItemMap("详细地址", "请输入详细地址",addressDetail);
				break;
			case 4:
				String postCode = "";
				if(addressDTO != null){
					postCode = addressDTO.getPostCode();
				}
				map = getListItemMap("邮政编码", "请输入邮政编码",postCode);
				break;
			}
			infoList.add(map);
		}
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
		case R.id.btn_delete:
			showLoading("正在删除...");
			// addressDTO is set here because the delete button is made visible only in edit mode.
			SM_ShoppingMallLogic.getInstance().deleteAddressItem(addressDTO.getId()
					, UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
				
				@Override
				public void onSuccess(String jsonString) {
					ToastUtil.showLongToast(context, "删除成功");
					hideLoading();
					
					Intent intent = new Intent("Broadcast_DELETE_ADDRESS");
					// The id is sent as a string; the list screen parses it back with
					// Integer.parseInt.
					intent.putExtra("delete_id", String.valueOf(addressDTO.getId()));
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					finish();
				}
				
				@Override
				public void onFailed(String message) {
					ToastUtil.showLongToast(context, "删除失败，请稍后再试");
					hideLoading();
				}
			});
			break;
		case R.id.default_action_frame_layout:
			isSetDefault = !isSetDefault;
			defaultSelectImageViewYES.setVisibility(isSetDefault ? View.VISIBLE : View.INVISIBLE);
			break;
		case R.id.save_address:
			// 正在编辑的输入框失去焦点后, 其内容才写入 infoList
			listView.clearFocus();
			SM_AddressDTO dto = new SM_AddressDTO();
			// The id is copied only when editing; a new address leaves it at the DTO's default.
			if(addressDTO != null){
				dto.setId(addressDTO.getId());
			}
			// The same user id fills both the string userId field and the numeric memberId field.
			dto.setUserId(UserInfoKeeper.getUserinfo().getUser_id() + "");
			dto.setMemberId(UserInfoKeeper.getUserinfo().getUser_id());
			//收货人
			String name = infoList.get(0).get("value");
			if(TextUtils.isEmpty(name)){
				ToastUtils.showSHORTToast(this, "请输入收货人名称");
				return;
			}else{
				dto.setName(name);
			}
			//手机号
			String tel = infoList.get(1).get("value");
			if(TextUtils.isEmpty(tel)){
				ToastUtils.showSHORTToast(this, "请输入手机号码");
				return;
			}else if(tel.length() < 11){
				ToastUtils.showSHORTToast(this, "请输入正确格式的手机号码");
				return;
			}else{
				dto.setTel(tel);
			}
			//所在区域
			if(TextUtils.isEmpty(infoList.get(2).get("value"))){
				ToastUtils.showSHORTToast(this, "请选择省份城市");
				return;
			}
			dto.setProv(SM_App.getInstance().F_Code);
			dto.setCity(SM_App.getInstance().S_Code);
			dto.setArea(SM_App.getInstance().T_Code);
			
			// Detail and postcode are sent without validation and may be empty.
			dto.setDetail(infoList.get(3).get("value"));
			dto.setPostCode(infoList.get(4).get("value"));
			dto.setDefaultFlag(isSetDefault);
			showLoading("正在提交...");
			SM_ShoppingMallLogic.getInstance().saveAddressInfo(dto,new HttpCallback() {
				
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					ToastUtil.showLongToast(context, "添加成功");
					// Tells the address list to fetch all addresses again before this screen
					// closes.
					Intent intent = new Intent("Broadcast_ADRESS_RELOAD");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					finish();
				}
				
				@Override
				public void onFailed(String message) {
					hideLoading();
					ToastUtil.showLongToast(context, "添加失败，请稍后再试");
				}
			});
			break;
		case R.id.item_click_Btn:
			// The picker reports its choice back through the "Broadcast_AREA_SELECT" receiver, not
			// through an activity result.
			Intent intent = new Intent(this,SM_Order_CityListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onEditorAction(TextView textView, int actionId,KeyEvent arg2) {
		
		// 新增地址时没有可写入的地址对象
		if(addressDTO == null){
			return false;
		}
		// The action writes straight into the edited addressDTO's fields, not into infoList; tag 2
		// has no case because the area is set only by the picker.
		int tag = Integer.parseInt((String) textView.getTag());
		switch (tag) {
		case 0:
			String name = textView.getText().toString();
			addressDTO.setName(name);
			break;
		case 1:
			String tel = textView.getText().toString();
			addressDTO.setTel(tel);
			break;
		case 3:
			String detail = textView.getText().toString();
			addressDTO.setDetail(detail);
			break;
		case 4:
			String postCode = textView.getText().toString();
			addressDTO.setPostCode(postCode);
			break;
		}
		
		
		return false;
	}
	
	private boolean receiverRegistered;

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the area receiver only on the first onResume; onDestroy unregisters it.
		if(receiverRegistered){
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Broadcast_AREA_SELECT");
		registerReceiver(areaSelectBroadcast, intentFilter);
	}
	
	private BroadcastReceiver areaSelectBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Map<String, String> map = infoList.get(2);
			// Rebuilds row 2's value from the names the picker left in SM_App, joined as
			// "province,city,area", then redraws the list.
			map.put("value", SM_App.getInstance().F_Name
					+","+SM_App.getInstance().S_Name
					+","+SM_App.getInstance().T_Name);
			listAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only losing focus commits the text, writing it into the infoList row named by the tag;
		// save reads values only from infoList.
		if(!hasFocus){
			String editStr = ((EditText)view).getText().toString();
			int tag = Integer.parseInt((String) view.getTag());
			infoList.get(tag).put("value", editStr);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the single registration made in onResume.
		unregisterReceiver(areaSelectBroadcast);
	}
}
