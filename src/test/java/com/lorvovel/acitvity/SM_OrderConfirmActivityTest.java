/*
 * Covers checkout from the cart through SM_OrderConfirmActivity. MallBuyTestBase fills the cart
 * and opens checkout. The screen loads the default address, the total and a bottom block tagged
 * with its SM_OrderConfirmDTO. Submit then either starts the payment activity or, for pay-type row
 * 1, completes the order directly. awaitPay and payScreen are shared with the order list tests:
 * awaitPay finds the payment start, and payScreen runs WXPayEntryActivity on it and returns the
 * result for receiveResult.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.milelio.shanpao.tool.AmountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirm, payment through the Ping++ stand-in, cash on delivery. */
@RunWith(RobolectricTestRunner.class)
public class SM_OrderConfirmActivityTest extends MallBuyTestBase {

    /**
     * Generic findViewById lets the view be returned as a TextView, with the cast done at return.
     */
    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Returns the first page, 20 per page, of the member's orders with the given status, parsed as
     * JSON.
     */
    static JSONObject orders(int status) {
        return JSON.parseObject(call(cb -> shop().getMyOrderList(MEMBER, 1, 20, status(status), cb)));
    }

    /**
     * Builds a query DTO that sets only the order status filter.
     */
    static com.lorvovel.DTO.SM_OrderList_QueryDTO status(int s) {
        com.lorvovel.DTO.SM_OrderList_QueryDTO q = new com.lorvovel.DTO.SM_OrderList_QueryDTO();
        q.setOrderStatus(s);
        return q;
    }

    @Test
    public void payOnlineStaysUnpaidUnlessPaid() {
        saveAddress("张三");
        // With these two cart items, the total on the confirm screen is expected to be 388,
        // formatted by AmountUtil with the currency sign.
        addToCart("G1001", 101, 1);
        addToCart("G1005", 501, 1);
        SM_OrderConfirmActivity confirm = checkout();
        // The address loads asynchronously, so the test waits for it before reading the total.
        Await.until(() -> text(confirm, R.id.address_userinfo).getText().toString().startsWith("张三"));
        assertEquals("￥" + AmountUtil.formatMoney(388), text(confirm, R.id.order_total_money).getText().toString());

        // the invoice text opens the invoice screen for that shop
        View bottom = bottom(confirm);
        bottom.findViewById(R.id.goods_fapiao_info_textView).performClick();
        Intent fapiao = next(confirm, SM_FapiaoShowActivity.class);
        // The invoice screen receives the DTO tagged on the bottom block, matched here by id.
        assertEquals(((SM_OrderConfirmDTO) bottom.getTag()).getId(), ((SM_OrderConfirmDTO) fapiao.getSerializableExtra("orderConfirmDTO")).getId());

        confirm.findViewById(R.id.order_submit).performClick();
        ShadowActivity.IntentForResult pay = awaitPay(confirm);
        // Without setNextResult, the payment screen answers "cancel".
        Intent result = payScreen(pay.intent);
        assertEquals("cancel", result.getStringExtra("pay_result"));
        shadowOf(confirm).receiveResult(pay.intent, Activity.RESULT_OK, result);
        assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the failed payment, the screen still moves on to the order list, flagged with
        // isShopCar true.
        assertTrue(next(confirm, SM_MyOrderListActivity.class).getBooleanExtra("isShopCar", false));
        // Two orders with status 1 and an empty cart show that submitting created the orders and
        // cleared the cart before payment.
        assertEquals(2, orders(1).getJSONArray("dataList").size());
        assertEquals(0, JSON.parseArray(call(cb -> shop().getUserShopCart(MEMBER, 0, cb))).size());
    }

