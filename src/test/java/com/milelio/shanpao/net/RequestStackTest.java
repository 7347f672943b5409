/*
 * Robolectric tests of the request stack. Request sends an encrypted body built by
 * RequestDataCreate through the pool, and the reply reaches a handler with the request code in
 * arg1. Successful replies are cached under their CACHEAPI key and replayed when no network is
 * active, while unreachable or failing servers give message 600. Each test resets the wallet and
 * empties the cache table, so no earlier reply can be replayed.
 */
package com.milelio.shanpao.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.PayOutLib.pay.AfterPayRequestBean;
import com.milelio.shanpao.SqlManage.Model.CacheDBHelper;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.tool.DES;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import c.gg.chuantouhua.c.Await;
import standin.StandInServer;
import standin.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void cleanStart() {
        WalletApi.reset();
        CacheDBHelper.getInstance().getWritableDatabase().delete(CacheDBHelper.TABLE_CACHE, null, null);
    }

    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    /**
     * Remembers the message count, sends the request, waits for at least one new message and
     * returns the first one past that count, so each call sees only its own reply.
     */
    private Message send(HashMap<String, String> body, int code) {
        int before = got.size();
        Request.getInstance().sendRequest(handler, body, code);
        Await.until(() -> got.size() > before);
        return got.get(before);
    }

    /**
     * Builds a wallet payment check for user 7 with token tok, the given trade number and pay type
     * 2.
     */
    private static AfterPayRequestBean check(String tradeNo) {
        AfterPayRequestBean bean = new AfterPayRequestBean();
        bean.setCmd("wallet");
        bean.setOpt("serversPayEfficacy");
        bean.setUser_id(7);
        bean.setUser_token("tok");
        bean.setOut_tarde_no(tradeNo);
        bean.setPay_type(2);
        return bean;
    }

    @Test
    public void sendsThroughPoolAndReplaysLastReplyOffline() throws Exception {
        // The key decrypts with DES to JSON, and the user_token field in it must be the empty
        // string.
        HashMap<String, String> body = RequestDataCreate.creataBodyMap(check("T-100"));
        // the cache key leaves the token out
        assertEquals("", new org.json.JSONObject(DES.decryptDES(body.get("CACHEAPI"))).getString("user_token"));

        // Before payment the wallet answers 20001; the message arrives with what 0 and with arg1
        // echoing the code 70.
        Message unpaid = send(body, 70);
        assertEquals(0, unpaid.what);
        assertEquals(70, unpaid.arg1);
        assertEquals("20001", Parser.parseResponse((String) unpaid.obj).getResult());

        WalletApi.markPaid("T-100");
        HashMap<String, String> again = RequestDataCreate.creataBodyMap(check("T-100"));
        Message paid = send(again, 70);
        // the worker stores the reply right after handing it over
        Await.until(() -> CacheDBHelper.getDB(again.get("CACHEAPI")) != null);
        // The paid reply carries result 10000, and its data parses to cate_id 2.
        ResponseBean ok = Parser.parseResponse((String) paid.obj);
        assertEquals("10000", ok.getResult());
        assertEquals(2, Parser.parserAfterPay(ok.getData()).getCate_id());

        // With no active network, the same check is answered from the cache with exactly the
        // string stored from the paid reply.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Message offline = send(RequestDataCreate.creataBodyMap(check("T-100")), 70);
        assertEquals(0, offline.what);
        assertEquals(paid.obj, offline.obj);

        // A trade that was never sent has no cached reply, so offline it yields 600 with a
        // non-empty obj.
        Message none = send(RequestDataCreate.creataBodyMap(check("T-never-sent")), 70);
        assertEquals(600, none.what);
        assertNotEquals("", none.obj);
    }

    @Test
    public void parseManagerReadsEncryptedReplies() throws Exception {
        // The reply is URL-encoded JSON encrypted with DES; the code and message are read through
        // that layer, while parsetotal takes plain JSON.
        String reply = DES.encryptDES(java.net.URLEncoder.encode("{\"result\":1000,\"msg\":\"成功\",\"data\":{\"total\":3}}", "UTF-8"));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(1000, ParseManager.getInstance().parseresultcode(reply, app));
        assertEquals("成功", ParseManager.getInstance().parseresultMsg(reply, app));
        assertEquals(3, ParseManager.getInstance().parsetotal("{\"result\":1000,\"data\":{\"total\":3}}", app));
    }

    @Test
    public void unreachableServerReportsConnectError() {
        String old = System.getProperty("chuantouhua.wallet.url");
        // Port 1 on localhost refuses the connection, which surfaces as 600; the finally block
        // puts the old address back.
        System.setProperty("chuantouhua.wallet.url", "http://127.0.0.1:1/wallet/");
        try {
            Message m = send(RequestDataCreate.creataBodyMap(check("T-200")), 70);
            assertEquals(600, m.what);
        } finally {
            System.setProperty("chuantouhua.wallet.url", old);
        }
    }

    @Test
    public void serverErrorReportsConnectError() {
        // the wallet check reaches a server that answers 404: the caller still hears of the failure
        String old = System.getProperty("chuantouhua.wallet.url");
        // Same host, but a path the server answers with 404.
        System.setProperty("chuantouhua.wallet.url", old.replace("/wallet/", "/no-such-service/"));
        try {
            assertEquals(600, send(RequestDataCreate.creataBodyMap(check("T-201")), 70).what);
        } finally {
            System.setProperty("chuantouhua.wallet.url", old);
        }
    }
}
