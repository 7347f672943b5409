/*
 * Shows a paged, pull-to-refresh list of goods loaded through the shopping mall logic, using a
 * query object built from intent extras and then changed by the sort buttons, the price selection
 * panel, the filter view and the search box. onCreate reads the extras into listQueryDTO, actType
 * and isShowSlip, binds the views, picks one of three row bindings by actType and starts the first
 * load. Each handler that changes the query sets currentPage back to 1 and calls initData. The
 * initData callback replaces the list on page 1 and appends to it on later pages. currentPage,
 * listQueryDTO and goodsListData are shared by all handlers and by the network callbacks.
 */
package com.lorvovel.acitvity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ViewUtils;
import c.gg.chuantouhua.c.widget.DrawableTextView;

import com.milelio.shanpao.tool.SharedPreferencesUtils;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.milelio.shanpao.widget.xlist.XListView.IXListViewListener;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.DTO.SM_GoodsList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.views.GoodsShaixuanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every button it binds and as the editor action listener for the
 * search box.
 */
public class SM_GoodsListActivity extends BaseActivity implements OnClickListener, OnEditorActionListener {

    private ImageButton backBtn;
    private ImageButton open_shopping_cat;

    private XListView goodsList;
    private CommonAdapter<SM_GoodsDTO> goodsListAdapter;
    /**
     * Built the first time a page-1 response arrives and reused after that, so it is added to the
     * layout only once.
     */
    private View emptyView;
    /**
     * Backing list passed to whichever adapter initListAdapter builds; initData changes it in
     * place and then notifies the adapter.
     */
    private List<SM_GoodsDTO> goodsListData = new ArrayList<SM_GoodsDTO>();
    /**
     * 1-based page index sent with each request. It is set to 1 for any new query or refresh,
     * raised by load-more, and stepped back by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Also the threshold for ending paging: a response with fewer than this many items turns
     * load-more off.
     */
    private int pageSize = 20;
    private RelativeLayout titleLayout;
    private TextView titleTextView;

    private EditText search_textview;
    private RelativeLayout searchLayout;
    private LinearLayout goods_opt_layout;
    private Button order_All_btn;
    private Button order_sellCount_btn;
    private DrawableTextView order_price_btn;
    private DrawableTextView sift_action_btn;
    private SM_GoodsList_QueryDTO listQueryDTO;// 列表搜索的条件
    /**
     * Values 1 and 2 select the two activity row layouts and titles; any other value, including
     * the default 0 when the extra is absent, selects the normal row with the search bar.
     */
    private int actType;// 活动的类别,通过这个类别来判断界面的格式

    /**
     * 0 is set by the low-to-high option and 1 by high-to-low; getloadQueryDto copies it into the
     * query as the sort price.
     */
    private int priceOrder = 0;
    private RelativeLayout price_select_layout;
    private Button close_price_select_btn;
    private Button low_to_high_Btn;
    private ImageView low_to_high_ImageView; // 价格从低到高的对勾
    private Button high_to_low_Btn;
    private ImageView high_to_low_ImageView;

