/*
 * Shows one shop's page: a list header with banner, logo, name, fan count and a collect toggle,
 * above a two-column goods grid that switches between the shop's recommended goods and its paged
 * full catalogue. initData loads the shop detail into shopDetailEntity and recommendGoodsList,
 * then fires the tab click chosen by openModel and fills the header. goodsList is the adapter's
 * single backing list, and each tab switch or page load replaces its contents from
 * recommendGoodsList or allGoodsList. The all-goods tab turns on load-more, and loadAllGoodsList
 * fetches 20 goods per page while advancing currentPage. A keyboard search opens
 * SM_GoodsListActivity scoped to this shop.
 */
package com.lorvovel.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.DTO.SM_ShopDetailEntity;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.ShopDetailListAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入口
 * @package com.lorvovel.acitvity 
 */
public class SM_ShopActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener
{

    private EditText searchEditText;
    
    private ImageButton backBtn;
    
    private XListView   listView;
    
    private ShopDetailListAdapter listAdapter;
    
    private LinearLayout headerLayoutView;
    
    private RelativeLayout recommend_title_layout;
    
    private Button shop_index_btn;
    
    private Button shop_all_good_btn;
    
    private Button shop_collect_item;
    
    private TextView shop_fans_num;
    
    /**
     * Read from the "shopId" extra, and -1 when the extra is absent; initData requests nothing
     * unless this is positive.
     */
    private int shopId;
    
    /**
     * Set only by initData's success callback. loadHeaderView, showCollectState and the collect
     * button all read it, so they rely on the detail having loaded.
     */
    private SM_ShopDetailEntity shopDetailEntity;
    
    /**
     * The adapter's backing list. Tab switches and page loads clear it and refill it wholesale,
     * never in place.
     */
    private List<SM_GoodsDTO> goodsList = new ArrayList<SM_GoodsDTO>();
    
    /**
     * Recommended goods from the shop detail response; the index tab copies these into goodsList.
     */
    private List<SM_GoodsDTO> recommendGoodsList = new ArrayList<SM_GoodsDTO>();
    /**
     * Every page fetched by loadAllGoodsList accumulates here. It is cleared only when page 1 is
     * reloaded, and it lets the all-goods tab reshow cached goods without a new request.
     */
    private List<SM_GoodsDTO> allGoodsList = new ArrayList<SM_GoodsDTO>();
    
    
    
    /**
     * The next page to request, counting from 1. It rises after each parsed page and is reset to 1
     * only when the all-goods tab finds no cached goods.
     */
    private int currentPage = 1;
    
