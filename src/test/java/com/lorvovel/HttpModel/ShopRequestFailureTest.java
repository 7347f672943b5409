/*
 * Opens SM_ShopActivity and waits for its failure toast, then checks the shared progress dialog is
 * closed, in three cases. The cases are a shop id the server refuses, and two replies from a local
 * HttpServer that the shop code cannot read. serveBadReplies saves chuantouhua.shop.url, starts a
 * server on a free port that answers every path with the given body, and points the property at
 * it. restore() puts the url back and stops that server after any test that made one.
 */
package com.lorvovel.HttpModel;

import android.content.Intent;

import com.lorvovel.acitvity.SM_ShopActivity;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.tool.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.BaseApplication;
import standin.ShopApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A refused request and an unreadable reply both reach the caller's failure path and close its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShopRequestFailureTest {
    private HttpServer bad;
    private String shopUrl;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void clearToast() {
        ShopApi.reset();
        // Each test starts without a cached ToastUtil toast and with fresh ShopApi data.
        ToastUtil.myToast = null;
    }

    @After
    public void restore() {
        if (bad != null) {
            System.setProperty("chuantouhua.shop.url", shopUrl);
            bad.stop(0);
        }
    }

    private void openShopAndExpectFailure(int shopId) {
        Intent intent = new Intent(BaseApplication.getInstance(), SM_ShopActivity.class).putExtra("shopId", shopId);
        Robolectric.buildActivity(SM_ShopActivity.class, intent).setup();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载失败，请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(ProgressDialogUtil.getInstance().isShowing());
    }

    @Test
    public void refusedRequestReachesFailurePath() {
        openShopAndExpectFailure(999);
    }

    private void serveBadReplies(String body) throws Exception {
        shopUrl = System.getProperty("chuantouhua.shop.url");
        // Port 0 lets the system pick a free port, read back through getAddress() below.
        bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // Status 200 with the exact body length, so the failure has to come from the body, not
            // the HTTP status.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        bad.start();
        System.setProperty("chuantouhua.shop.url", "http://127.0.0.1:" + bad.getAddress().getPort() + "/");
    }

    @Test
    public void replyWithoutSuccessFieldReachesFailurePath() throws Exception {
        // A JSON object that lacks the success field.
        serveBadReplies("{\"status\":\"ok\"}");
        openShopAndExpectFailure(1);
    }

    @Test
    public void topLevelArrayReplyReachesFailurePath() throws Exception {
        // A JSON array at the top level where an object is expected.
        serveBadReplies("[1,2]");
        openShopAndExpectFailure(1);
    }
}
