/*
 * Shows an order confirmation page for the shop groups passed in the starting intent, then submits
 * the order and drives payment. onCreate reads the intent, computes the total, and fills a scroll
 * container with the address card, then a separator, header, goods rows and bottom panel for each
 * shop, then a trailing separator. Address and invoice choices made on other screens come back
 * through a broadcast receiver registered in onResume, which updates currentAddressDTO or the
 * invoice fields of the matching shop DTO. Submitting posts one map per shop as JSON, then
 * confirms the first returned order number with the chosen pay type. Cash on delivery goes
 * straight to a status query, while type 1 starts a payment screen whose result leads to that
 * query.
 */
package com.lorvovel.acitvity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.shop.ShopPayTypeAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.ShopPayTypeItem;
import c.gg.chuantouhua.c.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_FapiaoDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.DTO.SM_OrderDTO;
import com.lorvovel.DTO.SM_ShopCartGoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.utils.BitmapCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SM_OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the payment screen started by pay(); onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_CODE_PAYMENT = 110;

    private ImageButton backBtn;
    private Button orderSubmitButton;
    private TextView totalPriceTextView;
    private ScrollView contentScrollView;
    private LayoutInflater layoutInflater; //布局管理器

    //orderConfirm dto
    private ArrayList<SM_OrderConfirmDTO> shopGoodsList;

    //current address
    private SM_AddressDTO currentAddressDTO;

    //save edit text view
    private Map<String, EditText> viewsEditMap = new HashMap<String, EditText>();

    //total price str
    private String totalPrice = "0.0";

    /**
     * Vertical container built in initScrollContainerLayout; every page section is a direct child
     * of it, which is what lets the pay-type click handler and updateFapiaoInfo find views by
     * scanning its children.
     */
    private LinearLayout scrollViewContentLayout;
    /**
     * Inflated address card; updateAddressInfo writes into it, and initAddress creates it before
     * requesting the default address, so the card exists when the reply arrives.
     */
    private RelativeLayout addressShowView;
    /**
     * Taken from the starting intent (false when absent) and forwarded to the order list in
     * jump2list.
     */
    private boolean isShopCar;
    /**
     * These two fields point at the list and adapter of the last shop's bottom panel, because
     * initBottomInfoView reassigns them for each shop.
     */
    private ListView lv_pay_type;
    private ShopPayTypeAdapter payTypeAdapter;
    /**
     * Selected pay channel, 1 for the first list item and 2 for cash on delivery; it starts at 1
     * to match item 0 being checked in each list, and it feeds the total, the submitted payChannel
     * and the branches after confirmation.
     */
    private int payType = 1;
    /**
     * Order number confirmed by payOrder and later queried by checkPayResult.
     */
    private String payOrderNo;
    /**
     * Guards onResume so the receiver is registered once, although onResume runs every time the
     * page returns to the foreground.
     */
    private boolean refreshReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_order_confirm_layout);

        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        orderSubmitButton = (Button) findViewById(R.id.order_submit);
        orderSubmitButton.setOnClickListener(this);

        // Must be found before initData runs, because caculateTotalPrice writes the total into
        // this view.
        totalPriceTextView = (TextView) findViewById(R.id.order_total_money);

        contentScrollView = (ScrollView) findViewById(R.id.order_content_scrollview);

        layoutInflater = getLayoutInflater();

        // Order matters: initData's total and initView's shop sections both read the shopGoodsList
        // loaded here.
        receiveIntentParams();

        initData();

        initView();
    }

    /**
     * Pay options of the most recently built bottom panel; each shop gets a fresh list holding the
     * same two entries.
     */
    private ArrayList<ShopPayTypeItem> payTypes;

    public void receiveIntentParams() {
        getIntent().getStringExtra("info");
        // Shop groups to confirm, each holding its goods lines in getMemCartList; these same
        // instances later receive the comments and invoice choices that submit sends.
        shopGoodsList = (ArrayList<SM_OrderConfirmDTO>) getIntent().getSerializableExtra("list");
        isShopCar = getIntent().getBooleanExtra("isShopCar", false);
    }

    public void initScrollContainerLayout() {
        scrollViewContentLayout = new LinearLayout(this);
        scrollViewContentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollViewContentLayout.setBackgroundColor(0);  //透明背景
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added with full width and wrap-content height, so the ScrollView scrolls once the
        // sections grow taller than the screen.
        contentScrollView.addView(scrollViewContentLayout, param);
    }

    public void initAddress() {
        // Inflated with a null parent, so the root's layout attributes are not applied and the
        // card takes the container's default params when it is added.
        addressShowView = (RelativeLayout) layoutInflater.inflate(R.layout.sm_activity_order_confirm_itemview_address_layout, null);
        scrollViewContentLayout.addView(addressShowView);

        // Opens the address list; the chosen address returns through the
        // Broadcast_ORDER_ADDRESS_REFRESH action handled by confirmViewRefreshBroadcast.
        addressShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SM_OrderConfirmActivity.this, SM_Order_addressListActivity.class);
                startActivity(intent);
            }
        });

        //获取默认地址
        SM_ShoppingMallLogic.getInstance().getDefaultAddress(UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
            // On failure nothing changes, so currentAddressDTO stays null and submit is refused
            // until an address arrives by broadcast.
            @Override
            public void onSuccess(String jsonString) {
                SM_AddressDTO addressDTO = JSON.parseObject(jsonString, SM_AddressDTO.class);
                updateAddressInfo(addressDTO);
            }

            @Override
            public void onFailed(String arg) {

            }
        });
    }

    public void updateAddressInfo(SM_AddressDTO addressDTO) {
        // Stored for recAdrId at submit time; the detail line joins province, city, area and
        // detail with commas, giving "A,B,C,D".
        currentAddressDTO = addressDTO;
        TextView userInfoTextView = (TextView) addressShowView.findViewById(R.id.address_userinfo);
        userInfoTextView.setText(addressDTO.getName() + "      " + addressDTO.getTel());
        TextView addressDetaiTextView = (TextView) addressShowView.findViewById(R.id.address_user_address);
        addressDetaiTextView.setText(addressDTO.getProvName() + "," + addressDTO.getCityName() + "," + addressDTO.getAreaName() + "," + addressDTO.getDetail());
    }

    /**
     * For each shop, the separator and shop header, one view per goods line, then the shop's bottom view. goodsNum
     * counts quantities for this shop only, so lines of 3 and 1 give "共4件商品".
     */
    public void initGoodsList() {
        for (final SM_OrderConfirmDTO shopEntity : shopGoodsList) {
            // goods count of this shop only
            int goodsNum = 0;

            LinearLayout shopSLayout = new LinearLayout(scrollViewContentLayout.getContext());
            shopSLayout.setBackgroundColor(0);
            // Separator above each shop: transparent, full width, with its height read from the
            // line_sep_height dimension.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_sep_height));

            //first shop name view
            RelativeLayout shopInfoLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sm_activity_order_shop_desc_layout, null);
            ImageView imageView = (ImageView) shopInfoLayout.findViewById(R.id.shop_icon_imageView);
            BitmapCache.display(shopEntity.getShopLogo(), imageView);

            TextView shopTitleTextView = (TextView) shopInfoLayout.findViewById(R.id.shop_name_textView);
            shopTitleTextView.setText(shopEntity.getShopName());

            // The tag is a String, so updateFapiaoInfo's instanceof check skips this header when
            // it looks for bottom panels.
            shopInfoLayout.setTag(String.valueOf(shopEntity.getId()));
            // Tapping the header opens the detail page of the shop captured by the loop.
            shopInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SM_App.getInstance().intentToShopDetail(SM_OrderConfirmActivity.this, shopEntity.getId(), 0);
                }
            });
            scrollViewContentLayout.addView(shopSLayout, param);
            scrollViewContentLayout.addView(shopInfoLayout);

            //goods in shop
            for (SM_ShopCartGoodsDTO goodsDTO : shopEntity.getMemCartList()) {
                //get goods num
                goodsNum += goodsDTO.getGoodsNum();

                LinearLayout shopGoodsLayout = (LinearLayout) layoutInflater.inflate(R.layout.sm_activity_order_shop_goods_layout, null);
                ImageView goodsCoverImage = (ImageView) shopGoodsLayout.findViewById(R.id.goods_coverImage);
                BitmapCache.display(goodsDTO.getGoodsImg(), goodsCoverImage);

                TextView goods_title_text = (TextView) shopGoodsLayout.findViewById(R.id.goods_title_text);
                goods_title_text.setText(goodsDTO.getGoodsName());

                TextView goods_attribute_text = (TextView) shopGoodsLayout.findViewById(R.id.goods_attribute_text);
                goods_attribute_text.setText(goodsDTO.getGoodsAttr());

                TextView goods_price_text = (TextView) shopGoodsLayout.findViewById(R.id.goods_price_text);
                goods_price_text.setText("￥" + goodsDTO.getGoodsPrice());

                TextView goods_num_textview = (TextView) shopGoodsLayout.findViewById(R.id.goods_num_textview);
                goods_num_textview.setText("X" + goodsDTO.getGoodsNum());

                TextView goods_zhekou_title_textView = (TextView) shopGoodsLayout.findViewById(R.id.goods_zhekou_title_textView);
                TextView goods_zhekou_textview = (TextView) shopGoodsLayout.findViewById(R.id.goods_zhekou_textview);
                // The discount shows only when the formatted value is non-empty, so "8.5" gives
                // "8.5折". The title is made INVISIBLE rather than GONE so the row keeps its
                // height.
                if (goodsDTO.getActDiscountFmt() != null && goodsDTO.getActDiscountFmt().length() != 0) {
                    goods_zhekou_textview.setText(goodsDTO.getActDiscountFmt() + "折");
                    goods_zhekou_title_textView.setVisibility(View.VISIBLE);
                } else {
                    goods_zhekou_textview.setText("");
                    goods_zhekou_title_textView.setVisibility(View.INVISIBLE);
                }


                // Goods rows go straight into the container, after the shop header and before
                // initBottomInfoView adds this shop's panel.
                scrollViewContentLayout.addView(shopGoodsLayout);
            }

            //init bottom view
            initBottomInfoView(shopEntity, goodsNum);
        }
    }

    /**
     * Builds one shop's bottom panel with the pay type list, item count and amount, comment box
     * and invoice picker. The panel is tagged with the same DTO instance held in shopGoodsList, so
     * invoice changes written to the tag are what submit reads.
     */
    public void initBottomInfoView(SM_OrderConfirmDTO orderConfirmDTO, int goodsNum) {
        LinearLayout bottomLayout = (LinearLayout) layoutInflater.inflate(R.layout.sm_activity_order_confirm_item_bottom_layout, null);
        bottomLayout.setTag(orderConfirmDTO);
        lv_pay_type = (ListView) bottomLayout.findViewById(R.id.lv_pay_type);
        payTypes = new ArrayList<>();
        // Label for the cash-on-delivery row: carriage 0 gives "免费邮", and carriage 8 gives
        // "邮费8.00元" after rounding to two decimals half up.
        String s = orderConfirmDTO.getCarriagePrice() == 0 ? "免费邮" : "邮费" + new BigDecimal(orderConfirmDTO.getCarriagePrice()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元";
        payTypes.add(new ShopPayTypeItem(R.drawable.icon_pay_type_ali, "支付宝支付", "免邮费", 1));
        payTypes.add(new ShopPayTypeItem(R.drawable.icon_pay_type_local, "货到付款", s, 2));
        payTypeAdapter = new ShopPayTypeAdapter(this, payTypes);
        lv_pay_type.setAdapter(payTypeAdapter);
        // Checks item 0 so the list agrees with the initial payType of 1.
        lv_pay_type.setItemChecked(0,true);
        lv_pay_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the type up in the last built adapter; this holds for every shop's list
                // because each has the same two types in the same order.
                ShopPayTypeItem item = payTypeAdapter.getItem(position);
                payType = item.getType();
                // Mirrors the choice to every shop's list by searching each container child for
                // lv_pay_type; children without one return null and are skipped, so one pay type
                // applies to the whole order.
                for (int i = 0; i < scrollViewContentLayout.getChildCount(); i++) {
                    ListView otherList = (ListView) scrollViewContentLayout.getChildAt(i).findViewById(R.id.lv_pay_type);
                    if (otherList != null) {
                        otherList.setItemChecked(position, true);
                    }
                }
                // Recomputes the page total, since cash on delivery adds carriage.
                caculateTotalPrice();
            }
        });
        TextView order_total_num_textView = (TextView) bottomLayout.findViewById(R.id.order_total_num_textView);
        order_total_num_textView.setText("共" + goodsNum + "件商品,合计:");

        TextView order_total_money_textView = (TextView) bottomLayout.findViewById(R.id.order_total_money_textView);
        // The per-shop amount comes from the server-provided payAmountTotal, not from the goods
        // lines that caculateTotalPrice sums.
        order_total_money_textView.setText("￥" + AmountUtil.formatMoney(orderConfirmDTO.getPayAmountTotal()));

        EditText commentEditText = (EditText) bottomLayout.findViewById(R.id.goods_comments_edittext);

        //发票抬头选择
        bottomLayout.findViewById(R.id.goods_fapiao_info_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SM_OrderConfirmActivity.this, SM_FapiaoShowActivity.class);
                // Passes this shop's DTO so the invoice screen can return it in its broadcast;
                // updateFapiaoInfo matches it by id rather than by reference.
                intent.putExtra("orderConfirmDTO", orderConfirmDTO);
                startActivity(intent);
            }
        });

        bottomLayout.setOnClickListener(this);

        // The key is "<shop id>_edit_text", so shop 12 gives "12_edit_text"; submit reads the
        // comment through the same key, and shops with the same id would share one entry.
        viewsEditMap.put(orderConfirmDTO.getId() + "_edit_text", commentEditText);

        scrollViewContentLayout.addView(bottomLayout);
    }

    /**
     * Finds bottom panels by their DTO tag and matching shop id. A null invoice shows "不需要发票" and
     * sets invoice 0; otherwise the panel shows the title and the tagged DTO stores the invoice id
     * and title.
     */
    public void updateFapiaoInfo(SM_OrderConfirmDTO orderConfirmDTO, SM_FapiaoDTO fapiaoDTO) {
        for (int i = 0; i < scrollViewContentLayout.getChildCount(); i++) {
            View view = scrollViewContentLayout.getChildAt(i);
            Object object = view.getTag();
            if (object != null && object instanceof SM_OrderConfirmDTO && ((SM_OrderConfirmDTO) object).getId() == orderConfirmDTO.getId()) {
                TextView goods_fapiao_info_textView = (TextView) view.findViewById(R.id.goods_fapiao_info_textView);
                if (fapiaoDTO == null) {
                    goods_fapiao_info_textView.setText("不需要发票");
                    ((SM_OrderConfirmDTO) object).setInvoice(0);
                } else {
                    goods_fapiao_info_textView.setText(fapiaoDTO.getInvoiceTitle());
                    ((SM_OrderConfirmDTO) object).setInvoice(fapiaoDTO.getId());
                    ((SM_OrderConfirmDTO) object).setInvoiceTitle(fapiaoDTO.getInvoiceTitle());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogX.e("123", "456");
        }
        // Always falls through to the base handling, so the back key behaves as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the separator that ends the page below the last shop panel.
     */
    public void initBottomSP() {
        LinearLayout spLinerLayout = new LinearLayout(scrollViewContentLayout.getContext());
        spLinerLayout.setBackgroundColor(0);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_sep_height));
        scrollViewContentLayout.addView(spLinerLayout, param);
    }

    /**
     * The call order builds the page from top to bottom. The container comes first because the
     * other steps add to it, then the address card, the shop sections and the trailing separator.
     */
    @Override
    protected void initView() {
        initScrollContainerLayout();
        initAddress();
        initGoodsList();
        initBottomSP();
    }

    /**
     * Sums payAmount of every goods line in every shop, and adds each shop's carriage only for
     * cash on delivery. For example, lines of 30.5 and 19.5 with carriages of 6 and 0 give 50 for
     * type 1 and 56 for type 2.
     */
    public void caculateTotalPrice() {
        BigDecimal totalBigDecimal = new BigDecimal(0);
        for (SM_OrderConfirmDTO orderConfirmDTO : shopGoodsList) {
            for (SM_ShopCartGoodsDTO goodsDTO : orderConfirmDTO.getMemCartList()) {
                totalBigDecimal = totalBigDecimal.add(new BigDecimal(goodsDTO.getPayAmount()));
            }
        }

        //货到付款加邮费
        if (payType == 2) {
            for (SM_OrderConfirmDTO orderConfirmDTO : shopGoodsList) {
                totalBigDecimal = totalBigDecimal.add(new BigDecimal(orderConfirmDTO.getCarriagePrice()));
            }
        }


        // Kept in totalPrice as the string from AmountUtil.formatMoney and shown with a ￥ prefix.
        totalPrice = AmountUtil.formatMoney(totalBigDecimal.doubleValue());
        totalPriceTextView.setText("￥" + totalPrice);
    }

    @Override
    protected void initData() {
        // Shows the initial total under payType 1, before any pay option is tapped.
        caculateTotalPrice();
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
            case R.id.order_submit:
                //check addressDTO
                //提交收货地址
                if (currentAddressDTO == null) {
                    // Submit stops here until the default address load or an address broadcast has
                    // set currentAddressDTO.
                    ToastUtil.showLongToast(context, "请选择您的收货地址!");
                    return;
                }
                //订单信息
                List<Map<String, Object>> orderMap = new ArrayList<Map<String, Object>>();
                // Builds one map per shop in list order. Each shop's comment is first copied from
                // its EditText into the DTO, or set empty when no box was registered for its id.
                for (SM_OrderConfirmDTO orderConfirmDTO : shopGoodsList) {
                    //备注
                    EditText editText = viewsEditMap.get(orderConfirmDTO.getId() + "_edit_text");
                    if (editText != null) {
                        orderConfirmDTO.setGoodsComment(editText.getText().toString());
                    } else {
                        orderConfirmDTO.setGoodsComment("");
                    }

                    Map<String, Object> detailMap = new HashMap<String, Object>();
                    // Invoice id as last set on this DTO by updateFapiaoInfo, where 0 means no
                    // invoice.
                    detailMap.put("invoice", String.valueOf(orderConfirmDTO.getInvoice())); //发票id
                    detailMap.put("invoiceTitle", ""); //发票抬头
                    detailMap.put("logisticsComId", "1"); //物流公司id
                    detailMap.put("memberId", String.valueOf(UserInfoKeeper.getUserinfo().getUser_id())); //下单用户id
                    detailMap.put("recAdrId", String.valueOf(currentAddressDTO.getId())); //收货地址id
                    detailMap.put("remarks", orderConfirmDTO.getGoodsComment()); //订单备注
                    detailMap.put("shopId", String.valueOf(orderConfirmDTO.getId())); //商店id


                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();

                    // One entry per goods line with every value as a string, including the cart id
                    // taken from the line's getId.
                    for (SM_ShopCartGoodsDTO goodsDTO : orderConfirmDTO.getMemCartList()) {
                        //订单商品详情
                        Map<String, String> goodsMap = new HashMap<String, String>();
                        goodsMap.put("goodsCode", goodsDTO.getGoodsCode()); //商品编码
                        goodsMap.put("goodsNum", String.valueOf(goodsDTO.getGoodsNum())); //商品数量
                        goodsMap.put("goodsPriceId", String.valueOf(goodsDTO.getGoodsPriceId())); //订单商品详情price id
                        goodsMap.put("memberCartId", String.valueOf(goodsDTO.getId())); //会员购物车id

                        list.add(goodsMap);
                    }

                    //加入订单商品详情
                    detailMap.put("orderDetailList", list);
                    // payChannel is the only value stored as a number, and every shop gets the
                    // same payType.
                    detailMap.put("payChannel", payType);

                    orderMap.add(detailMap);
                }


                // fastjson turns the list into a JSON array of shop objects, each nesting its
                // orderDetailList.
                String json = JSON.toJSONString(orderMap);

                // Both callbacks hide this indicator before going on.
                showLoading("正在提交订单...");
                SM_ShoppingMallLogic.getInstance().orderSubmit(json, new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        LogX.e("orderSubmit-onSuccess", jsonString);

                        // Only the first returned order number is confirmed; when no orders are
                        // parsed, an empty string is passed to payOrder.
                        List<SM_OrderDTO> order = SM_HttpDataParser.parserOrderList(jsonString);
                        hideLoading();
                        String s = "";
                        if (order != null && order.size() > 0) {
                            s = order.get(0).getOrderNo();
                        }
                        payOrder(s);
                    }

                    @Override
                    public void onFailed(String arg) {
                        LogX.e("orderSubmit-onFailed", arg);
                        //订单支付失败提示
                        hideLoading();
                        // On failure, the dialog's button opens the order list through the app
                        // helper and then closes this page.
                        new AlertDialog.Builder(SM_OrderConfirmActivity.this).setTitle("提示").setMessage("订单支付失败，请稍候再试.").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                               SM_App.getInstance().intentToMyOrderList(context, SM_OrderConfirmActivity.this);
                                finish();
                            }
                        }).show();
                    }
                });

                break;
        }
    }

    /**
     * Confirms the order with the chosen pay type. On success, cash on delivery goes straight to
     * the status query, while type 1 hands the response body to pay() as the charge. On failure, a
     * toast names payment or submission and the order list opens.
     */
    private void payOrder(String orderNo) {
        //支付宝1 货到付款2
        payOrderNo = orderNo;
        SM_ShoppingMallLogic.getInstance().confirmOrder(payOrderNo, payType, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                Log.i("DDD", "onSuccess " + jsonString);
                if (payType == 2) {
                    checkPayResult();
                } else {
                    pay(jsonString);
                }
            }

            @Override
            public void onFailed(String arg) {
                Log.i("DDD", "onFailed " + arg);
                if (payType == 1) {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "支付失败", 0);
                } else {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "提交失败", 0);
                }
                jump2list();
            }
        });
    }

    /**
     * Queries the server for payOrderNo's status; both callbacks show a toast and then open the
     * order list.
     */
    private void checkPayResult() {
        SM_ShoppingMallLogic.getInstance().queryOrderPayStatus(payOrderNo, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                Log.i("DDD", "onSuccess " + jsonString);
                if (payType == 1) {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "支付成功", 0);
                } else {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "提交成功", 0);
                }
                jump2list();
            }

            @Override
            public void onFailed(String arg) {
                Log.i("DDD", "onFailed " + arg);
                if (payType == 1) {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "支付失败", 0);
                } else {
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "提交成功", 0);
                }
                jump2list();
            }
        });
    }

    /**
     * Opens the order list with isShopCar forwarded, then finishes so back does not return to the
     * submitted order.
     */
    private void jump2list() {
        Intent intent = new Intent(this, SM_MyOrderListActivity.class);
        intent.putExtra("isShopCar", isShopCar);
        startActivity(intent);
        finish();
    }

    private void pay(String charge) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        // Targets an activity in this app's own package by class name and passes the charge string
        // under the payment extra key; the result comes back in onActivityResult.
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * Receives results from the address and invoice screens. The address action carries "dto"; the
     * invoice action carries "orderConfirmDTO" and optionally "fapiao_dto", whose absence means no
     * invoice.
     */
    private BroadcastReceiver confirmViewRefreshBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("Broadcast_ORDER_ADDRESS_REFRESH")) {
                SM_AddressDTO dto = (SM_AddressDTO) intent.getSerializableExtra("dto");
                updateAddressInfo(dto);
            } else if (action.equals("Broadcast_ORDER_FAPIAO_REFRESH")) {
                SM_FapiaoDTO dto = null;
                if (intent.getSerializableExtra("fapiao_dto") != null) {
                    dto = (SM_FapiaoDTO) intent.getSerializableExtra("fapiao_dto");
                }
                SM_OrderConfirmDTO confirmDTO = (SM_OrderConfirmDTO) intent.getSerializableExtra("orderConfirmDTO");
                updateFapiaoInfo(confirmDTO, dto);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshReceiverRegistered) {
            return;
        }
        refreshReceiverRegistered = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("Broadcast_ORDER_ADDRESS_REFRESH");
        filter.addAction("Broadcast_ORDER_FAPIAO_REFRESH");

        // TIRAMISU is the first level that accepts the export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(confirmViewRefreshBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(confirmViewRefreshBroadcast, filter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in onResume.
        unregisterReceiver(confirmViewRefreshBroadcast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the payment screen is acted on; other result codes leave this page
        // as it is.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // A "success" result is checked with the server before the user is told; any other
                // result shows a failure toast and opens the order list.
                if (result.equals("success")) {
                    // 支付成功后，咨询服务器端支付结果，再通知用户
                    checkPayResult();
                } else {
                    data.getExtras().getString("error_msg");
                    data.getExtras().getString("extra_msg");
                    ToastUtils.showToast(SM_OrderConfirmActivity.this, "支付失败", 0);
                    jump2list();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
