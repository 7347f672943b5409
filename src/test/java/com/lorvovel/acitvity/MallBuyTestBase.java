/*
 * Shared setup and steps for the buying tests. The server starts once per class. Before each test
 * ShopApi is reset and a user with id MEMBER is stored in UserInfoKeeper, and after each test the
 * shared loading dialog is closed. call() sends a request through SM_ShoppingMallLogic and waits
 * for its reply; addToCart, saveAddress and placeOrder use it to prepare a cart, an address or an
 * order without any screen. checkout drives the cart screen through to an opened order confirm
 * screen.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.milelio.shanpao.tool.ProgressDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import standin.ShopApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the buying tests: a signed-in member of the shop stand-in, lists, replies. */
public abstract class MallBuyTestBase {

    /**
     * The same id is used for the signed-in user and as memberId in every request the helpers
     * build.
     */
    static final long MEMBER = 7001;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void signIn() {
        ShopApi.reset();
        // Only the user id is set; screens opened later find this member through UserInfoKeeper.
        BaseUserEntity user = new BaseUserEntity();
        user.setUser_id(MEMBER);
        UserInfoKeeper.setUserinfo(user);
    }

    @After
    public void closeLoading() {
        // the loading dialog is one static instance: drop it while this test's window still exists
        ProgressDialogUtil.getInstance().closeProgressDialog();
    }

    /**
     * The given intent is used unchanged when present, so an intent returned by next can be
     * replayed, as checkout does.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(BaseApplication.getInstance(), type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListAdapter adapter(ListView lv) {
        return lv.getAdapter();
    }

    static int rows(ListView lv) {
        // Counts data rows, minus headers and footers, and gives 0 before an adapter exists.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int k) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + k, null, lv);
    }

    /** The next screen the activity started (waits for a server reply first when needed). */
    static Intent next(Activity a, Class<?> type) {
        AtomicReference<Intent> got = new AtomicReference<>();
        // Polls because a screen may start the next activity only after a server reply arrives.
        // Started intents of other classes are taken off the queue and dropped.
        Await.until(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                got.set(i);
            }
            return got.get() != null;
        });
        return got.get();
    }

    static void awaitToast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text does not end the
        // wait.
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs a shop call through the app's own request code and returns its reply (fails on an error reply). */
    static String call(java.util.function.Consumer<HttpCallback> request) {
        // Either reference being set ends the wait. Asserting that err is null puts the error
        // reply into the failure message.
        AtomicReference<String> ok = new AtomicReference<>(), err = new AtomicReference<>();
        request.accept(new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                ok.set(s);
            }

            @Override
            public void onFailed(String s) {
                err.set(s);
            }
        });
        Await.until(() -> ok.get() != null || err.get() != null);
        assertEquals(null, err.get());
        return ok.get();
    }

    static SM_ShoppingMallLogic shop() {
        return SM_ShoppingMallLogic.getInstance();
    }

    static void addToCart(String goodsCode, int priceId, int num) {
        call(cb -> shop().addGoodsToShopCart(MEMBER, goodsCode, priceId, num, cb));
    }

    /** A default address in 北京市 市辖区 朝阳区. */
    static String saveAddress(String name) {
        SM_AddressDTO a = new SM_AddressDTO();
        a.setMemberId(MEMBER);
        a.setUserId(String.valueOf(MEMBER));
        a.setName(name);
        a.setTel("13800138000");
        a.setProv("11");
        a.setCity("1101");
        a.setArea("110105");
        a.setDetail("建国路1号");
        a.setDefaultFlag(true);
        // The reply is a JSON object, and its "id" is what orderJson expects as recAdrId.
        return com.alibaba.fastjson.JSON.parseObject(call(cb -> shop().saveAddressInfo(a, cb))).getString("id");
    }

    /** An order of one piece of a shop-1 goods, placed through the app's order request; returns its number. */
    static String placeOrder(String addressId, String goodsCode, int priceId) {
        // The order request takes an array, so the single element is wrapped in brackets; the
        // reply is an array too, and the first element's orderNo is returned.
        return com.alibaba.fastjson.JSON.parseArray(call(cb -> shop().orderSubmit("[" + orderJson(addressId, goodsCode, priceId) + "]", cb)))
                .getJSONObject(0).getString("orderNo");
    }

    /** One shop-1 order element of goods_order/add.open (see placeOrder). */
    static String orderJson(String addressId, String goodsCode, int priceId) {
        // One line of one piece with memberCartId "0", payChannel as a number and every other
        // value as a string.
        return "{\"invoice\":\"0\",\"invoiceTitle\":\"\",\"logisticsComId\":\"1\",\"memberId\":\"" + MEMBER
                + "\",\"recAdrId\":\"" + addressId + "\",\"remarks\":\"尽快发货\",\"shopId\":\"1\",\"orderDetailList\":[{\"goodsCode\":\""
                + goodsCode + "\",\"goodsNum\":\"1\",\"goodsPriceId\":\"" + priceId + "\",\"memberCartId\":\"0\"}],\"payChannel\":1}";
    }

    /** Cart screen: select everything and check out; returns the order confirm screen. */
    static SM_OrderConfirmActivity checkout() {
        SM_ShopCarActivity car = open(SM_ShopCarActivity.class, null);
        ListView lv = car.findViewById(R.id.shopcar_listview);
        // Waits for at least one cart row, since the select-all button has nothing to select
        // before the cart reply arrives.
        Await.until(() -> rows(lv) > 0);
        car.findViewById(R.id.goods_select_all_btn).performClick();
        car.findViewById(R.id.goods_shop_car_submit).performClick();
        Intent confirm = next(car, SM_OrderConfirmActivity.class);
        assertNotNull(confirm.getSerializableExtra("list"));
        // Robolectric only records the started intent, so the confirm screen is opened here with
        // that same intent and its "list" extra.
        return open(SM_OrderConfirmActivity.class, confirm);
    }
}
