/*
 * Shows a shopping mall home screen: a list header with a banner pager, an indicator and three
 * featured goods tiles, followed by one list row per shelf. onCreate builds the views, then
 * initData requests the banner data. On success the pager and tiles are filled and loadListData
 * requests the shelves; on failure the shelves are still requested. The shelf response is
 * flattened into mainListData, and a fresh CommonAdapter renders row 0 as a brand strip and every
 * other row as a goods shelf. Clicks on header tiles, shelf buttons, brand tiles and toolbar
 * buttons all go through onClick, which picks the target activity by view id.
 */
package com.lorvovel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.milelio.shanpao.ui.fragment.BaseFragmentActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.DTO.SM_GoodsShelves;
import com.lorvovel.DTO.SM_GoodsShelvesItemDTO;
import com.lorvovel.DTO.SM_MainAdDTO;
import com.lorvovel.Fragments.SM_AdHeaderFragment;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.SM_BuyerShowListActivity;
import com.lorvovel.acitvity.SM_GoodsCataSelectActivity;
import com.lorvovel.acitvity.SM_GoodsListActivity;
import com.lorvovel.acitvity.SM_GoodsSearchActivity;
import com.lorvovel.acitvity.SM_PinpaiAllListActivity;
import com.lorvovel.acitvity.SM_ShopCarActivity;
import com.lorvovel.utils.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SM_FragmentShoppingMall extends BaseFragmentActivity implements
		View.OnClickListener {

	/** 主数据列表 */
	private List<Object> mainListData = new ArrayList<Object>();
	/** 主数据列表适配器 */
	private CommonAdapter mainListAdapter;
	/** 主要列表控件 */
	private XListView mainListView;
	private Object mainAdData;
	/** 轮播广告 */
	private ViewPager headerViewPager;

	private LayoutInflater layoutInflater;

	private RadioGroup rg_indicator;

	private Button searchActionBtn;

	/**
	 * Banner entries from the last successful banner load; the pager adapter reads this list
	 * whenever it builds pages, so it must be set before that adapter is attached.
	 */
	private List<SM_MainAdDTO> adDataList;

	/**
	 * Goods from the same response; only the first three are shown, in the header tiles.
	 */
	private List<SM_GoodsDTO> topGoodsList;

	private View headerView;

	private View hotView;

	private View yimaiView;

	private View zhekouView;
	private ImageView zhekouImageView;
	private TextView zhekouPriceTextView;
	private ImageView remaiImageView;
	private ImageView yimaiImageView;

	private TextView remaiTextView;
	private TextView yimaiPriceTextView;
	/** 打开购物车 */
	private ImageButton shoppingCatBtn;
	private LinearLayout goods_shelf_contentLayout;
	private ImageButton openCataBtn;
	private ImageButton backBtn;
	/**
	 * Latest parsed shelf response; its values, taken in key iteration order, become the list
	 * rows.
	 */
	private Map<String, Object> shelvesDataMap;
	/** Counts banner loads, so each load's pages get item ids of their own. */
	private long bannerLoads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_fragment_shoppingmall);
		// The layout must be set before initView looks up views, and layoutInflater before
		// initView inflates the header; initData comes last because its callbacks write into those
		// views.
		layoutInflater = getLayoutInflater();
		initView();
		initData();
		// 每次进入都更新用户信息
		SM_App.getInstance().updateUserInfo();
	}

	protected void initView() {
		mainListView = (XListView) findViewById(R.id.shopping_mall_list);
		// Only pull-to-refresh is enabled, and a refresh reruns the whole banner-then-shelves
		// sequence through initData.
		mainListView.setPullLoadEnable(false);
		mainListView.setPullRefreshEnable(true);
		mainListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 刷新
				initData();
			}

			@Override
			public void onLoadMore() {
			}
		});
		this.openCataBtn = (ImageButton) this.findViewById(R.id.opencata);
		this.shoppingCatBtn = (ImageButton) this
				.findViewById(R.id.open_shopping_cat);
		findViewById(R.id.catalist).setVisibility(View.GONE);
		this.backBtn = (ImageButton) this.findViewById(R.id.btn_back);
		this.searchActionBtn = (Button) this.findViewById(R.id.search_btn);
		this.searchActionBtn.setOnClickListener(this);
		this.openCataBtn.setOnClickListener(this);
		this.shoppingCatBtn.setOnClickListener(this);
		this.backBtn.setOnClickListener(this);
		// 初始化头部广告视图
		View headerView = layoutInflater.inflate(R.layout.sm_main_list_adheader,
				mainListView, false);

		headerViewPager = (ViewPager) headerView
				.findViewById(R.id.viewpager_default);
		rg_indicator = (RadioGroup) headerView.findViewById(R.id.rg_indicator);
		zhekouView = headerView.findViewById(R.id.goods_cata_layout_zhekou);
		zhekouView.setOnClickListener(this);
		zhekouImageView = (ImageView) headerView
				.findViewById(R.id.zhekou_goods_img);
		zhekouPriceTextView = (TextView) headerView
				.findViewById(R.id.zhekou_goods_title);
		yimaiView = headerView.findViewById(R.id.goods_cata_layout_yimai);
		yimaiView.setOnClickListener(this);
		yimaiImageView = (ImageView) headerView
				.findViewById(R.id.yimai_goods_img);
		yimaiPriceTextView = (TextView) headerView
				.findViewById(R.id.yimai_goods_title);
		hotView = headerView.findViewById(R.id.goods_cata_layout_hot);
		hotView.setOnClickListener(this);
		remaiImageView = (ImageView) headerView
				.findViewById(R.id.remai_goods_img);
		remaiTextView = (TextView) headerView
				.findViewById(R.id.remai_goods_title);
		// The header is added only once here; later loads refill the same header views rather than
		// adding it again.
		mainListView.addHeaderView(headerView);
	}

	public void initLoadingDialog() {

	}

	// 设置广告头数据
	public void setHeaderAdData(String jsonString) {
		// The parser returns raw lists under the keys "banners" and "goods", assigned unchecked to
		// the typed fields, so a missing key leaves that field null.
		Map<String, List> dataMap = SM_HttpDataParser
				.parserAdHeader(jsonString);
		adDataList = dataMap.get("banners");
		topGoodsList = dataMap.get("goods");
	}

	// 初始化数据
	protected void initData() {
		loadIndexAdHeaderData();
	}

	public void loadIndexAdHeaderData() {
		// This dialog is closed in both callbacks below and again in the callbacks of
		// loadListData.
		showProgressDialog(this, false);
		SM_ShoppingMallLogic.getInstance().getIndexBanner(new HttpCallback() {

			@Override
			public void onSuccess(String jsonString) {
				closeProgressDialog();
				setHeaderAdData(jsonString);
				// The pre-increment gives each successful load a new number, starting at 1, which
				// the adapter below captures.
				final long load = ++bannerLoads;
				// A new pager adapter with new item ids is built on each success, so a refresh
				// shows the latest banner list instead of the pages the fragment manager holds.
				headerViewPager.setAdapter(new FragmentPagerAdapter(
						getSupportFragmentManager()) {
					@Override
					public Fragment getItem(int position) {
						SM_MainAdDTO dto = adDataList.get(position);
						SM_AdHeaderFragment fragment = SM_AdHeaderFragment
								.newInstance(
										SM_FragmentShoppingMall.this,
										dto.getTitle(),
										dto.getImgUrl(),
										dto.getTargetUrl(),
										dto.getGoodsCode());
						return fragment;
					}

					@Override
					public int getCount() {
						return adDataList.size();
					}

					@Override
					public long getItemId(int position) {
						// Example: the second load (load = 2) gives position 3 the id (2 << 16) +
						// 3 = 131075, while the first load's ids start at 65536, so ids never
						// repeat across loads while a load has fewer than 65536 banners.
						// FragmentPagerAdapter looks up existing fragments by this id, so new ids
						// make it call getItem again.
						return (load << 16) + position;
					}
				});
				// The indicator count follows the size of the newly loaded banner list.
				ViewUtils.setIndicator(
						SM_FragmentShoppingMall.this, adDataList.size(),
						headerViewPager, rg_indicator);
				// Shelves are requested only after the banner data is in place, and the tiles are
				// filled from topGoodsList, which setHeaderAdData has just set.
				loadListData();
				loadHeaderGoodInfo();
			}

			@Override
			public void onFailed(String arg) {
				closeProgressDialog();
				// A failed banner request still loads the shelves, leaving the pager and tiles as
				// they were.
				loadListData();
			}
		});
	}

	public void loadHeaderGoodInfo() {
		// Index 0 fills the zhekou tile, 1 the remai tile and 2 the yimai tile. Goods past the
		// third are ignored, and with fewer than three goods the remaining tiles keep their
		// earlier content.
		for (int i = 0; i < topGoodsList.size(); i++) {
			SM_GoodsDTO goodsDTO = topGoodsList.get(i);
			if (i == 0) {
				zhekouPriceTextView.setText("￥" + goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(), zhekouImageView);// 加载图片
			} else if (i == 1) {
				remaiTextView.setText("￥" + goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(), remaiImageView);// 加载图片
			} else if (i == 2) {
				yimaiPriceTextView.setText("￥" + goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(), yimaiImageView);// 加载图片
			}
		}
	}

	public void loadListData() {
		SM_ShoppingMallLogic.getInstance().getIndexListInfo(new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				closeProgressDialog();
				// Cleared first so that a pull-to-refresh replaces the rows instead of appending
				// to them.
				mainListData.clear();
				// 解析货架数据
				shelvesDataMap = SM_HttpDataParser
						.parserShelvesList(jsonString);
				Set set = shelvesDataMap.keySet();
				String key;
				// Rows are added in the map's key iteration order. loadListAdapter casts position
				// 0 to a brand list and every later position to SM_GoodsShelves, so this order
				// decides how each row is read.
				for (Iterator iter = set.iterator(); iter.hasNext();) {
					key = (String) iter.next();
					Object object = shelvesDataMap.get(key);
					mainListData.add(object);
				}
				// 设置适配器
				loadListAdapter();
				// 通知刷新完成
				mainListView.stopRefresh();
			}

			@Override
			public void onFailed(String arg) {
				closeProgressDialog();
				// Ends the refresh animation even though the list keeps its previous rows.
				mainListView.stopRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.opencata:
			// 打开分类界面
			Intent cataIntent = new Intent(this,
					SM_GoodsCataSelectActivity.class);
			startActivity(cataIntent);
			break;
		case R.id.open_shopping_cat:
			Intent intent = new Intent(this, SM_ShopCarActivity.class);
			startActivity(intent);
			break;
		case R.id.search_btn:
			intent = new Intent(this, SM_GoodsSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.goods_group_detail:
			// The tag holds "0" for the brand row and the shelf's category id for all other rows,
			// as set in convert. A value of 0 opens the full brand list, and any other value is
			// sent as query_cataid.
			int position = Integer.parseInt((String) v.getTag());
			switch (position) {
			case 0:
				intent = new Intent(this, SM_PinpaiAllListActivity.class);
				startActivity(intent);
				return;
			default:
				String cataId = (String) v.getTag();
				intent = new Intent(this, SM_GoodsListActivity.class);
				intent.putExtra("query_cataid", cataId);
				startActivity(intent);
			}
			return;
		// The three header tiles open a goods list filtered by query_act "2", a goods list
		// filtered by query_hot "1", or the buyer show list.
		case R.id.goods_cata_layout_zhekou:
			intent = new Intent(this, SM_GoodsListActivity.class);
			intent.putExtra("query_act", "2");
			startActivity(intent);
			break;
		case R.id.goods_cata_layout_hot:
			intent = new Intent(this, SM_GoodsListActivity.class);
			intent.putExtra("query_hot", "1");
			startActivity(intent);
			break;
		case R.id.goods_cata_layout_yimai:
			intent = new Intent(this,
					SM_BuyerShowListActivity.class);
			startActivity(intent);
			break;
		case R.id.pingpai_brand_layout_id:
			// The clicked view's tag is expected to be an SM_BrandDTO, like the tags set on brand
			// tiles in convert; its id is sent as a string.
			SM_BrandDTO brandDTO = (SM_BrandDTO) v.getTag();
			intent = new Intent(this, SM_GoodsListActivity.class);
			intent.putExtra("query_BrandId", String.valueOf(brandDTO.getId()));
			startActivity(intent);
			break;
		}
	}

	public void loadAdInfo() {
	}

	/**
	 * 加载每组货物列表
	 */
	public void loadListAdapter() {
		// 设置适配器
		mainListAdapter = new CommonAdapter<Object>(this,
				R.layout.sm_main_goods_shelf, mainListData) {
			@Override
			public void convert(ViewHolder viewHolder, Object o) {
				goods_shelf_contentLayout = (LinearLayout) viewHolder
						.getView(R.id.goods_shelf_content);
				Button detailBtn = (Button) viewHolder
						.getView(R.id.goods_group_detail);
				// For shelf rows this position tag is overwritten with the category id further
				// down, so only row 0 keeps "0".
				detailBtn.setTag("" + viewHolder.getPosition());
				detailBtn.setOnClickListener(SM_FragmentShoppingMall.this);
				// Recycled row views still hold items from their previous row, so the strip is
				// emptied before it is refilled.
				goods_shelf_contentLayout.removeAllViews();
				switch (viewHolder.getPosition()) {
				// Row 0 is the brand strip, and its title is fixed rather than taken from the
				// data.
				case 0:
					viewHolder.setText(R.id.goods_shelf_title, "品牌街区");
					List<SM_BrandDTO> dataList = (List<SM_BrandDTO>) o;
					for (int i = 0; i < dataList.size(); i++) {
						SM_BrandDTO brandDTO = dataList.get(i);
						LinearLayout.LayoutParams lp;
						lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						lp.gravity = Gravity.CENTER_HORIZONTAL;
						// WRAP_CONTENT width with weight 1 lets the items split the row's leftover
						// width equally.
						lp.weight = 1;
						View shelfContentView = layoutInflater.inflate(
								R.layout.sm_main_pinpai_item, null);
						ImageView pinpaiImageView = (ImageView) shelfContentView
								.findViewById(R.id.pinpai_image);
						BitmapCache.display(brandDTO.getBrandLogo(),
								pinpaiImageView);// 加载图片
						shelfContentView.setLayoutParams(lp);
						// The brand is carried in the tag so that onClick can read its id without
						// a lookup.
						shelfContentView.setTag(brandDTO);
						shelfContentView.setOnClickListener(SM_FragmentShoppingMall.this);
						goods_shelf_contentLayout.addView(shelfContentView);
					}
					return;
				default:
					SM_GoodsShelves sm_goodsShelves = (SM_GoodsShelves) o;
					viewHolder.setText(R.id.goods_shelf_title,
							sm_goodsShelves.getName());
					detailBtn.setTag("" + sm_goodsShelves.getGoodsCatId());
					for (int i = 0; i < sm_goodsShelves.getShelvesGoodsList()
							.size(); i++) {
						// Declared final so the click listener below can capture this item and
						// open the detail page for its goods code.
						final SM_GoodsShelvesItemDTO shelvesItemDTO = sm_goodsShelves
								.getShelvesGoodsList().get(i);
						LinearLayout.LayoutParams lp;
						lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						lp.gravity = Gravity.CENTER_HORIZONTAL;
						lp.weight = 1;
						View shelfContentView = layoutInflater.inflate(
								R.layout.sm_main_goods_item, null);
						ImageView goodsCoverImage = (ImageView) shelfContentView
								.findViewById(R.id.goods_item_image);
						BitmapCache.display(shelvesItemDTO.getCoverImg(),
								goodsCoverImage);// 加载图片
						TextView textView = (TextView) shelfContentView
								.findViewById(R.id.goods_price_text);
						textView.setText("￥"
								+ String.valueOf(shelvesItemDTO.getMinPrice()));
						shelfContentView.setLayoutParams(lp);
						goods_shelf_contentLayout.addView(shelfContentView);
						shelfContentView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								SM_App.getInstance().intentGoodsDetailAction(
										SM_FragmentShoppingMall.this,
										shelvesItemDTO.getGoodsCode());
							}
						});
					}
				}
			}
		};
		// A new adapter is created and set on every successful shelf load; the header added in
		// initView stays in place.
		this.mainListView.setAdapter(mainListAdapter);
	}

	/**
	 * 设置控件的外边距
	 */
	public static void setMargins(View v, int l, int t, int r, int b) {
		// Only layout params that carry margins are changed, and any other params leave the view
		// untouched; requestLayout makes the new margins take effect.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
					.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

}