    /**
     * Taken from the "isShowSlip" extra; when false, initView hides the sort and filter bar.
     */
    private boolean isShowSlip = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_goods_result_list);
        // Must run before initView, which reads isShowSlip, the search text on listQueryDTO and,
        // through initListAdapter, actType.
        receiveIntentParams();
        initView();
        // First load of page 1; it comes after initView because its callback uses goodsList and
        // the adapter.
        initData();
        SM_App.getInstance().clearSift();

    }

    /**
     * 接收从其他界面传过来的值
     */
    public void receiveIntentParams() {
        // A fresh query each time; only extras that are present are copied, so absent ones leave
        // whatever the DTO starts with.
        listQueryDTO = new SM_GoodsList_QueryDTO();
        // query_BrandId
        String brandId = this.getIntent().getStringExtra("query_BrandId");
        if (brandId != null) {
            listQueryDTO.setBrandId(brandId);
        }

        // query_cataid
        String cataId = this.getIntent().getStringExtra("query_cataid");
        if (cataId != null) {
            listQueryDTO.setSysCatIdFs(cataId);
        }

        // query_keyword
        String keyword = this.getIntent().getStringExtra("query_keyword");
        if (keyword != null) {
            listQueryDTO.setSearchStr(keyword);
        }

        // query_act
        String actType = this.getIntent().getStringExtra("query_act");
        // The same string is stored on the DTO as text and parsed into actType; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException during onCreate.
        if (actType != null) {
            listQueryDTO.setActType(actType);
            this.actType = Integer.parseInt(actType);
        }

        // query_hot
        String sellcount = this.getIntent().getStringExtra("query_hot");
        if (sellcount != null) {
            listQueryDTO.setSortSell(sellcount);
        }

        // query_minPrice
        String minPrice = this.getIntent().getStringExtra("query_minPrice");
        if (minPrice != null) {
            listQueryDTO.setMinPrice(minPrice);
        }
        // query_maxPrice
        String maxPrice = this.getIntent().getStringExtra("query_maxPrice");
        if (maxPrice != null) {
            listQueryDTO.setMaxPrice(maxPrice);
        }

        // query_shopId
        String shopId = this.getIntent().getStringExtra("query_shopId");
        if (shopId != null) {
            listQueryDTO.setShopId(shopId);
        }

        // isShowSlip
        String isShowSlip = this.getIntent().getStringExtra("isShowSlip");
        if (isShowSlip != null) {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
            // non-null string, such as "yes", hides the bar.
            this.isShowSlip = Boolean.parseBoolean(isShowSlip);
        }
    }

    /**
     * Writes the current priceOrder into listQueryDTO as its sort price and returns that same
     * field object; the price options call it before initData so the request carries the new
     * order.
     */
    public SM_GoodsList_QueryDTO getloadQueryDto(SM_GoodsList_QueryDTO dto) {
        if (dto == null) {
            listQueryDTO = new SM_GoodsList_QueryDTO();
        }

        listQueryDTO.setSortPrice(String.valueOf(priceOrder));
        return listQueryDTO;
    }

    @Override
    protected void initView() {
        goods_opt_layout = (LinearLayout) findViewById(R.id.goods_opt_layout);
        // Driven by the isShowSlip extra read earlier in onCreate.
        if (isShowSlip) {
            goods_opt_layout.setVisibility(View.VISIBLE);
        } else {
            goods_opt_layout.setVisibility(View.GONE);
        }

        price_select_layout = (RelativeLayout) findViewById(R.id.price_select_layout);

        low_to_high_Btn = (Button) findViewById(R.id.priceselect_low_to_high_btn);
        low_to_high_Btn.setOnClickListener(this);

        low_to_high_ImageView = (ImageView) findViewById(R.id.priceselect_low_to_high_hookyes_imageview);
        high_to_low_Btn = (Button) findViewById(R.id.priceselect_high_to_low_btn);
        high_to_low_Btn.setOnClickListener(this);
        high_to_low_ImageView = (ImageView) findViewById(R.id.priceselect_high_to_low_hookyes_imageview);

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        open_shopping_cat = (ImageButton) findViewById(R.id.open_shopping_cat);
        open_shopping_cat.setOnClickListener(this);

        // Both pull gestures start enabled; the load callback turns load-more off after a short
        // page and back on with each new page 1.
        goodsList = (XListView) findViewById(R.id.goods_normal_list);
        goodsList.setPullRefreshEnable(true);
        goodsList.setPullLoadEnable(true);
        search_textview = (EditText) findViewById(R.id.search_textview);
        search_textview.setOnEditorActionListener(this);
        // Pre-fills the search box with the keyword extra, if one was passed.
        search_textview.setText(listQueryDTO.getSearchStr());
        order_All_btn = (Button) findViewById(R.id.order_All_btn);
        order_All_btn.setOnClickListener(this);
        order_sellCount_btn = (Button) findViewById(R.id.order_sellCount_btn);
        order_sellCount_btn.setOnClickListener(this);
        order_price_btn = (DrawableTextView) findViewById(R.id.order_price_btn);
        order_price_btn.setOnClickListener(this);

        close_price_select_btn = (Button) findViewById(R.id.close_price_select_btn);
        close_price_select_btn.setOnClickListener(this);
        sift_action_btn = (DrawableTextView) findViewById(R.id.sift_action_btn);
        sift_action_btn.setOnClickListener(this);

        // Runs last because initListAdapter uses titleLayout, titleTextView, searchLayout and
        // goodsList found above.
        this.initListAdapter();
    }

    /**
     * Chooses the row layout and binder from actType, attaches the adapter to goodsList, and wires
     * item clicks and the pull listeners that drive paging.
     */
    public void initListAdapter() {
        switch (actType) {
            case 1:
                titleLayout.setVisibility(View.VISIBLE);
                titleTextView.setText("买家秀");
                // Types 1 and 2 share one row layout; each binder shows its own info block and
                // hides the other with INVISIBLE, so the hidden block still keeps its space in the
                // row.
                goodsListAdapter = new CommonAdapter<SM_GoodsDTO>(this,
                        R.layout.sm_activity_zhekou_yimai_list_item, goodsListData) {

                    @Override
                    public void convert(ViewHolder viewHolder, SM_GoodsDTO goods) {
                        RelativeLayout zhekou_Info_layout = (RelativeLayout) viewHolder
                                .getView(R.id.zhekou_info);
                        RelativeLayout yimai_Info_layout = (RelativeLayout) viewHolder.getView(R.id.yimai_info);

                        zhekou_Info_layout.setVisibility(View.INVISIBLE);
                        yimai_Info_layout.setVisibility(View.VISIBLE);

                        // Banner and description come from getGoodsActivity(), so rows for types 1
                        // and 2 need each goods item to carry that object.
                        viewHolder.setImage(R.id.goods_coverImage,
                                goods.getGoodsActivity().getBanner());
                        viewHolder.setText(R.id.yimai_price_now_text,
                                "￥" + String.valueOf(goods.getMinPrice()));
                        viewHolder.setText(R.id.yimai_desc_text, goods
                                .getGoodsActivity().getStr1());
                        viewHolder.setText(R.id.yimai_zhekou_goods_name_textview,
                                goods.getGoodsName());
                    }
                };

                break;
            case 2:
                titleLayout.setVisibility(View.VISIBLE);
                titleTextView.setText("折扣商品");
                goodsListAdapter = new CommonAdapter<SM_GoodsDTO>(this,
                        R.layout.sm_activity_zhekou_yimai_list_item, goodsListData) {
                    @Override
                    public void convert(ViewHolder viewHolder, SM_GoodsDTO goods) {
                        RelativeLayout zhekou_Info_layout = (RelativeLayout) viewHolder
                                .getView(R.id.zhekou_info);
                        RelativeLayout yimai_Info_layout = (RelativeLayout) viewHolder.getView(R.id.yimai_info);

                        zhekou_Info_layout.setVisibility(View.VISIBLE);
                        yimai_Info_layout.setVisibility(View.INVISIBLE);

                        viewHolder.setImage(R.id.goods_coverImage,
                                goods.getGoodsActivity().getBanner());
                        viewHolder.setText(R.id.zhekou_price_now_text,
                                "￥" + String.valueOf(goods.getMinPrice()));
                        viewHolder.setText(R.id.zhekou_desc_text, goods
                                .getGoodsActivity().getStr1());
                        viewHolder.setText(R.id.yimai_zhekou_goods_name_textview,
                                goods.getGoodsName());
                    }
                };

                break;
            default:
                // Only this branch shows the search bar; types 1 and 2 show the title bar instead.
                searchLayout.setVisibility(View.VISIBLE);
                goodsListAdapter = new CommonAdapter<SM_GoodsDTO>(this,
                        R.layout.sm_normal_goods_list_item, goodsListData) {

                    @Override
                    public void convert(ViewHolder viewHolder, SM_GoodsDTO goods) {
                        viewHolder.setText(R.id.goods_title, goods.getGoodsName());
                        viewHolder.setText(R.id.goods_price,
                                "￥" + String.valueOf(goods.getMinPrice()));
                        // Builds text such as "35人购买" from a sell count of 35.
                        viewHolder.setText(R.id.goods_buy_peoplenums,
                                String.valueOf(goods.getSellCount()) + "人购买");
                        viewHolder.setText(R.id.goods_catagory, goods.getSysCatPathName());
                        viewHolder.setImage(R.id.goods_icon, goods.getCoverImg());
                    }
                };
                break;
        }
        goodsList.setAdapter(goodsListAdapter);

        // goods列表点击进入查看详情的界面
        goodsList.setOnItemClickListener((new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2,
                                    long id) {
                // The row id is used as the index into goodsListData, and the detail screen is
                // opened with the query's act type and that item's goods code.
                SM_GoodsDTO dto = goodsListData.get((int) id);
                SM_App.getInstance().intentGoodsDetailAction(SM_GoodsListActivity.this,
                        listQueryDTO.getActType(), dto.getGoodsCode());
            }
        }));

        goodsList.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-down reloads page 1, which clears the old rows in the load callback.
                currentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailed undoes this, so a failed load of
                // page 3 leaves currentPage at 2 and the next pull asks for page 3 again.
                currentPage++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Both callback paths hide this indicator again.
        showLoading("正在加载...");
        // Sends the current page, page size and the shared query; the callbacks read currentPage
        // when the response arrives, not as it was when the request was made.
        SM_ShoppingMallLogic.getInstance().queryGoodsListWithQueryDTO(currentPage,
                pageSize, listQueryDTO, new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        List<SM_GoodsDTO> result = SM_HttpDataParser
                                .parserGoodsList(jsonString);

                        // Page 1 means a new query, sort or refresh, so the old rows are dropped
                        // before the new ones are added.
                        if (currentPage == 1) {
                            if (emptyView == null) {
                                emptyView = ViewUtils.setNodataView(
                                        SM_GoodsListActivity.this, R.drawable.no_post,
                                        "暂无数据");
                                // The empty view fills its parent and is added to the list's
                                // parent, so the list shows it whenever the adapter has no rows.
                                emptyView
                                        .setLayoutParams(new LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.MATCH_PARENT));
                                ((ViewGroup) goodsList.getParent()).addView(emptyView);
                                goodsList.setEmptyView(emptyView);
                            }
                            goodsListData.clear();
                        }

                        // A short, empty or missing page turns load-more off; a new first
                        // page (new query, sort or refresh) turns it on again.
                        if (currentPage == 1) {
                            goodsList.setPullLoadEnable(true);
                        }
                        // With a page size of 20, a page of 20 items leaves load-more on, while a
                        // page of 7, an empty list or a null result turns it off until the next
                        // page-1 load.
                        if (result == null || result.size() == 0
                                || result.size() < pageSize) {
                            goodsList.setPullLoadEnable(false);
                        }
                        // A null result adds nothing, but the adapter is still notified and both
                        // pull indicators are still stopped.
                        if (result != null) {
                            goodsListData.addAll(result);
                        }
                        goodsListAdapter.notifyDataSetChanged();
                        // Both are stopped whichever gesture started the load, since the callback
                        // does not know which one it was.
                        goodsList.stopLoadMore();
                        goodsList.stopRefresh();

                        hideLoading();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // Page 1 is not decremented, so a failed refresh stays on page 1 and the
                        // list keeps its previous rows.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        goodsList.stopLoadMore();
                        goodsList.stopRefresh();
                        hideLoading();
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
            case R.id.open_shopping_cat:
                Intent intent = new Intent(context,
                        SM_ShopCarActivity.class);
                startActivity(intent);
                break;
            // Sends sort-sell "0" for this button and "1" for the sales-count button, reloads from
            // page 1, then resets the price panel and marks this button in white.
            case R.id.order_All_btn: // 综合排序
                currentPage = 1;

                listQueryDTO.setSortSell("0");
                initData();
                // Touches only views; priceOrder and any sort price already set on listQueryDTO
                // stay as they are.
                clearPriceOrderSelect();
                order_All_btn.setTextColor(getResources().getColor(R.color.white));
                order_sellCount_btn.setTextColor(getResources().getColor(
                        R.color.brown));
                order_price_btn.setTextColor(getResources().getColor(R.color.brown));
                break;
            case R.id.order_sellCount_btn: // 销量
                currentPage = 1;
                listQueryDTO.setSortSell("1");
                initData();
                clearPriceOrderSelect();
                order_All_btn.setTextColor(getResources().getColor(R.color.brown));
                order_sellCount_btn
                        .setTextColor(getResources().getColor(R.color.white));
                order_price_btn.setTextColor(getResources().getColor(R.color.brown));
                break;
            case R.id.order_price_btn: // 价格
                // Only toggles the price panel; no request is sent until one of its two options is
                // chosen.
                if (price_select_layout.getVisibility() == View.VISIBLE) {
                    price_select_layout.setVisibility(View.INVISIBLE); // 再次点击取消
                } else {
                    price_select_layout.setVisibility(View.VISIBLE); // 显示价格选项view
                }
                break;
            case R.id.sift_action_btn: // 筛选
                // A new filter view is built on each click, and its callbacks write straight into
                // listQueryDTO.
                GoodsShaixuanView siftView = new GoodsShaixuanView(this, context) {

                    @Override
                    public void searchAction(String query_BrandId, String query_cataid,
                                             String query_minPrice, String query_maxPrice) {

                        // Only non-null arguments overwrite the query, and a reload happens only
                        // if at least one was given; with all four null the query and list stay
                        // unchanged, though currentPage is still set to 1.
                        boolean needSearch = false;
                        if (listQueryDTO == null) {
                            listQueryDTO = new SM_GoodsList_QueryDTO();
                        }
                        if (query_BrandId != null) {
                            needSearch = true;
                            listQueryDTO.setBrandId(query_BrandId);
                        }
                        if (query_cataid != null) {
                            needSearch = true;
                            listQueryDTO.setSysCatIdFs(query_cataid);
                        }
                        if (query_minPrice != null) {
                            needSearch = true;
                            listQueryDTO.setMinPrice(query_minPrice);
                        }
                        if (query_maxPrice != null) {
                            needSearch = true;
                            listQueryDTO.setMaxPrice(query_maxPrice);
                        }
                        currentPage = 1;
                        if (needSearch) {
                            initData();
                        }
                    }

                    @Override
                    public void clearSearchAction() {
                        // Clears the brand, category and both price bounds, then reloads page 1,
                        // leaving keyword, sort order and act type as they were.
                        listQueryDTO.setBrandId(null);
                        listQueryDTO.setSysCatIdFs(null);
                        listQueryDTO.setMinPrice(null);
                        listQueryDTO.setMaxPrice(null);
                        currentPage = 1;
                        initData();
                    }
                };
                siftView.open();
                break;

            // Hides the panel without changing priceOrder or sending a request.
            case R.id.close_price_select_btn: // 关闭价格选项卡
                price_select_layout.setVisibility(View.INVISIBLE);
                break;
            // Marks low-to-high with red text and its check image, sets priceOrder to 0, writes it
            // into the query, hides the panel and reloads page 1.
            case R.id.priceselect_low_to_high_btn: // 从低到高
                low_to_high_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                high_to_low_Btn.setTextColor(getResources().getColor(R.color.black));
                low_to_high_ImageView.setVisibility(View.VISIBLE);
                high_to_low_ImageView.setVisibility(View.INVISIBLE);
                this.priceOrder = 0;
                currentPage = 1;
                // Must come before initData so the request carries the new sort price.
                getloadQueryDto(listQueryDTO);
                price_select_layout.setVisibility(View.INVISIBLE);
                initData();
                order_All_btn.setTextColor(getResources().getColor(R.color.brown));
                order_sellCount_btn.setTextColor(getResources().getColor(R.color.brown));
                order_price_btn.setTextColor(getResources().getColor(R.color.white));
                break;
            // Same steps as the low-to-high option, with priceOrder 1 and the check image on this
            // side.
            case R.id.priceselect_high_to_low_btn:// 从高到低
                low_to_high_Btn.setTextColor(getResources().getColor(R.color.black));
                high_to_low_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                low_to_high_ImageView.setVisibility(View.INVISIBLE);
                high_to_low_ImageView.setVisibility(View.VISIBLE);
                this.priceOrder = 1;
                currentPage = 1;
                // As above, the sort price has to be on the query before initData sends it.
                getloadQueryDto(listQueryDTO);
                price_select_layout.setVisibility(View.INVISIBLE);
                initData();
                order_All_btn.setTextColor(getResources().getColor(R.color.brown));
                order_sellCount_btn.setTextColor(getResources().getColor(R.color.brown));
                order_price_btn.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Resets both price options to black text with no check image and hides the panel; called when
     * another sort button is chosen.
     */
    public void clearPriceOrderSelect() {
        low_to_high_Btn.setTextColor(getResources().getColor(R.color.black));
        high_to_low_Btn.setTextColor(getResources().getColor(R.color.black));
        low_to_high_ImageView.setVisibility(View.INVISIBLE);
        high_to_low_ImageView.setVisibility(View.INVISIBLE);
        price_select_layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Other editor actions return false, so the widget's default handling still applies to
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) textView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // Appends the typed text to the saved "neareast_search" string with a comma, so a
            // saved "a,b" plus a search for "c" becomes "a,b,c"; a repeated search is appended
            // again.
            String request = SharedPreferencesUtils.getSharedPreferences(context,
                    "neareast_search");
            String searchHots = request + "," + textView.getText().toString();
            SharedPreferencesUtils.saveSharedPreferences(context, "neareast_search",
                    searchHots);
            // The query is reset with beDefaultQuery before the new keyword is set, then page 1 is
            // loaded for it.
            listQueryDTO.beDefaultQuery();
            listQueryDTO.setSearchStr(textView.getText().toString());
            currentPage = 1;
            initData();
            handled = true;
        }
        return handled;
    }
}
