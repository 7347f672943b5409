/*
 * Shopping-mall home tab: a pull-to-refresh XListView whose header holds an ad ViewPager and three
 * featured-goods tiles, followed by one row per goods shelf. Loading is chained. initData requests
 * the banner data, and its success callback fills the pager, starts the shelf request and then
 * fills the three tiles; if the banner request fails, only the shelf request runs. The shelf
 * callback rebuilds mainListData and a fresh adapter and ends the refresh spinner. Every clickable
 * header tile, shelf button and brand item routes through the single onClick switch.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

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
import com.lorvovel.SM_App;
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

public class ShopFragment extends BaseFragment implements View.OnClickListener {

	private View hotView;
	private View yimaiView;
	private View zhekouView;
	private ImageView remaiImageView;
	private TextView remaiTextView;
	private ImageView yimaiImageView;
	private TextView yimaiPriceTextView;
	private ImageView zhekouImageView;
	private TextView zhekouPriceTextView;
	private XListView mainListView;
	private ViewPager headerViewPager;
	/**
	 * adDataList and topGoodsList are set only by setHeaderAdData; the pager adapter and
	 * loadHeaderGoodInfo read them afterwards, so they stay null until the first banner response
	 * arrives.
	 */
	private List<SM_MainAdDTO> adDataList;
	private List<SM_GoodsDTO> topGoodsList;
	private Object mainAdData;
	private Map<String, Object> shelvesDataMap;
	/**
	 * Holds the shelf map's values in the map's iteration order; the same list object is cleared
	 * and refilled on each shelf response, not replaced.
	 */
	private List<Object> mainListData = new ArrayList<Object>();
	private CommonAdapter mainListAdapter;
	private LinearLayout  goods_shelf_contentLayout;
	private ImageButton openCataBtn;
	private ImageButton shoppingCatBtn;
	private Button searchActionBtn;
	private View headerView;
	private LayoutInflater layoutInflater;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.sm_activity_fragment_shoppingmall, null);
		// The activity's inflater is kept for building the header now and every shelf item later.
		layoutInflater = activity.getLayoutInflater();
		initView();
		// initView must run before initData because the load callbacks write into the header views
		// that initView looks up.
		initData();
		SM_App.getInstance().updateUserInfo();
		return view;
	}


	protected void initView() {
		mainListView = (XListView) view.findViewById(R.id.shopping_mall_list);
		// Load-more is off and its callback is empty; only pull-to-refresh is active, and it
		// reruns the whole load chain through initData.
		mainListView.setPullLoadEnable(false);
		mainListView.setPullRefreshEnable(true);

		mainListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				initData();
			}

			@Override
			public void onLoadMore() {

			}
		});

		openCataBtn = (ImageButton) view.findViewById(R.id.opencata);
		shoppingCatBtn = (ImageButton) view.findViewById(R.id.open_shopping_cat);
		searchActionBtn = (Button)view.findViewById(R.id.search_btn);


		searchActionBtn.setOnClickListener(this);
		openCataBtn.setOnClickListener(this);
		shoppingCatBtn.setOnClickListener(this);

		// Inflating with the list as parent but attachToRoot false gives the header the list's
		// layout params without attaching it; addHeaderView at the end of this method attaches it.
		View headerView = layoutInflater.inflate(R.layout.sm_main_list_adheader,mainListView,false);
		headerViewPager = (ViewPager) headerView.findViewById(R.id.viewpager_default);
		zhekouView = headerView.findViewById(R.id.goods_cata_layout_zhekou);
		zhekouView.setOnClickListener(this);
		zhekouImageView = (ImageView) headerView.findViewById(R.id.zhekou_goods_img);
		zhekouPriceTextView = (TextView) headerView.findViewById(R.id.zhekou_goods_title);

		yimaiView = headerView.findViewById(R.id.goods_cata_layout_yimai);
		yimaiView.setOnClickListener(this);
		yimaiImageView = (ImageView) headerView.findViewById(R.id.yimai_goods_img);
		yimaiPriceTextView = (TextView)headerView.findViewById(R.id.yimai_goods_title);


		hotView  = headerView.findViewById(R.id.goods_cata_layout_hot);
		hotView.setOnClickListener(this);
		remaiImageView = (ImageView) headerView.findViewById(R.id.remai_goods_img);
		remaiTextView = (TextView) headerView.findViewById(R.id.remai_goods_title);
		mainListView.addHeaderView(headerView);
	}

	public void initLoadingDialog() {

	}

	/**
	 * The parser returns a map keyed by "banners" and "goods"; the casts expect those lists to
	 * hold SM_MainAdDTO and SM_GoodsDTO respectively.
	 */
	public void setHeaderAdData(String jsonString) {
		Map<String, List> dataMap = SM_HttpDataParser.parserAdHeader(jsonString);
		adDataList = (List<SM_MainAdDTO>) dataMap.get("banners");
		topGoodsList = (List<SM_GoodsDTO>) dataMap.get("goods");
	}


	protected void initData(){
		loadIndexAdHeaderData();
	}

	public void loadIndexAdHeaderData(){
		SM_ShoppingMallLogic.getInstance().getIndexBanner(new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				setHeaderAdData(jsonString);
				// A new FragmentStatePagerAdapter is set on every successful banner load, sized
				// and filled from the adDataList that was just parsed.
				headerViewPager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
					@Override
					public Fragment getItem(int position) {
						SM_MainAdDTO dto = adDataList.get(position);
						SM_AdHeaderFragment fragment = SM_AdHeaderFragment.newInstance(activity,dto.getTitle(),dto.getImgUrl(),dto.getTargetUrl(),dto.getGoodsCode());
						return fragment;
					}

					@Override
					public int getCount() {
						return adDataList.size();
					}
				});
				// The shelf request is started after the pager is set up, and the three header
				// tiles are filled right after that request is issued.
				loadListData();
				loadHeaderGoodInfo();
			}

			@Override
			public void onFailed(String arg) {
				// The shelf list is requested even when banners fail, so a refresh still ends
				// through loadListData's callbacks.
				loadListData();
			}
		});
	}

	public void loadHeaderGoodInfo(){
		// Only the first three goods are used: index 0 fills the zhekou tile, 1 the remai tile and
		// 2 the yimai tile. Any extra goods are skipped, and a missing item leaves its tile
		// unchanged.
		for (int i = 0; i < topGoodsList.size(); i++) {
			SM_GoodsDTO goodsDTO =topGoodsList.get(i);
			if ( i== 0){
				// The price is the currency sign followed by getMinPrice(); for example, a min
				// price of 59 shows as ￥59.
				zhekouPriceTextView.setText("￥"+goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(),zhekouImageView);
			}else if( i== 1){
				remaiTextView.setText("￥"+goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(),remaiImageView);
			}else if( i==2){
				yimaiPriceTextView.setText("￥"+goodsDTO.getMinPrice());
				BitmapCache.display(goodsDTO.getCoverImg(),yimaiImageView);
			}
		}
	}

	public void loadListData(){
		SM_ShoppingMallLogic.getInstance().getIndexListInfo(new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				Iterator it;
				// Clearing first means the rows reflect only the latest response, with no shelves
				// left over from an earlier load.
				mainListData.clear();
				shelvesDataMap = SM_HttpDataParser.parserShelvesList(jsonString);
				it = shelvesDataMap.keySet().iterator();
				// Each map value becomes one row. convert treats row 0 as the brand list and every
				// later row as an SM_GoodsShelves, so the parser's ordering decides which row is
				// which.
				while (it.hasNext()) {
					String key = (String) it.next();
					Object object = shelvesDataMap.get(key);
					mainListData.add(object);
				}
				loadListAdapter();
				// stopRefresh is called on both success and failure, so the pull-to-refresh
				// indicator ends after either reply.
				mainListView.stopRefresh();
			}

			@Override
			public void onFailed(String arg) {
				mainListView.stopRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.opencata:
				Intent cataIntent = new Intent(activity,SM_GoodsCataSelectActivity.class);
				startActivity(cataIntent);
				break;
			case R.id.open_shopping_cat:
				intent = new Intent(activity,SM_ShopCarActivity.class);
				startActivity(intent);
				break;
			case R.id.search_btn:
				intent = new Intent(activity,SM_GoodsSearchActivity.class);
				startActivity(intent);
				break;

			// The detail button's tag is a numeric string set in convert. The row at ViewHolder
			// position 0 keeps its tag "0" and opens the all-brands list; other rows carry their
			// shelf's goods category id, which is forwarded as query_cataid.
			case R.id.goods_group_detail:
				String cataId = (String) v.getTag();
				switch (Integer.parseInt(cataId)){
					case 0:
						intent = new Intent(activity,SM_PinpaiAllListActivity.class);
						startActivity(intent);
						break;
					default:
						intent = new Intent(activity,SM_GoodsListActivity.class);
						intent.putExtra("query_cataid",cataId);
						startActivity(intent);
						break;
				}
				break;
			case R.id.goods_cata_layout_zhekou:
				intent = new Intent(activity,SM_GoodsListActivity.class);
				intent.putExtra("query_act","2");
				startActivity(intent);
				break;
			case R.id.goods_cata_layout_hot:
				intent = new Intent(activity,SM_GoodsListActivity.class);
				intent.putExtra("query_hot","1");
				startActivity(intent);
				break;

			case R.id.goods_cata_layout_yimai:
				intent = new Intent(activity,SM_BuyerShowListActivity.class);
				startActivity(intent);
				break;
			// Brand item views in row 0 carry their SM_BrandDTO as a tag, and the brand's id is
			// sent on as a string extra.
			case R.id.pingpai_brand_layout_id:
				SM_BrandDTO brandDTO = (SM_BrandDTO) v.getTag();
				intent = new Intent(activity,SM_GoodsListActivity.class);
				intent.putExtra("query_BrandId",String.valueOf(brandDTO.getId()));
				startActivity(intent);
				break;
			default:
				break;
		}

	}

	public void loadAdInfo(){
	}



	public void loadListAdapter(){
		// Each row inflates sm_main_goods_shelf and is rebuilt from scratch: its content layout is
		// emptied and then refilled with one child per brand or goods item.
		mainListAdapter = new CommonAdapter<Object>(activity,R.layout.sm_main_goods_shelf,mainListData) {
			@Override
			public void convert(ViewHolder viewHolder, Object o) {
				// This field is overwritten on every bind, so it always points at the most
				// recently bound row.
				goods_shelf_contentLayout = (LinearLayout)viewHolder.getView(R.id.goods_shelf_content);
				Button detailBtn = (Button) viewHolder.getView(R.id.goods_group_detail);
				// The position tag set here is kept only for row 0; the default branch replaces it
				// with the shelf's category id.
				detailBtn.setTag(""+ viewHolder.getPosition());
				detailBtn.setOnClickListener(ShopFragment.this);
				// Emptying the container before adding children stops a row view that is bound
				// again from piling up items from earlier binds.
				goods_shelf_contentLayout.removeAllViews();
				switch (viewHolder.getPosition()){
					case 0:
						viewHolder.setText(R.id.goods_shelf_title,"品牌街区");
						List<SM_BrandDTO> dataList = (List<SM_BrandDTO>) o;
						for (int i = 0;i<dataList.size();i++){
							SM_BrandDTO brandDTO = dataList.get(i);
							// Width wraps content, and weight 1 splits any spare row width evenly
							// among the items, which are centered horizontally.
							LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.gravity= Gravity.CENTER_HORIZONTAL;
							lp.weight = 1;
							View shelfContentView = layoutInflater.inflate(R.layout.sm_main_pinpai_item, null);
							ImageView pinpaiImageView = (ImageView) shelfContentView.findViewById(R.id.pinpai_image);
							BitmapCache.display(brandDTO.getBrandLogo(),pinpaiImageView);
							shelfContentView.setLayoutParams(lp);
							// The tag and the shared click listener let onClick recover this brand
							// in its brand-item case.
							shelfContentView.setTag(brandDTO);
							shelfContentView.setOnClickListener(ShopFragment.this);
							goods_shelf_contentLayout.addView(shelfContentView);
						}
						break;
					default:
						final SM_GoodsShelves sm_goodsShelves = (SM_GoodsShelves)o;
						viewHolder.setText(R.id.goods_shelf_title, sm_goodsShelves.getName());
						detailBtn.setTag(String.valueOf(sm_goodsShelves.getGoodsCatId()));
						for (int i = 0;i < sm_goodsShelves.getShelvesGoodsList().size() ;i++){
							final SM_GoodsShelvesItemDTO shelvesItemDTO = sm_goodsShelves.getShelvesGoodsList().get(i);
							LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT );
							lp.gravity= Gravity.CENTER_HORIZONTAL;
							lp.weight = 1;

							View shelfContentView = layoutInflater.inflate(R.layout.sm_main_goods_item, null);
							ImageView goodsCoverImage = (ImageView) shelfContentView.findViewById(R.id.goods_item_image);
							BitmapCache.display(shelvesItemDTO.getCoverImg(),goodsCoverImage);
							TextView textView = (TextView) shelfContentView.findViewById(R.id.goods_price_text);
							textView.setText("￥"+String.valueOf(shelvesItemDTO.getMinPrice()));
							shelfContentView.setLayoutParams(lp);
							goods_shelf_contentLayout.addView(shelfContentView);
							// Each goods item gets its own listener that captures that item's DTO
							// and opens its detail page by goods code.
							shelfContentView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									SM_App.getInstance().intentGoodsDetailAction(activity,shelvesItemDTO.getGoodsCode());
								}
							});
						}
						break;
				}

			}
		};
		mainListView.setAdapter(mainListAdapter);
	}

	/**
	 * Sets new margins only when the view's layout params support margins; any other params type
	 * leaves the view untouched. requestLayout makes the change take effect.
	 */
	public static void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
}
