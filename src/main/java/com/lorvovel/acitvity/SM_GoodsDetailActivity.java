/*
 * Shows one shop product: it fetches the product record for the code passed in the launching
 * intent and displays it in one of three panes (a custom scroll view, a web page, or a paged list
 * of reviews), with actions to collect or uncollect, add to cart, buy now, open the cart or dial a
 * service line. onCreate reads the extras, initView builds the views and listeners, and initData
 * then starts loadDetailData, whose success stores detailDTO. The collect, cart, buy-now and
 * web-page actions read detailDTO. The review pull listeners and loadCommentListData share
 * currentPage and commentListData. Buying from the button or from the attribute popup both go
 * through goodsBuyNowAction, which requests an order confirmation and opens the confirmation
 * screen with the result.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.DateUtil;
import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.wheel.TextUtil;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.SM_App;
import com.lorvovel.DTO.SM_GoodsCommentDTO;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.views.Good_detail_scrollView;
import com.lorvovel.acitvity.views.GoodsDetailCallBack;
import com.lorvovel.acitvity.views.ShopCar_GoodsAttributeInfoView;
import com.lorvovel.acitvity.views.ShopCar_GoodsAttributeSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: initView registers it on every header and bottom button,
 * and onClick picks the action from the view id.
 */
public class SM_GoodsDetailActivity extends BaseActivity implements View.OnClickListener {


    public ImageButton backBtn;
    public ImageButton open_shopping_cat;
    public Button goods_Service_Btn;
    public Button goods_Collect_Btn;
    public Button goods_add_shop_cart;
    public Button goods_buy_now;
    public RelativeLayout scrollViewLayout;
    public Good_detail_scrollView scrollView;
    /**
     * Read from the "goodsCode" intent extra, so it is null when the caller did not supply it. It
     * is sent with the detail request, the review-page requests and the add-collect request.
     */
    public String goodCode;
    /**
     * Stays null until the first detail response is parsed. Handlers that need product data check
     * it and do nothing while it is null.
     */
    public SM_GoodsDetailDTO detailDTO;
    /**
     * Not used for display here. It is copied onto each parsed detail record before the scroll
     * view receives it.
     */
    private String goodsType;

    private Button goods_info_btn;
    private Button goods_detail_webView_btn;
    private Button goods_detail_comment_btn;

    public WebView goods_detail_webview;
    public XListView goods_commentListView;
    //每一页展示多少条数据
    public int currentPage = 1,pageNum=20;
    /**
     * Becomes true after the first successful review response. The comment tab only starts a load
     * while it is false, so later reloads come only from pull-to-refresh or load-more.
     */
    private boolean isCommentRefresh = false;
    /**
     * Created lazily on the first successful review response and added to the list's parent, so
     * the placeholder is inserted only once.
     */
    private View emptyView;

