/*
 * Shows the user's saved goods and saved shops in one XListView, swapping between two
 * CommonAdapters that each wrap their own list. initData opens the goods tab, and the two tab
 * buttons restyle themselves, set currentSelectIndex and call the matching refresh method. Each
 * refresh method asks listCollect for data only while its list is empty, using type 1 for goods
 * and 2 for shops, and appends the parsed "dataList" array. Later switches reuse what is already
 * held. The item click handler reads currentSelectIndex to pick the list and the detail screen a
 * row opens.
 */
package com.lorvovel.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_CollectGoodDTO;
import com.lorvovel.DTO.SM_CollectShopDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class SM_CollectionListActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton btn_back;
	private Button shop_collection_list, goods_collection_list;
	private XListView collection_listview;
	/**
	 * Both lists back their adapters and are filled at most once per successful load; nothing
	 * clears them, so they serve as the per-tab cache for the activity's lifetime.
	 */
	private List<SM_CollectGoodDTO> goodsListData = new ArrayList<SM_CollectGoodDTO>();
	private List<SM_CollectShopDTO> shopListData = new ArrayList<SM_CollectShopDTO>();
	private CommonAdapter<SM_CollectGoodDTO> goodsListAdapter;
	private CommonAdapter<SM_CollectShopDTO> shopListAdapter;
	/**
	 * 0 selects the goods tab and 1 the shop tab; the row click handler and both network callbacks
	 * read it to decide which list or adapter applies.
	 */
	private int currentSelectIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_mycollect_list);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		shop_collection_list = (Button) findViewById(R.id.shop_collection_list);
		shop_collection_list.setOnClickListener(this);
		goods_collection_list = (Button) findViewById(R.id.goods_collection_list);
		goods_collection_list.setOnClickListener(this);
		collection_listview = (XListView) findViewById(R.id.collection_listview);
		// Pull-to-refresh and load-more are both off, so each tab's whole list comes from a single
		// request.
		collection_listview.setPullRefreshEnable(false);
		collection_listview.setPullLoadEnable(false);
		collection_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row is looked up by the listener's id, cast to int, in whichever list the
				// current tab shows.
				switch (currentSelectIndex) {
				case 0:
					SM_CollectGoodDTO dto = goodsListData.get((int) id);
					SM_App.getInstance().intentGoodsDetailAction(SM_CollectionListActivity.this, dto.getCollectNo());
					break;

				case 1:
					SM_CollectShopDTO dto2 = shopListData.get((int) id);
					// The shop's collect number is held as a string and must parse as an int,
					// otherwise Integer.parseInt throws NumberFormatException.
					SM_App.getInstance().intentToShopDetail(SM_CollectionListActivity.this, Integer.parseInt(dto2.getCollectNo()), 0);
					break;
				default:
					break;
				}

			}
		});
		goodsListAdapter = new CommonAdapter<SM_CollectGoodDTO>(this, R.layout.sm_activity_mycollect_list_goods_item, goodsListData) {

			@Override
			public void convert(ViewHolder viewHolder, SM_CollectGoodDTO o) {
				viewHolder.setText(R.id.goods_title, o.getCollectName());
				// A price of 12.5 is shown as "￥12.5", and a sell count of 30 as "30人购买".
				viewHolder.setText(R.id.goods_price, "￥" + String.valueOf(o.getPrice()));
				viewHolder.setText(R.id.goods_buy_peoplenums, String.valueOf(o.getSellCount()) + "人购买");
				viewHolder.setImage(R.id.goods_icon, o.getCollectImg());

			}

		};
		shopListAdapter = new CommonAdapter<SM_CollectShopDTO>(this, R.layout.sm_activity_mycollect_list_shop_item, shopListData) {

			@Override
			public void convert(ViewHolder viewHolder, SM_CollectShopDTO o) {
				ImageView logoView = viewHolder.getView(R.id.shop_icon);
				// Shop rows load their logo through BitmapCache straight into the ImageView rather
				// than through ViewHolder.setImage.
				BitmapCache.display(o.getCollectImg(), logoView);
				viewHolder.setText(R.id.shop_name_textView, o.getCollectName());
			}

		};
	}

	@Override
	protected void initData() {
		// The goods tab is the starting selection, so the first request made is the goods one
		// (type 1).
		currentSelectIndex =0;
		refreshGoodsList();

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.shop_collection_list:
			// The pressed tab takes the highlight colours and the other tab is greyed; the goods
			// branch below mirrors this.
			shop_collection_list.setBackgroundColor(getResources().getColor(R.color.union_filter_bg_color));
			shop_collection_list.setTextColor(getResources().getColor(R.color.white));
			goods_collection_list.setBackgroundColor(getResources().getColor(R.color.bacground_grey));
			goods_collection_list.setTextColor(getResources().getColor(R.color.text));
			currentSelectIndex = 1;
			refreshShopList();
			break;
		case R.id.goods_collection_list:
			goods_collection_list.setBackgroundColor(getResources().getColor(R.color.union_filter_bg_color));
			goods_collection_list.setTextColor(getResources().getColor(R.color.white));
			shop_collection_list.setBackgroundColor(getResources().getColor(R.color.bacground_grey));
			shop_collection_list.setTextColor(getResources().getColor(R.color.text));
			currentSelectIndex = 0;
			refreshGoodsList();
			break;
		default:
			break;
		}

	}

	public void refreshGoodsList() {
		// A non-empty list counts as already loaded, so the adapter is only reattached and no
		// request is sent; if the server returned no items, each visit to the tab asks again.
		if(goodsListData.size() >0){
			collection_listview.setAdapter(goodsListAdapter);
			goodsListAdapter.notifyDataSetChanged();
		}else{
			showLoading("正在加载...");
			SM_ShoppingMallLogic.getInstance().listCollect(UserInfoKeeper.getUserinfo().getUser_id(), 1, new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					// The loading indicator is hidden before parsing, so a malformed reply still
					// clears it.
					hideLoading();
					List<SM_CollectGoodDTO> list = null;
					try {
						JSONObject jsonObj = new JSONObject(jsonString);
						// The reply must be a JSON object holding a "dataList" array; if it is
						// not, a JSONException is caught, list stays null and nothing is added.
						JSONArray jsonArray = jsonObj.getJSONArray("dataList");
						list = JSON.parseArray(jsonArray.toString(), SM_CollectGoodDTO.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (list == null || list.size() < 0) {
					}else{
						goodsListData.addAll(list);
						// The adapter is set here as well as in the cached branch because the list
						// view may still hold the other tab's adapter; a late reply leaves the shop tab.
						if(currentSelectIndex == 0){
							collection_listview.setAdapter(goodsListAdapter);
						}
						goodsListAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public void onFailed(String arg) {
					// On failure the list stays empty, so the next switch to this tab retries the
					// request.
					hideLoading();
					ToastUtil.showLongToast(context,"数据加载失败,请稍后再试");

				}
			});
		}
		
	}

	public void refreshShopList() {
		if(shopListData.size()>0){
			collection_listview.setAdapter(shopListAdapter);
			shopListAdapter.notifyDataSetChanged();
		}else{
			showLoading("正在加载...");
			// The shop list repeats the goods flow with type 2 and the shop adapter.
			SM_ShoppingMallLogic.getInstance().listCollect(UserInfoKeeper.getUserinfo().getUser_id(), 2, new HttpCallback() {
				@Override
				public void onSuccess(String jsonString) {
					hideLoading();
					List<SM_CollectShopDTO> list = null;
					try {
						JSONObject jsonObj = new JSONObject(jsonString);
						JSONArray jsonArray = jsonObj.getJSONArray("dataList");
						list = JSON.parseArray(jsonArray.toString(), SM_CollectShopDTO.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (list == null || list.size() < 0) {
					}else{
						shopListData.addAll(list);
						// The shop adapter is attached only if the shop tab is still selected when
						// the reply arrives; otherwise the data is just cached for later.
						if(currentSelectIndex == 1){
							collection_listview.setAdapter(shopListAdapter);
						}
						shopListAdapter.notifyDataSetChanged();
					}

				}

				@Override
				public void onFailed(String arg) {
					hideLoading();
					ToastUtil.showLongToast(context,"数据加载失败,请稍后再试");

				}
			});
		}
		
	}
}