    //0为店铺首页，1为全部商品
    private int openModel = 0;
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sm_activity_shop_detail_layout);
        shopId = this.getIntent().getIntExtra("shopId", -1);
        // An absent extra gives 0, so the shop opens on the index tab by default.
        openModel = this.getIntent().getIntExtra("openModel", 0);
        this.initView();
        this.initData();
    }
    
    @Override
    protected void initView()
    {
        searchEditText = (EditText)findViewById(R.id.search_textview);
        searchEditText.setOnEditorActionListener(this);
        
        listView = (XListView)findViewById(R.id.shop_detai_listview);
        listView.setPullRefreshEnable(false);
        // Load-more starts off; only the all-goods tab turns it on, and the index tab turns it off
        // again.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh()
            {
                
            }

            @Override
            public void onLoadMore()
            {
                // Requests currentPage, which the previous successful load has already advanced.
                loadAllGoodsList();
            }});
        
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // goods. It holds the fan count, collect button and recommend title used later.
        headerLayoutView = (LinearLayout)this.getLayoutInflater().inflate(R.layout.sm_activity_shop_detail_layout_list_headerview, null);
        shop_fans_num = (TextView)headerLayoutView.findViewById(R.id.shop_fans_num);
        shop_collect_item = (Button)headerLayoutView.findViewById(R.id.shop_collect_item);
        shop_collect_item.setOnClickListener(this);
        recommend_title_layout = (RelativeLayout)headerLayoutView.findViewById(R.id.recommend_title_layout);
        listView.addHeaderView(headerLayoutView);
        
        listAdapter = new ShopDetailListAdapter(context, R.layout.sm_activity_shop_detail_layout_goods_item, goodsList) {

            @Override
            public void convert(ViewHolder helper, final List<SM_GoodsDTO> goodsList) {
                RelativeLayout leftLayout = (RelativeLayout)helper.getView(R.id.goods_left_item);
                RelativeLayout rightLayout = (RelativeLayout)helper.getView(R.id.goods_right_item);
                // An empty row list leaves both cells untouched.
                if(goodsList.size() != 0)
                {
                    //左
                    final SM_GoodsDTO leftGoodsDTO  = goodsList.get(0);
                    if(leftGoodsDTO != null)
                    {
                        ImageView goodsImageView_1 = (ImageView) helper.getView(R.id.goods_coverImage_1);
                        BitmapCache.display(leftGoodsDTO.getCoverImg(),goodsImageView_1);
                        TextView goods_title_text_1 = (TextView) helper.getView(R.id.goods_title_text_1);
                        goods_title_text_1.setText(leftGoodsDTO.getGoodsName());
                        TextView goods_price_text_1 = (TextView) helper.getView(R.id.goods_price_text_1);
                        // The minimum price is prefixed with the yuan sign, so a price of 99 shows
                        // as "￥99".
                        goods_price_text_1.setText("￥"+leftGoodsDTO.getMinPrice());
                        leftLayout.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v)
                            {
                                // Opening goods detail goes through the app-wide helper, keyed by
                                // the goods code.
                                SM_App.getInstance().intentGoodsDetailAction(SM_ShopActivity.this.context, leftGoodsDTO.getGoodsCode());
                            }
                           
                        });
                    }
                    //右
                    if(goodsList.size() > 1)
                    {
                        // The right cell is made visible again because single-item rows hide it
                        // below, and the same row view may be bound again to a full row.
                        rightLayout.setVisibility(View.VISIBLE);
                        final SM_GoodsDTO rightGoodsDTO = goodsList.get(1);
                        if(rightGoodsDTO != null)
                        {
                            ImageView goodsImageView_2 = (ImageView) helper.getView(R.id.goods_coverImage_2);
                            BitmapCache.display(rightGoodsDTO.getCoverImg(),goodsImageView_2);
                            TextView goods_title_text_2 = (TextView) helper.getView(R.id.goods_title_text_2);
                            goods_title_text_2.setText(rightGoodsDTO.getGoodsName());
                            TextView goods_price_text_2 = (TextView) helper.getView(R.id.goods_price_text_2);
                            goods_price_text_2.setText("￥"+rightGoodsDTO.getMinPrice());
                            rightLayout.setOnClickListener(new View.OnClickListener(){

                                @Override
                                public void onClick(View v)
                                {
                                    SM_App.getInstance().intentGoodsDetailAction(SM_ShopActivity.this.context, rightGoodsDTO.getGoodsCode());
                                }
                               
                            });
                        }
                    }
                    else
                    {
                        // INVISIBLE rather than GONE keeps the right cell's layout space in
                        // single-item rows.
                        rightLayout.setVisibility(View.INVISIBLE);
                    }
                    
                }
            }
            
        };
        listView.setAdapter(listAdapter);
        
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        shop_all_good_btn = (Button)findViewById(R.id.shop_all_good_btn);
        shop_all_good_btn.setOnClickListener(this);
        shop_index_btn = (Button)findViewById(R.id.shop_index_btn);
        shop_index_btn.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // With no valid shop id, nothing is requested and no loading dialog appears, so the grid
        // and header stay empty.
        if(shopId > 0)
        {
            showLoading("正在加载...");
            // The current user's id is sent with the shop id; the response's hasCollect flag then
            // drives the collect button.
            SM_ShoppingMallLogic.getInstance().openShopDetail(shopId, UserInfoKeeper.getUserinfo().getUser_id(),new HttpCallback(){

                @Override
                public void onSuccess(String arg)
                {
                    LogX.e("jsonString",arg);
                    shopDetailEntity = JSON.parseObject(arg, SM_ShopDetailEntity.class);
                    // Clearing first keeps a repeated load from duplicating the recommended goods.
                    recommendGoodsList.clear();
                    recommendGoodsList.addAll(shopDetailEntity.getGoodsList());
                    hideLoading();
                    // onClick is called directly to reuse the tab-switch logic. openModel 0 shows
                    // the recommended goods; any other value selects all goods, which fetches page
                    // 1 because allGoodsList is still empty.
                    if(openModel == 0)
                    {
                        onClick(shop_index_btn);
                    }
                    else
                    {
                        onClick(shop_all_good_btn);
                    }
                    // The header is filled after the tab switch; both read the shopDetailEntity
                    // set just above.
                    loadHeaderView();
                    
                }

                @Override
                public void onFailed(String arg)
                {
                    hideLoading();
                    ToastUtil.showLongToast(SM_ShopActivity.this.context, "加载失败，请稍后再试!");
                }});
        }
    }

    public void loadAllGoodsList()
    {
        showLoading("正在加载...");
        // The page size is fixed at 20, and the shop id scopes the query.
        SM_ShoppingMallLogic.getInstance().queryShopAllGoods(currentPage, 20, shopId, new HttpCallback() {
            @Override
            public void onSuccess(String arg) {
                LogX.e("jsonString",arg);
                hideLoading();

                try {
                    JSONObject jsonObject = new JSONObject(arg);
                    // The response is an object whose "dataList" array holds the goods. org.json
                    // extracts the array and fastjson converts it into DTOs.
                    JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                    List<SM_GoodsDTO> goodsArray = JSON.parseArray(jsonArray.toString(), SM_GoodsDTO.class);

                    // Page 1 starts over, so earlier pages are dropped, and later pages append.
                    // For example, after pages 1 and 2 of 20 goods each, allGoodsList holds 40 and
                    // currentPage is 3.
                    if (currentPage == 1)
                    {
						allGoodsList.clear();
					}
                    allGoodsList.addAll(goodsArray);

                    // goodsList is replaced with the whole accumulation, so it always mirrors
                    // allGoodsList after a load.
                    goodsList.clear();
                    goodsList.addAll(allGoodsList);

                    listAdapter.notifyDataSetChanged();
                    // currentPage advances only after a successful parse, so a failed page is
                    // requested again with the same number on the next load-more.
                    currentPage++;
					// Every path through this callback, including both failure paths, calls
					// stopLoadMore so the list's load-more footer is reset.
					listView.stopLoadMore();

                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.stopLoadMore();
                    ToastUtil.showLongToast(SM_ShopActivity.this.context, "加载失败，请稍后再试!");
                }

            }

            @Override
            public void onFailed(String arg) {
				hideLoading();
                listView.stopLoadMore();
                ToastUtil.showLongToast(SM_ShopActivity.this.context, "加载失败，请稍后再试!");
            }
        });

    }
    
    public void loadHeaderView()
    {
        ImageView shop_banner_imageview = (ImageView)headerLayoutView.findViewById(R.id.shop_banner_imageview);
        // The banner comes from the shop's info block, while the logo and name come from the shop
        // itself.
        BitmapCache.display(shopDetailEntity.getShop().getShopInfo().getBanners(), shop_banner_imageview);
        ImageView shop_brand_logo_imageview = (ImageView)headerLayoutView.findViewById(R.id.shop_brand_logo_imageview);
        BitmapCache.display(shopDetailEntity.getShop().getShopLogo(), shop_brand_logo_imageview);
        TextView shop_name_textView = (TextView)headerLayoutView.findViewById(R.id.shop_name_textView);
        shop_name_textView.setText(shopDetailEntity.getShop().getShopName());
        // Only the string "1" counts as collected; any other value shows the button as not
        // collected and also refreshes the fan count.
        showCollectState(shopDetailEntity.getHasCollect().equals("1"));
        // The button label puts the goods count on one line and "全部商品" on the next.
        shop_all_good_btn.setText(shopDetailEntity.getGoodsCount()+ "\n" + "全部商品");
    }
    
    @Override
    protected void bindListener()
    {
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.shop_collect_item:
                // This toggles the stored collect state: a collected shop is removed from the
                // collection, any other state adds it.
                if(shopDetailEntity.getHasCollect().equals("1"))
                {
                    showLoading("正在更新...");
                    // Both collect calls pass 2 and the shop id as a string, but in different
                    // argument positions: here the id follows an empty string, while addCollect
                    // puts the id before one.
                    SM_ShoppingMallLogic.getInstance().deleteCollect(UserInfoKeeper.getUserinfo().getUser_id(), "", String.valueOf(shopDetailEntity.getShop().getId()), "2", new HttpCallback(){

                        @Override
                        public void onSuccess(String arg)
                        {
                            // Local state changes only after the server confirms. The count is
                            // decremented here, and showCollectState(false) shows at least 0, so a
                            // count of 0 becomes -1 internally but displays "0".
                            shopDetailEntity.setHasCollect("0");
                            shopDetailEntity.setCollectCount(shopDetailEntity.getCollectCount() - 1);
                            showCollectState(false);
                            hideLoading();
                        }

                        @Override
                        public void onFailed(String arg)
                        {
                            hideLoading();
                            ToastUtil.showLongToast(SM_ShopActivity.this.context, "操作失败，请稍后再试!");
                        }});
                    
                }
                else
                {
                    showLoading("正在更新...");
                    SM_ShoppingMallLogic.getInstance().addCollect(UserInfoKeeper.getUserinfo().getUser_id(), 2, String.valueOf(shopDetailEntity.getShop().getId()), "", new HttpCallback(){

                        @Override
                        public void onSuccess(String arg)
                        {
                            hideLoading();
                            // The flag and count change only on success. The incremented count is
                            // shown unclamped by showCollectState(true).
                            shopDetailEntity.setHasCollect("1");
                            shopDetailEntity.setCollectCount(shopDetailEntity.getCollectCount() + 1);
                            showCollectState(true);
                                
                            
                        }

                        @Override
                        public void onFailed(String arg)
                        {
                            hideLoading();
                            ToastUtil.showLongToast(SM_ShopActivity.this.context, "操作失败，请稍后再试!");
                        }});
                    
                }
                break;
            case R.id.shop_index_btn:
                // The index tab shows the recommend title, turns off load-more and swaps the
                // recommended goods into the grid.
                recommend_title_layout.setVisibility(View.VISIBLE);
                showShopIndexState(true);
                shop_all_good_btn.setTextColor(getResources().getColor(R.color.black));
                listView.setPullLoadEnable(false);
                goodsList.clear();
                goodsList.addAll(recommendGoodsList);
                listAdapter.notifyDataSetChanged();
                break;
            case R.id.shop_all_good_btn:
                showShopIndexState(false);
                shop_all_good_btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                recommend_title_layout.setVisibility(View.GONE);
                // The all-goods tab turns on load-more. Cached pages are reused; with none cached
                // it restarts at page 1, so a shop with no goods refetches on every tap.
                listView.setPullLoadEnable(true);
                if(allGoodsList.size() > 0){
                	goodsList.clear();
                    goodsList.addAll(allGoodsList);
                    listAdapter.notifyDataSetChanged();
                }else{
                	currentPage = 1;
                	loadAllGoodsList();
                }
                
                
                break;

            default:
                break;
        }
    }

    /**
     * Sets the collect button's background, icon, label and text colour for the given state, and
     * writes the fan count from shopDetailEntity.
     */
    public void showCollectState(boolean isCollect)
    {
        if(isCollect)
        {
            shop_collect_item.setBackgroundColor(getResources().getColor(R.color.text));
            Drawable drawable = getResources().getDrawable(R.drawable.sm_shop_collected);
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shop_collect_item.setCompoundDrawables(null, drawable, null, null);
            shop_collect_item.setText("已收藏");
            shop_collect_item.setTextColor(getResources().getColor(R.color.black));
            shop_fans_num.setText("" + shopDetailEntity.getCollectCount());
        }
        else
        {
            shop_collect_item.setBackgroundColor(getResources().getColor(R.color.shanpao_red));
            Drawable drawable = getResources().getDrawable(R.drawable.sm_shop_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shop_collect_item.setCompoundDrawables(null, drawable, null, null);
            shop_collect_item.setText("收藏");
            shop_collect_item.setTextColor(getResources().getColor(R.color.white));
            int num = shopDetailEntity.getCollectCount();
            // The count is clamped only in this branch, so a count driven below zero by a removal
            // still displays as "0".
            if(num < 0)
            {
                num = 0;
            }
            shop_fans_num.setText(""+num);
        }
    }
    
    /**
     * Changes only the index button's icon and text colour; onClick sets the all-goods button's
     * colour separately.
     */
    public void showShopIndexState(boolean isSelect)
    {
        if(isSelect)
        {
            Drawable drawable = getResources().getDrawable(R.drawable.sm_shop_icon_sel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shop_index_btn.setCompoundDrawables(null, drawable, null, null);
            shop_index_btn.setTextColor(getResources().getColor(R.color.shanpao_red));
        }
        else
        {
            Drawable drawable = getResources().getDrawable(R.drawable.sm_shop_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shop_index_btn.setCompoundDrawables(null, drawable, null, null);
            shop_index_btn.setTextColor(getResources().getColor(R.color.black));
        }
    }
    
    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent arg2)
    {
        // Only the IME search action is handled; it hides the keyboard before opening the results
        // screen.
        if(action == EditorInfo.IME_ACTION_SEARCH)
        {
            ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(SM_ShopActivity.this,SM_GoodsListActivity.class);
            intent.putExtra("query_keyword", view.getText().toString());
            // The shop id and the isShowSlip flag are passed as strings, the flag as "false".
            intent.putExtra("query_shopId", String.valueOf(shopId));
            intent.putExtra("isShowSlip", String.valueOf(false));
            startActivity(intent);
            // Returning true consumes the action; other actions return false so default editor
            // handling still runs.
            return true;
        }
        return false;
    }

}