    public CommonAdapter<SM_GoodsCommentDTO> goodsCommentAdapter;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and followed by notifyDataSetChanged, never replaced.
     */
    public List<SM_GoodsCommentDTO> commentListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_good_detail_activity);
        goodCode = getIntent().getStringExtra("goodsCode");
        goodsType = getIntent().getStringExtra("goodsType");
        // initView must run before initData: the detail callback writes into scrollView and
        // goods_Collect_Btn, which are only assigned in initView.
        initView();
        initData();

    }

    @Override
    protected void initView() {
        scrollViewLayout = (RelativeLayout) findViewById(R.id.good_detail_scroll_layout);

        // Inflated without a parent and then added to scrollViewLayout below.
        // configDetailScrollCallBack reads the scrollView field, so it must follow this
        // assignment.
        scrollView = (Good_detail_scrollView) getLayoutInflater().inflate(R.layout.sm_good_detail_content_scroll, null);
        scrollView.configScrollView(context);
        configDetailScrollCallBack();
        scrollViewLayout.addView(scrollView);

        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        open_shopping_cat = (ImageButton) findViewById(R.id.open_shopping_cat);
        open_shopping_cat.setOnClickListener(this);

        goods_Service_Btn = (Button) findViewById(R.id.goods_service_btn);
        goods_Service_Btn.setOnClickListener(this);

        goods_Collect_Btn = (Button) findViewById(R.id.goods_collect_btn);
        goods_Collect_Btn.setOnClickListener(this);

        goods_add_shop_cart = (Button) findViewById(R.id.goods_add_shop_cart);
        goods_add_shop_cart.setOnClickListener(this);

        goods_buy_now = (Button) findViewById(R.id.goods_buy_now);
        goods_buy_now.setOnClickListener(this);

        goods_info_btn = (Button) findViewById(R.id.goods_info_btn);
        goods_info_btn.setOnClickListener(this);

        goods_detail_webView_btn = (Button) findViewById(R.id.goods_detail_webView_btn);
        goods_detail_webView_btn.setOnClickListener(this);

        goods_detail_comment_btn = (Button) findViewById(R.id.goods_detail_comment_btn);
        goods_detail_comment_btn.setOnClickListener(this);

        // Marks the info tab as the selected tab before any data arrives.
        configHeaderBtnState(R.id.goods_info_btn);

        goods_detail_webview = (WebView) findViewById(R.id.goods_detail_webView);

        goods_detail_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "tel:" is not loaded. Because the method returns true in
                // every case, the WebView never handles the navigation itself, so such links do
                // nothing here and every other link reloads in the same view.
                if (url.indexOf("tel:") < 0) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The shared loading indicator follows each page load, and onPageFinished below
                // hides it again.
                showLoading("正在加载...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });

        // Every load of the detail page goes to the network instead of using the WebView cache.
        goods_detail_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        goods_commentListView = (XListView) findViewById(R.id.goods_goods_comment_list);
        goods_commentListView.setPullRefreshEnable(true);
        goods_commentListView.setPullLoadEnable(true);
        goods_commentListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, because a short or
                // empty page earlier may have switched it off.
                currentPage = 1;
                goods_commentListView.setPullLoadEnable(true);
                loadCommentListData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. The empty and failure paths in
                // loadCommentListData step it back when nothing new arrives.
                currentPage++;
                loadCommentListData();
            }
        });
        goodsCommentAdapter = new CommonAdapter<SM_GoodsCommentDTO>(context, R.layout.sm_good_detail_comment_list_item, commentListData) {
            @Override
            public void convert(ViewHolder viewHolder, SM_GoodsCommentDTO s) {
                // Masks the reviewer name to its first and last characters, so "Alice" shows as
                // "A***e". A one-character name "X" gives "X***X", and a null or empty name shows
                // a fixed fallback label.
                if (s.getMemberName() != null && s.getMemberName().length() > 0) {
                    String firstChar = String.valueOf(s.getMemberName().charAt(0));
                    String lastChar = String.valueOf(s.getMemberName().charAt(s.getMemberName().length() - 1));
                    viewHolder.setText(R.id.nickname_textview, firstChar + "***" + lastChar);
                } else {
                    viewHolder.setText(R.id.nickname_textview, "商城用户");
                }
                viewHolder.setText(R.id.content_textview, s.getReviewContent());
                viewHolder.setText(R.id.time_textview, s.getCreateTime());
                //设置属性
                viewHolder.setText(R.id.attribute_textview, s.getGoodsAttr());
                //设置图片
                View include_4_images = viewHolder.getView(R.id.include_4_images);
                String reviewImg=s.getReviewImg();
                if(!TextUtil.isEmpty(reviewImg)){
                    include_4_images.setVisibility(View.VISIBLE);
                    // The images arrive as one ';'-separated string, so "a.jpg;b.jpg" becomes two
                    // entries for the grid helper. Reviews without images hide the grid, because
                    // recycled rows may still show it from an earlier item.
                    String [] split = reviewImg.split(";");
                    ArrayList<String> imgs=new ArrayList<>(Arrays.asList(split));
                    ViewUtils.setMax4ImageGridView(imgs, include_4_images);
                } else {
                    include_4_images.setVisibility(View.GONE);
                }

            }
        };
        goods_commentListView.setAdapter(goodsCommentAdapter);

    }

    /**
     * Requests the product for the current user and goodCode. On success it stores the parsed
     * record, fills the scroll view and sets the collect button from the record's hasCollect
     * value.
     */
    public void loadDetailData() {
        showLoading("正在加载...");
        SM_ShoppingMallLogic.getInstance().getGoodDetailWithGoodCode(UserInfoKeeper.getUserinfo().getUser_id(), goodCode, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                hideLoading();
                SM_GoodsDetailDTO detailDTO = SM_HttpDataParser.parserGoodsDetailDTO(jsonString);
                detailDTO.setGoodsType(goodsType);
                // The field is assigned only here. The tab, collect, cart and buy-now handlers all
                // read detailDTO, so they skip their work until this success has run.
                SM_GoodsDetailActivity.this.detailDTO = detailDTO;

                scrollView.loadData(SM_GoodsDetailActivity.this.detailDTO);
                // hasCollect is a numeric string. 1 selects the "collected" icon and label, and
                // any other number selects the plain collect state.
                if (Integer.parseInt(SM_GoodsDetailActivity.this.detailDTO.getHasCollect()) == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.sm_goods_collected);
                    // setCompoundDrawables draws the drawable at its own bounds, so they are set
                    // from its minimum size first. Without this the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null);
                    goods_Collect_Btn.setText("已收藏");
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.sm_goods_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null);
                    goods_Collect_Btn.setText("收藏");
                }
            }

            @Override
            public void onFailed(String arg) {
                hideLoading();
                ToastUtil.showLongToast(SM_GoodsDetailActivity.this.context, "评论加载失败，请稍后再试");
                System.out.print("arg:" + arg);
            }
        });
    }

    @Override
    protected void initData() {
        loadDetailData();
    }

    /**
     * Nothing to bind here, because initView already attaches all listeners.
     */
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
                Intent intent = new Intent(this, SM_ShopCarActivity.class);
                startActivity(intent);
                break;
            // Each tab case highlights its own button, makes its pane visible and hides the other
            // two.
            case R.id.goods_info_btn:
                configHeaderBtnState(R.id.goods_info_btn);
                scrollView.setVisibility(View.VISIBLE);
                goods_detail_webview.setVisibility(View.GONE);
                goods_commentListView.setVisibility(View.GONE);
                break;
            case R.id.goods_detail_webView_btn:
                configHeaderBtnState(R.id.goods_detail_webView_btn);
                scrollView.setVisibility(View.GONE);
                goods_detail_webview.setVisibility(View.VISIBLE);
                goods_commentListView.setVisibility(View.GONE);
                // getUrl() is null only before anything has been loaded, so the detail page loads
                // once, on the first visit after detail data exists. A tap before the data arrives
                // loads nothing, and a later tap tries again. The base address comes from a system
                // property, with a built-in default.
                if (goods_detail_webview.getUrl() == null && detailDTO != null) {
                    goods_detail_webview.loadUrl(System.getProperty("chuantouhua.mallweb.url", "http://mall.shop.example/") + detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDetailUrl());
                }
                break;
            case R.id.goods_detail_comment_btn:
                configHeaderBtnState(R.id.goods_detail_comment_btn);
                scrollView.setVisibility(View.GONE);
                goods_detail_webview.setVisibility(View.GONE);
                goods_commentListView.setVisibility(View.VISIBLE);
                // Only the first visit to the comment tab starts a request, and later visits reuse
                // the list already shown.
                if (!isCommentRefresh) {
                    loadCommentListData();
                }

                break;
            case R.id.goods_service_btn:
                // Hands a fixed service number to the helper, which is given the activity context.
                DateUtil.dialPhone("400-000-0000", context);
                break;
            case R.id.goods_collect_btn:
                if (detailDTO == null) {
                    break;
                }

                // The stored hasCollect value chooses the direction: 1 removes the collection and
                // anything else adds it. The remove request takes the goods code from the loaded
                // record, while the add request uses goodCode from the intent.
                if (Integer.parseInt(detailDTO.getHasCollect()) == 1) {
                    showLoading("正在取消收藏...");
                    SM_ShoppingMallLogic.getInstance().deleteCollect(UserInfoKeeper.getUserinfo().getUser_id(),
                            "", detailDTO.getGoodsDTO().getGoodsCode(), "1", new HttpCallback() {
                                @Override
                                public void onSuccess(String jsonString) {
                                    ToastUtil.showLongToast(SM_GoodsDetailActivity.this.context, "取消收藏成功");
                                    hideLoading();
                                    Drawable drawable = getResources().getDrawable(R.drawable.sm_goods_collect);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null);
                                    goods_Collect_Btn.setText("收藏");

                                    // The local flag changes only after the server confirms, so
                                    // the next tap takes the opposite branch. A failed request
                                    // leaves both the button and the flag as they were.
                                    detailDTO.setHasCollect("0");
                                }

                                @Override
                                public void onFailed(String arg) {
                                    ToastUtil.showLongToast(SM_GoodsDetailActivity.this.context, "取消收藏失败");
                                    hideLoading();

                                }
                            });

                } else {
                    showLoading("正在收藏...");
                    SM_ShoppingMallLogic.getInstance().addCollect(UserInfoKeeper.getUserinfo().getUser_id(), 1, goodCode, "", new HttpCallback() {
                        @Override
                        public void onSuccess(String jsonString) {
                            ToastUtil.showLongToast(context, "收藏成功");
                            Drawable drawable = getResources().getDrawable(R.drawable.sm_goods_collected);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null);
                            goods_Collect_Btn.setText("已收藏");
                            hideLoading();
                            // Mirrors the removal path: the flag becomes "1" only on success, so
                            // the next tap removes the collection.
                            detailDTO.setHasCollect("1");
                        }

                        @Override
                        public void onFailed(String arg) {
                            ToastUtil.showLongToast(context, "收藏失败");
                            hideLoading();
                        }
                    });
                }
                break;
            case R.id.goods_add_shop_cart:
                if (detailDTO == null) {
                    break;
                }
                showLoading("正在加入购物车...");
                // The cart request always uses the product's default attribute price id and a
                // quantity of 1. Choosing another attribute is only possible through the attribute
                // popup, which buys directly.
                int defaultAttrId = detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDefaultAttributePriceId();
                SM_ShoppingMallLogic.getInstance().addGoodsToShopCart(UserInfoKeeper.getUserinfo().getUser_id(),
                        detailDTO.getGoodsDTO().getGoodsCode(), defaultAttrId, 1, new HttpCallback() {
                            @Override
                            public void onSuccess(String jsonString) {
                                ToastUtil.showLongToast(context, "成功加入购物车");
                                hideLoading();
                            }

                            @Override
                            public void onFailed(String arg) {
                                ToastUtil.showLongToast(SM_GoodsDetailActivity.this.context, "操作失败，请稍后再试");
                                hideLoading();
                            }
                        });
                break;
            case R.id.goods_buy_now:
                if (detailDTO == null) {
                    break;
                }
                // Buy now from the bottom bar uses the same defaults as add-to-cart: the default
                // price id and quantity 1.
                int priceId = detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDefaultAttributePriceId();
                int goodsNum = 1;
                goodsBuyNowAction(priceId, goodsNum);
                break;
            default:
                break;

        }


    }


    /**
     * Fetches one page of reviews for goodCode, using currentPage and pageNum as they stand when
     * called. Callers set currentPage first: the refresh listener sets it to 1 and load-more
     * increments it.
     */
    public void loadCommentListData() {
        showLoading("正在加载...");
        SM_ShoppingMallLogic.getInstance().getGoodsReviewList(goodCode,currentPage,pageNum, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                // The flag is set on any successful response, even one whose body yields no
                // reviews, so the tab will not reload on its own afterwards.
                isCommentRefresh = true;
                //如果请求数据了则取消对话框
                goods_commentListView.stopLoadMore();
                goods_commentListView.stopRefresh();
                hideLoading();

                // dataList stays null when the body has no "dataList" array or is not a JSON
                // object. The JSONException is caught, and the code below then treats the page as
                // empty.
                List<SM_GoodsCommentDTO> dataList = null;
                try {
                    JSONObject jsonObject= new JSONObject(jsonString);
                     JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                     dataList = JSON.parseArray(jsonArray.toString(), SM_GoodsCommentDTO.class);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The placeholder view is attached as the list's empty view, so the list widget
                // shows it whenever the adapter has no rows.
                if (emptyView == null) {
                    emptyView = ViewUtils.setNodataView(SM_GoodsDetailActivity.this, R.drawable.no_post, "暂无评论");
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ViewGroup parent = (ViewGroup) goods_commentListView.getParent();
                    parent.addView(emptyView);
                    goods_commentListView.setEmptyView(emptyView);
                }
                // With pageNum 20: page 1 returning 20 rows keeps load-more on, and page 2
                // returning 7 rows appends them and turns load-more off. A page returning 0 rows
                // also turns it off and steps currentPage back to the last page that had data.
                if (dataList != null && dataList.size() != 0) {
                    //当加载的数据量不够时不允许加载更多
                    if(dataList.size()<pageNum){
                        goods_commentListView.setPullLoadEnable(false);
                    }
                    // Page 1 replaces the list, covering both the first load and a pull refresh,
                    // while later pages append to it.
                    if (currentPage == 1) {
                        commentListData.clear();
                    }
                    commentListData.addAll(dataList);
                    goodsCommentAdapter.notifyDataSetChanged();
                } else {
                    goods_commentListView.setPullLoadEnable(false);
                    currentPage--;
                }
            }

            @Override
            public void onFailed(String arg) {
                goods_commentListView.stopLoadMore();
                goods_commentListView.stopRefresh();
                hideLoading();
                // Rolls back the page number so the next load-more asks for the same page again. A
                // failed request for page 1 leaves it at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });


    }

    /**
     * Colours the chosen tab button yellow and the other two gray. An id that matches no tab
     * leaves all three colours unchanged.
     */
    public void configHeaderBtnState(int focusBtnId) {
        switch (focusBtnId) {
            case R.id.goods_info_btn:
                goods_info_btn.setTextColor(getResources().getColor(R.color.yellow));
                goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                break;
            case R.id.goods_detail_webView_btn:
                goods_info_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.yellow));
                goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                break;
            case R.id.goods_detail_comment_btn:
                goods_info_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.txt_gray));
                goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.yellow));
                break;
            default:
                break;
        }

    }

    /**
     * Connects the scroll view's action callbacks to popups, navigation, sharing and the comment
     * tab. The callbacks receive a detail record from the scroll view, which loadData gives the
     * activity's own record.
     */
    public void configDetailScrollCallBack() {
        scrollView.configCallback(new GoodsDetailCallBack() {
            @Override
            public void goodsInfoLookAction(SM_GoodsDetailDTO goodsDetailDTO) {
                // The product's parameter map is shown in a read-only info popup.
                Map<String, String> dataMap = goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().goodsParamsMap;
                ShopCar_GoodsAttributeInfoView infoView = new ShopCar_GoodsAttributeInfoView(SM_GoodsDetailActivity.this, dataMap);
                infoView.open();

            }

            @Override
            public void goodsAttributeSelectAction(SM_GoodsDetailDTO goodsDetailDTO) {
                // The popup is built from the activity's detailDTO field rather than the callback
                // argument. Only its buy action does anything: it closes the popup and buys with
                // the attribute id and quantity the user picked.
                ShopCar_GoodsAttributeSelectView infoView = new ShopCar_GoodsAttributeSelectView(detailDTO, SM_GoodsDetailActivity.this, 1) {
                    @Override
                    public void goodsAttributeSelect(String goodsId, int defaultAttributeId, String attrPrice, String attrName) {
                    }

                    @Override
                    public void goodsByNowAction(String goodsId, int defaultAttributeId, int num) {
                        this.close();
                        goodsBuyNowAction(defaultAttributeId, num);
                    }
                };
                infoView.open();

            }

            @Override
            public void shopAllGoodsAction(SM_GoodsDetailDTO goodsDetailDTO) {
                // Both shop actions open the shop by the same id and differ only in the final int
                // passed to intentToShopDetail.
                SM_App.getInstance().intentToShopDetail(SM_GoodsDetailActivity.this, goodsDetailDTO.getGoodShopEntity().getId(), 1);
            }

            @Override
            public void shopInfoAction(SM_GoodsDetailDTO goodsDetailDTO) {
                SM_App.getInstance().intentToShopDetail(SM_GoodsDetailActivity.this, goodsDetailDTO.getGoodShopEntity().getId(), 0);
            }

            @Override
            public void goodsShareAction(SM_GoodsDetailDTO goodsDetailDTO) {

                ShareMenuDialog dialog = new ShareMenuDialog(SM_GoodsDetailActivity.this.context, R.style.MatchWidthDialogTheme, SM_GoodsDetailActivity.this, false);
                dialog.setTitle(SM_GoodsDetailActivity.this.getString(R.string.share_for_shop_title));
                dialog.setContent(goodsDetailDTO.getGoodsDTO().getGoodsName());
                // The first product image becomes the share picture. An empty image list leaves
                // the picture unset.
                if (goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getGoodsImgsList().size() > 0) {
                    dialog.setPic(goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getGoodsImgsList().get(0));
                }
                // The share link is built from the numeric goods id, not from the goods code used
                // by the requests in this class.
                dialog.setLink("http://wap.shop.example/?action=goodsInfo&goods_id=" + goodsDetailDTO.getGoodsDTO().getGoodsId());
                dialog.show();

            }

            @Override
            public void goodsCommentList(SM_GoodsDetailDTO goodsDetailDTO) {
                // Goes through onClick with the comment tab button, so tab colours, pane
                // visibility and the first-load check match a real tap.
                SM_GoodsDetailActivity.this.onClick(goods_detail_comment_btn);
            }
        });
    }

    /**
     * Builds a one-item order request: a single map with the member id, price id, quantity and an
     * empty "id", all as strings. A loading dialog stays up until either callback hides it.
     */
    public void goodsBuyNowAction(int goodsPriceId, int goodsNum) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id()));
        map.put("goodsPriceId", String.valueOf(goodsPriceId));
        map.put("goodsNum", String.valueOf(goodsNum));
        map.put("id", "");
        list.add(map);
        showLoading("正在提交订单...");
        SM_ShoppingMallLogic.getInstance().confirmGoodsOrder(list, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                LogX.e("confirmGoodsOrder", jsonString);
                // The parsed entries are copied into an ArrayList, the concrete serializable type
                // that putExtra accepts. The confirmation screen opens even when the parsed list
                // is empty.
                List<SM_OrderConfirmDTO> list = SM_HttpDataParser.parserOrderShopGoodsList(jsonString);
                ArrayList<SM_OrderConfirmDTO> arrayList = new ArrayList<SM_OrderConfirmDTO>();
                if (list.size() > 0) {
                    arrayList.addAll(list);
                }
                hideLoading();
                Intent intent = new Intent(SM_GoodsDetailActivity.this, SM_OrderConfirmActivity.class);
                intent.putExtra("list", arrayList);
                startActivity(intent);

            }

            @Override
            public void onFailed(String arg) {
                // A failed confirmation only logs the message and hides the loading dialog. The
                // user sees no toast and stays on this screen.
                LogX.e("confirmGoodsOrder-error", arg);
                hideLoading();

            }
        });


    }
}
