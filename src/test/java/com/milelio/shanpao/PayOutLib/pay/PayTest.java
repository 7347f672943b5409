package com.milelio.shanpao.PayOutLib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.PayOutLib.wxapi.WXEntryActivity;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;
import com.milelio.shanpao.net.Parser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import standin.StandInServer;
import standin.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void resetWallet() {
        WalletApi.reset();
    }

    @Test
    public void verifiesPaymentRetriesUntilPaid() {
        // The user table is emptied before one user is inserted, so it holds exactly one logged-in
        // user, id 5 with token tok5.
        UserInfoDBManage.shareManage(RuntimeEnvironment.getApplication()).deleteAllLog();
        UserInfo user = Parser.parseLogin("{\"user_id\":5,\"user_token\":\"tok5\"}");
        assertTrue(UserInfoDBManage.shareManage(RuntimeEnvironment.getApplication()).insert(user));

        // P-1 has not been marked paid yet, so the first check made when the screen opens must
        // fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VertifyPayActivity.class)
                .putExtra("trade_no", "P-1").putExtra("pay_type", 1);
        VertifyPayActivity a = Robolectric.buildActivity(VertifyPayActivity.class, intent).setup().get();
        TextView vertify = a.findViewById(R.id.vertify);
        TextView info = a.findViewById(R.id.vertify_info);
        // The button becomes enabled again once the first check has answered, which is when the
        // failure text can be read.
        Await.until(vertify::isEnabled);
        assertEquals("验证付款信息失败", info.getText().toString());

        // After P-1 is marked paid, a second press succeeds: the activity finishes and toasts
        // 支付成功.
        WalletApi.markPaid("P-1");
        vertify.performClick();
        Await.until(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePaidReplyLetsUserRetry() throws Exception {
        // the wallet says paid but its data can't be read: the verify button must work again
        UserInfoDBManage.shareManage(RuntimeEnvironment.getApplication()).deleteAllLog();
        UserInfoDBManage.shareManage(RuntimeEnvironment.getApplication()).insert(Parser.parseLogin("{\"user_id\":5,\"user_token\":\"tok5\"}"));
        // Port 0 lets the system pick a free port; this server answers every path with result
        // 10000 but with a data field that is a bare string rather than an object.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] out = "{\"result\":\"10000\",\"data\":\"x\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        bad.start();
        String old = System.getProperty("chuantouhua.wallet.url");
        System.setProperty("chuantouhua.wallet.url", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VertifyPayActivity.class)
                    .putExtra("trade_no", "P-3").putExtra("pay_type", 1);
            VertifyPayActivity a = Robolectric.buildActivity(VertifyPayActivity.class, intent).setup().get();
            // The test passes only if the button comes back enabled after the unreadable reply;
            // the finally block restores the property and stops the server even when the wait
            // fails.
            Await.until(a.findViewById(R.id.vertify)::isEnabled);
        } finally {
            System.setProperty("chuantouhua.wallet.url", old);
            bad.stop(0);
        }
    }

    @Test
    public void weChatPayGetsPrepayAndSendsPayRequest() {
        // User id 8 is set in the in-memory keeper for the prepay request.
        BaseUserEntity me = new BaseUserEntity();
        me.setUser_id(8);
        UserInfoKeeper.setUserinfo(me);
        List<Message> got = new ArrayList<>();
        // Each message is copied with Message.obtain because the framework recycles the original
        // once handleMessage returns.
        BaseHandler handler = new BaseHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        WeiChatPay pay = new WeiChatPay(RuntimeEnvironment.getApplication());
        pay.getWeiChatPreId(handler, "P-2");
        Await.until(() -> !got.isEmpty());
        // The first message carries the raw reply; its result 10000 is checked before its data is
        // parsed into the prepay response.
        ResponseBean r = Parser.parseResponse((String) got.get(0).obj);
        assertEquals("10000", r.getResult());
        WeiXinPreIDResponse pre = Parser.parserPreID(r.getData());
        // no WeChat app here: the request goes nowhere and nothing is paid
        pay.sendPayReq(pre);
        assertFalse(got.size() > 1);
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(WalletApi.isPaid("P-2"));

        // Opened directly, without an intent from WeChat, the entry activity finishes at once.
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(wx.isFinishing());
    }
}