    /**
     * Polls the started-for-result queue until a start for WXPayEntryActivity appears. Each poll
     * consumes one entry, so starts of other activities before it are dropped. The one-element
     * array carries the match out of the lambda, and the charge extra must be present.
     */
    static ShadowActivity.IntentForResult awaitPay(Activity a) {
        ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
        Await.until(() -> {
            ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
            if (i != null && i.intent.getComponent().getClassName().equals(WXPayEntryActivity.class.getName())) {
                got[0] = i;
            }
            return got[0] != null;
        });
        assertNotNull(got[0].intent.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE));
        return got[0];
    }

    /** Runs the payment stand-in with the app's intent and returns what it answered. */
    static Intent payScreen(Intent intent) {
        // open runs the payment activity on the app's intent, and it must already be finishing
        // with RESULT_OK when open returns.
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, intent);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        return shadowOf(pay).getResultIntent();
    }

    /** The first shop's bottom block (pay types, remark, invoice). */
    static View bottom(Activity confirm) {
        // The scroll view's child is the content layout. The first child tagged with an
        // SM_OrderConfirmDTO is returned, or null when none is.
        LinearLayout content = (LinearLayout) ((ScrollView) confirm.findViewById(R.id.order_content_scrollview)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getTag() instanceof SM_OrderConfirmDTO) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cashOnDeliveryWithOtherAddressInvoiceAndRemark() {
        saveAddress("李四");
        // With two addresses saved, the screen is expected to start with the later-saved one.
        saveAddress("王五");
        // An invoice title is added on the server before checkout, so the invoice screen lists
        // exactly one title.
        call(cb -> shop().addFapiao(MEMBER, "穿透科技有限公司", cb));
        addToCart("G1001", 101, 1);
        SM_OrderConfirmActivity confirm = checkout();
        Await.until(() -> text(confirm, R.id.address_userinfo).getText().toString().startsWith("王五"));
        // choose the other address; the list sends it back by broadcast
        ((View) confirm.findViewById(R.id.address_userinfo).getParent()).performClick();
        // Tapping the address area opens the address list. Selecting row 0 sends that address back
        // by broadcast, and the confirm screen switches to the other name.
        SM_Order_addressListActivity adrs = open(SM_Order_addressListActivity.class, next(confirm, SM_Order_addressListActivity.class));
        ListView adrRows = adrs.findViewById(R.id.address_listView);
        Await.until(() -> rows(adrRows) == 2);
        row(adrRows, 0).findViewById(R.id.item_selectbtn).performClick();
        Await.until(() -> text(confirm, R.id.address_userinfo).getText().toString().startsWith("李四"));
        // choose the invoice title
        View bottom = bottom(confirm);
        bottom.findViewById(R.id.goods_fapiao_info_textView).performClick();
        SM_FapiaoShowActivity inv = open(SM_FapiaoShowActivity.class, next(confirm, SM_FapiaoShowActivity.class));
        LinearLayout titles = inv.findViewById(R.id.fapiao_content_linerLayout);
        Await.until(() -> titles.getChildCount() == 1);
        // Selecting the title and confirming writes it into the invoice text of the bottom block.
        titles.getChildAt(0).findViewById(R.id.fapiao_button).performClick();
        inv.findViewById(R.id.confirm_title_btn).performClick();
        Await.until(() -> "穿透科技有限公司".equals(((TextView) bottom.findViewById(R.id.goods_fapiao_info_textView)).getText().toString()));
        ((TextView) bottom.findViewById(R.id.goods_comments_edittext)).setText("周末送货");

        ListView payTypes = bottom.findViewById(R.id.lv_pay_type);
        // Pay-type row 1 is clicked with a real row view from the adapter. Under this pay type,
        // the total for the single item is 209.
        payTypes.performItemClick(payTypes.getAdapter().getView(1, null, payTypes), 1, 1);
        assertEquals("￥" + AmountUtil.formatMoney(209), text(confirm, R.id.order_total_money).getText().toString());

        confirm.findViewById(R.id.order_submit).performClick();
        // This pay type skips payment: submit goes straight to the order list with a success
        // toast.
        next(confirm, SM_MyOrderListActivity.class);
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The test expects the order under status 2, with channel 2, the 209 total, the chosen
        // receiver, the invoice title and the remark.
        JSONObject order = orders(2).getJSONArray("dataList").getJSONObject(0);
        assertEquals(2, order.getIntValue("payChannel"));
        assertEquals(209.0, order.getDoubleValue("payAmountTotal"), 0.001);
        assertEquals("李四", order.getString("receiveName"));
        assertEquals("穿透科技有限公司", order.getString("invoiceTitle"));
        assertEquals("周末送货", order.getString("remarks"));
    }

    @Test
    public void shopHeaderShowsAndOpensTheShop() {
        addToCart("G1007", 701, 1);
        SM_OrderConfirmActivity confirm = checkout();
        // The shop header shows the seller of G1007, and tapping the header's parent opens that
        // shop with shopId 2.
        assertEquals("玩趣生活馆", text(confirm, R.id.shop_name_textView).getText().toString());
        ((View) text(confirm, R.id.shop_name_textView).getParent()).performClick();
        assertEquals(2, next(confirm, SM_ShopActivity.class).getIntExtra("shopId", 0));
    }

    @Test
    public void submitWithoutAddressIsRefused() {
        addToCart("G1007", 701, 1);
        SM_OrderConfirmActivity confirm = checkout();
        // No address was saved, so submit is refused with a toast and no status-1 order exists
        // afterwards.
        confirm.findViewById(R.id.order_submit).performClick();
        awaitToast("请选择您的收货地址!");
        assertEquals(0, orders(1).getJSONArray("dataList").size());
    }
}
