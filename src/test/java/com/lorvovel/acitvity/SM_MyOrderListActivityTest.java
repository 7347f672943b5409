/*
 * Exercises the order list screen against the shop API. ShopApi and the shop calls from
 * MallBuyTestBase create orders and move them between states. The list's tab buttons then filter
 * rows, and the row buttons pay, cancel, trace logistics and confirm receipt. Every list load is
 * asynchronous, so each step waits with Await.until on a row count or a text before acting.
 * Payment reuses the WXPayEntryActivity helpers of SM_OrderConfirmActivityTest, and the list's
 * verdict depends on whether the server has the order as paid, not on the payment screen's answer
 * alone.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.widget.xlist.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.wxapi.WXPayEntryActivity;
import standin.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status, pay, confirm receipt, order detail and the logistics trace. */
@RunWith(RobolectricTestRunner.class)
public class SM_MyOrderListActivityTest extends MallBuyTestBase {

    /**
     * Reads the text of the TextView with the given id inside a row or window; the cast fails if
     * the id names another view type.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsPayReceiveDetailAndLogistics() {
        String adr = saveAddress("张三");
        String toPay = placeOrder(adr, "G1001", 101);
        // The second order is paid and shipped on the server, so it shows in the receipt and
        // logistics tabs, while the first stays unpaid.
        String shipped = placeOrder(adr, "G1008", 801);
        ShopApi.markPaid(shipped);
        ShopApi.ship(shipped);

        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        ListView lv = list.findViewById(R.id.order_listView);
        // The default tab lists both orders, and the pay tab narrows them to the single unpaid
        // one.
        Await.until(() -> rows(lv) == 2);
        list.findViewById(R.id.payList_Btn).performClick();
        Await.until(() -> rows(lv) == 1);
        assertEquals("等待买家付款", text(row(lv, 0), R.id.order_status_textView));

        // pay: the stand-in answers success only because this test paid the order
        row(lv, 0).findViewById(R.id.bottom_pay_pay_btn).performClick();
        ShadowActivity.IntentForResult pay = SM_OrderConfirmActivityTest.awaitPay(list);
        // setNextResult makes the payment screen answer success. markPaid must also run on the
        // server and return true, because the list checks the order there;
        // unpaidPaymentIsNotReportedPaid shows the failure toast without it.
        WXPayEntryActivity.setNextResult("success");
        assertTrue(ShopApi.markPaid(toPay));
        shadowOf(list).receiveResult(pay.intent, Activity.RESULT_OK, SM_OrderConfirmActivityTest.payScreen(pay.intent));
        awaitToast("支付成功");
        // Once paid, the order leaves the pay tab, which then has zero rows.
        Await.until(() -> rows(lv) == 0);

        list.findViewById(R.id.shouhuoList_Btn).performClick();
        Await.until(() -> rows(lv) == 1);
        // Opened from the receipt tab, the logistics trace has two rows while the order is in
        // transit.
        row(lv, 0).findViewById(R.id.bottom_checkwuliu_btn).performClick();
        SM_CheckWuliuActivity trace = open(SM_CheckWuliuActivity.class, next(list, SM_CheckWuliuActivity.class));
        ListView traceRows = trace.findViewById(R.id.wuliu_detail_listview);
        Await.until(() -> rows(traceRows) == 2);
        assertEquals("物流状态:运输途中", text(trace.getWindow().getDecorView(), R.id.wuliu_order_state));

        row(lv, 0).findViewById(R.id.bottom_shouhuo_shouhuo_btn).performClick();
        // Confirming receipt starts the comment screen. next asserts that start and consumes it,
        // so later next calls only see new starts.
        next(list, SM_GoodsCommentActivity.class);
        // The list reloads in place: still one row, now with the completed-trade status text.
        Await.until(() -> rows(lv) == 1 && "交易成功".equals(text(row(lv, 0), R.id.order_status_textView)));

        ((LinearLayout) row(lv, 0).findViewById(R.id.order_item_goods_container_layout)).getChildAt(0).performClick();
        // Clicking the first goods view inside the row opens the detail screen for that order.
        SM_OrderDetailActivity detail = open(SM_OrderDetailActivity.class, next(list, SM_OrderDetailActivity.class));
        Await.until(() -> shipped.equals(text(detail.getWindow().getDecorView(), R.id.order_number_text_view)));
        assertEquals("留言:尽快发货", text(detail.getWindow().getDecorView(), R.id.goods_comments_textView));
        // The order has not been reviewed in this test, and its detail shows no_comment_layout.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_comment_layout).getVisibility());

        // after receipt the trace reads as signed for
        detail.findViewById(R.id.check_wuliu_btn).performClick();
        SM_CheckWuliuActivity signed = open(SM_CheckWuliuActivity.class, next(detail, SM_CheckWuliuActivity.class));
        ListView signedRows = signed.findViewById(R.id.wuliu_detail_listview);
        // After receipt the trace gains a row, three in all, and its first row starts with the
        // signed-for text.
        Await.until(() -> rows(signedRows) == 3);
        assertEquals("物流状态:已签收", text(signed.getWindow().getDecorView(), R.id.wuliu_order_state));
        assertTrue(text(row(signedRows, 0), R.id.address_title_textview).startsWith("已签收"));
    }

    @Test
    public void toShipTabAndPagingSurviveShortTab() {
        String adr = saveAddress("赵六");
        // A single submit call carries 21 copies of the same order JSON, one more than the 20 rows
        // of the first page, so a second page exists.
        String json = "[" + String.join(",", java.util.Collections.nCopies(21, orderJson(adr, "G1001", 101))) + "]";
        // Only the first created order is paid, and it is the one the to-ship tab shows.
        String first = com.alibaba.fastjson.JSON.parseArray(call(cb -> shop().orderSubmit(json, cb))).getJSONObject(0).getString("orderNo");
        ShopApi.markPaid(first);
        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        XListView lv = list.findViewById(R.id.order_listView);
        Await.until(() -> rows(lv) == 20);
        list.findViewById(R.id.fahuoList_Btn).performClick();
        Await.until(() -> rows(lv) == 1);
        assertEquals("等待卖家发货", text(row(lv, 0), R.id.order_status_textView));
        // the short tab turned paging off; the full first page of "all" turns it on again
        list.findViewById(R.id.allList_Btn).performClick();
        Await.until(() -> rows(lv) == 20);
        // startLoadMore asks for the next page, which holds the 21st order.
        lv.startLoadMore();
        Await.until(() -> rows(lv) == 21);
    }

    @Test
    public void failedLoadMoreAsksForThePageAgain() {
        String adr = saveAddress("周七");
        // The same 21 orders are submitted, none of them paid.
        call(cb -> shop().orderSubmit("[" + String.join(",", java.util.Collections.nCopies(21, orderJson(adr, "G1001", 101))) + "]", cb));
        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        XListView lv = list.findViewById(R.id.order_listView);
        Await.until(() -> rows(lv) == 20);
        // the user pulls up while the shop is unreachable, then pulls up again: the 21st order comes
        String shopUrl = System.getProperty("chuantouhua.shop.url");
        // Pointing the shop URL at port 1 on loopback makes the request fail, because nothing
        // listens there. The finally block restores the original value even if the wait fails.
        // System.setProperty rejects a null value, so the property must already be set when the
        // test starts.
        System.setProperty("chuantouhua.shop.url", "http://127.0.0.1:1/");
        try {
            lv.startLoadMore();
            // The progress dialog closing marks the end of the failed attempt.
            Await.until(() -> !com.milelio.shanpao.tool.ProgressDialogUtil.getInstance().isShowing());
        } finally {
            System.setProperty("chuantouhua.shop.url", shopUrl);
        }
        lv.startLoadMore();
        // The second pull still reaches the 21st order, so the failed attempt did not advance the
        // page number.
        Await.until(() -> rows(lv) == 21);
    }

    @Test
    public void cancelRemovesUnpaidOrder() {
        placeOrder(saveAddress("李四"), "G1001", 102);
        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        ListView lv = list.findViewById(R.id.order_listView);
        Await.until(() -> rows(lv) == 1);
        row(lv, 0).findViewById(R.id.bottom_pay_cancel_btn).performClick();
        Await.until(() -> rows(lv) == 0);
        // The server list with no status filter is empty too, so cancelling removed the order
        // rather than only hiding the row.
        assertEquals(0, com.alibaba.fastjson.JSON.parseObject(call(cb -> shop().getMyOrderList(MEMBER, 1, 20, null, cb)))
                .getJSONArray("dataList").size());
    }

    @Test
    public void unpaidPaymentIsNotReportedPaid() {
        // Unlike the first test, nothing marks this order paid on the server.
        placeOrder(saveAddress("王五"), "G1001", 101);
        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        ListView lv = list.findViewById(R.id.order_listView);
        Await.until(() -> rows(lv) == 1);
        row(lv, 0).findViewById(R.id.bottom_pay_pay_btn).performClick();
        ShadowActivity.IntentForResult pay = SM_OrderConfirmActivityTest.awaitPay(list);
        WXPayEntryActivity.setNextResult("success");
        // the payment screen claims success, but nobody paid: the server check says no
        shadowOf(list).receiveResult(pay.intent, Activity.RESULT_OK, SM_OrderConfirmActivityTest.payScreen(pay.intent));
        awaitToast("支付失败");
    }
}
