/*
 * Shows one shop order's details and runs the actions its status allows. onCreate reads the order
 * number from the launching intent and binds the views in initView. initData then fetches the
 * order, parses it into orderDTO and renders it through loadOrderInfo and loadContentGoodsItems.
 * Button clicks call the shopping-mall logic to cancel the order, confirm receipt, open the
 * logistics or comment screen, or start payment. Payment runs confirmOrder and hands the server's
 * response to a separate payment activity. That activity's result comes back in onActivityResult,
 * which checks the pay status with the server and reloads the order.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.utils.BitmapCache;

public class SM_OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the activity once in onCreate and reused to inflate one row per ordered goods
     * item.
     */
    private LayoutInflater layoutInflater;

    private ImageButton backBtn;
    /**
     * Order number from the launching intent's "orderNo" extra; it is sent by every initData
     * request, including the reload after a payment. A missing extra leaves it null.
     */
    private String orderNo;

    private LinearLayout order_item_goods_container_layout;
    private TextView order_number_text_view;
    private TextView address_userinfo;
    private TextView address_user_address;
    private ImageView shop_icon_imageView;
    private TextView shop_name_textView;
    private TextView goods_fapiao_info_textView;
    private TextView goods_comments_textView;
    private TextView goods_wuliu_price_textview;
    private TextView goods_total_money_textview;
    private TextView goods_youhui_money_textview;

    /**
     * The three action areas below are toggled by loadOrderInfo from the order status; for
     * statuses 1 to 5 at most one of them is left visible.
     */
    private LinearLayout no_pay_layout;
    private Button cancel_order_btn;
    private Button pay_order_btn;
    private LinearLayout no_shouhuo_layout;
    private Button check_wuliu_btn;
    private Button confirm_receive_btn;
    private LinearLayout no_comment_layout;
    private Button order_comment_btn;
    private Button order_rebuy_btn;

    /**
     * Null until the detail request succeeds; the render methods and the order actions in onClick
     * all read it.
     */
    private SM_MyOrderDTO orderDTO;
    /**
     * Request code for the payment activity; onActivityResult handles only results that carry this
     * code.
     */
    private static final int REQUEST_CODE_PAYMENT = 110;
    /**
     * Order number being paid, stored by confirmOrder so that checkPayResult queries the same
     * order once the payment activity returns.
     */
    private String payOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_order_detail_layout);

        //获取LayoutInflater对象
        layoutInflater = getLayoutInflater();

        orderNo = getIntent().getStringExtra("orderNo");

        initView();
        initData();
    }


    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        order_item_goods_container_layout = (LinearLayout) findViewById(R.id.order_item_goods_container_layout);
        order_number_text_view = (TextView) findViewById(R.id.order_number_text_view);
        address_userinfo = (TextView) findViewById(R.id.address_userinfo);
        address_user_address = (TextView) findViewById(R.id.address_user_address);
        shop_icon_imageView = (ImageView) findViewById(R.id.shop_icon_imageView);

        shop_name_textView = (TextView) findViewById(R.id.shop_name_textView);
        goods_fapiao_info_textView = (TextView) findViewById(R.id.goods_fapiao_info_textView);
        goods_comments_textView = (TextView) findViewById(R.id.goods_comments_textView);
        goods_wuliu_price_textview = (TextView) findViewById(R.id.goods_wuliu_price_textview);
        goods_total_money_textview = (TextView) findViewById(R.id.goods_total_money_textview);
        goods_youhui_money_textview = (TextView) findViewById(R.id.goods_youhui_money_textview);

        no_pay_layout = (LinearLayout) findViewById(R.id.no_pay_layout);
        cancel_order_btn = (Button) findViewById(R.id.cancel_order_btn);
        cancel_order_btn.setOnClickListener(this);
        pay_order_btn = (Button) findViewById(R.id.pay_order_btn);
        pay_order_btn.setOnClickListener(this);

        no_shouhuo_layout = (LinearLayout) findViewById(R.id.no_shouhuo_layout);
        check_wuliu_btn = (Button) findViewById(R.id.check_wuliu_btn);
        check_wuliu_btn.setOnClickListener(this);
        confirm_receive_btn = (Button) findViewById(R.id.confirm_receive_btn);
        confirm_receive_btn.setOnClickListener(this);

        no_comment_layout = (LinearLayout) findViewById(R.id.no_comment_layout);
        order_comment_btn = (Button) findViewById(R.id.order_comment_btn);
        order_comment_btn.setOnClickListener(this);
        order_rebuy_btn = (Button) findViewById(R.id.order_rebuy_btn);
        order_rebuy_btn.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        showLoading("正在加载...");

        // Requests the order for the current user. On success the JSON is parsed with fastjson and
        // rendered before the loading dialog closes; on failure the views keep whatever they
        // showed before. checkPayResult calls this again after a confirmed payment to refresh the
        // status areas.
        SM_ShoppingMallLogic.getInstance().getOrderDetail(orderNo, UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                orderDTO = JSON.parseObject(jsonString,SM_MyOrderDTO.class);
                loadOrderInfo();

                hideLoading();
            }

            @Override
            public void onFailed(String error) {

                ToastUtil.showLongToast(context, "加载失败，请稍候再试");
                hideLoading();
            }
        });
    }

    /**
     * Fills the header, address, shop, invoice and price views from orderDTO, rebuilds the goods
     * rows, then picks the action area from the order status.
     */
    public void loadOrderInfo(){

        order_number_text_view.setText(orderDTO.getOrderNo());
        address_userinfo.setText(orderDTO.getReceiveName() + "   " + orderDTO.getReceiveTel());
        address_user_address.setText(orderDTO.getReceiveAdr());
        BitmapCache.display(orderDTO.getShopLogo(),shop_icon_imageView);

        shop_name_textView.setText(orderDTO.getShopName());
        goods_fapiao_info_textView.setText(orderDTO.getInvoiceTitle());

        // The remarks view is written only when remarks are non-empty; otherwise it keeps its
        // previous text, including text from an earlier load.
        if(orderDTO.getRemarks() != null && orderDTO.getRemarks().length() > 0){
            goods_comments_textView.setText("留言:" + orderDTO.getRemarks());
        }

        // Prices are concatenated after the currency sign exactly as the DTO returns them; no
        // rounding or formatting happens here.
        goods_wuliu_price_textview.setText("￥" + orderDTO.getCarriagePrice());
        goods_total_money_textview.setText("￥" + orderDTO.getPayAmountTotal());

        loadContentGoodsItems();

        // 按订单状态显示对应的操作按钮区域
        switch (orderDTO.getOrderStatus()){
            // Status 1 shows the cancel/pay area, 3 the logistics/confirm-receipt area, 4 the
            // comment/rebuy area, and 2 and 5 hide all three. Any other value leaves the areas as
            // they were.
            case 1:
                no_pay_layout.setVisibility(View.VISIBLE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 2:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 3:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.VISIBLE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 4:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.VISIBLE);
                break;
            case 5:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    //商品列表
    public void loadContentGoodsItems(){
        // Cleared first so that a reload, such as the one after payment, replaces the rows instead
        // of adding a second copy.
        order_item_goods_container_layout.removeAllViews();

        for(SM_MyOrderDTO.OrderDetailListEntity entity: orderDTO.getOrderDetailList()){

            // Inflated with no parent, so explicit match-parent/wrap-content params are supplied
            // when the row is added to the container.
            RelativeLayout goodsLayout = (RelativeLayout)layoutInflater.inflate(R.layout.sm_activity_order_list_layout_item_goods_item, null );
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            order_item_goods_container_layout.addView(goodsLayout,lp);

            // A white separator whose height is the line_half_one_white dimension follows every
            // goods row, including the last one.
            LinearLayout spLinerLayout = new LinearLayout(context);
            spLinerLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_half_one_white));
            order_item_goods_container_layout.addView(spLinerLayout,param);

            ImageView goods_coverImage = (ImageView)goodsLayout.findViewById(R.id.goods_coverImage);
            BitmapCache.display(entity.getGoodsImg(),goods_coverImage);

            TextView goods_money_textView = (TextView) goodsLayout.findViewById(R.id.goods_money_textView);
            goods_money_textView.setText("￥" + entity.getGoodsPrice());
            TextView goods_num_textview = (TextView) goodsLayout.findViewById(R.id.goods_num_textview);
            goods_num_textview.setText("X" + entity.getGoodsNum());
            TextView goods_title_textview = (TextView) goodsLayout.findViewById(R.id.goods_title_textview);
            goods_title_textview.setText(entity.getGoodsName());
            TextView goods_attribute_textview = (TextView) goodsLayout.findViewById(R.id.goods_attribute_textview);
            goods_attribute_textview.setText(entity.getGoodsAttr());
            TextView goods_zhekou_textview = (TextView) goodsLayout.findViewById(R.id.goods_zhekou_textview);
            // A null or empty discount clears the text; otherwise the value gets the 折 suffix, so
            // "8.5" becomes "8.5折".
            if(entity.getActDiscountFmt() == null || entity.getActDiscountFmt().length() == 0){
                goods_zhekou_textview.setText("");
            }else {
                goods_zhekou_textview.setText(entity.getActDiscountFmt() + "折");
            }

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
            case R.id.cancel_order_btn:
                // Cancelling calls deleteMyOrder. On success the order-list refresh broadcast is
                // sent and this screen closes; on failure only a toast is shown and the screen
                // stays open.
                SM_ShoppingMallLogic.getInstance().deleteMyOrder(orderDTO.getOrderNo(), UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH"));
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastUtil.showLongToast(context, "操作失败，请稍后再试!");
                    }
                });
                break;
            case R.id.pay_order_btn:
                // Payment uses the order number from the loaded order, not the intent extra.
                confirmOrder(orderDTO.getOrderNo());
                break;
            case R.id.check_wuliu_btn:
                // The whole loaded order goes to the logistics screen as a serializable extra
                // under "orderDto".
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderDto",orderDTO);
                jumpToPage(SM_CheckWuliuActivity.class,bundle,false);
                break;
            case R.id.confirm_receive_btn:
                // The loading dialog is closed first in both callbacks, before the broadcast, the
                // navigation or the error dialog.
                showLoading("正在确认收货...");
                SM_ShoppingMallLogic.getInstance().orderShouHuoComplete(orderDTO.getOrderNo(), UserInfoKeeper.getUserinfo().getUser_id(), new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        hideLoading();
                        sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH"));//刷新前面一个页面
                        finish();
                        //跳转到评分评论页面
                        SM_App.getInstance().intentToGoodsComment(SM_OrderDetailActivity.this,orderDTO);
                    }

                    @Override
                    public void onFailed(String error) {
                        hideLoading();
                        // The dialog's button only dismisses it, and the screen stays open so the
                        // user can try again.
                        new AlertDialog.Builder(SM_OrderDetailActivity.this).setTitle("提示").setMessage("操作失败，请稍后再试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
                    }
                });
                break;
            case R.id.order_comment_btn:
                // Opens the comment screen with the loaded order, then closes this one.
                SM_App.getInstance().intentToGoodsComment(this,orderDTO);
                finish();
                break;
            default:
                break;
        }
    }

    private void confirmOrder(String orderNo) {
        payOrderNo = orderNo;
        // The channel sent to the server from this screen is always 1.
        int channel = 1;
        // A successful response is used unchanged as the charge JSON for the payment screen. A
        // failure is logged and reported to the user with a toast.
        SM_ShoppingMallLogic.getInstance().confirmOrder(payOrderNo, channel, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                Log.i("DDD", "onSuccess " + jsonString);
                pay(jsonString);
            }

            @Override
            public void onFailed(String error) {
                Log.i("DDD", "onFailed " + error);
                ToastUtil.showLongToast(context, "操作失败，请稍后再试!");
            }
        });
    }

    /**
     * Asks the server for payOrderNo's pay status after the payment activity reports success.
     * Success shows a toast and reloads the order through initData so the status and action areas
     * update. Failure only shows a toast.
     */
    private void checkPayResult() {
        SM_ShoppingMallLogic.getInstance().queryOrderPayStatus(payOrderNo, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                Log.i("DDD", "onSuccess " + jsonString);
                ToastUtils.showToast(SM_OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT);
                initData();
            }

            @Override
            public void onFailed(String error) {
                Log.i("DDD", "onFailed " + error);
                ToastUtils.showToast(SM_OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Starts the activity named by this app's package plus ".wxapi.WXPayEntryActivity" and passes
     * it the charge JSON under a fixed extra key. Its result is awaited under
     * REQUEST_CODE_PAYMENT.
     */
    private void pay(String charge) {
        // ping++ SDK
        Intent intent = new Intent();
        String packageName = getPackageName();
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge); //Charge Json
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is inspected, so other result codes show nothing. The "pay_result"
            // extra decides the outcome: "success" triggers the server check, and any other value
            // shows a failure toast.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    //支付成功后续操作
                    checkPayResult();
                } else {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                    ToastUtils.showToast(this, "支付失败", Toast.LENGTH_SHORT);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
