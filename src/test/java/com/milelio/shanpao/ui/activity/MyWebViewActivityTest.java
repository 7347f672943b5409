/*
 * Robolectric tests for MyWebViewActivity. The first builds the screen from an intent with url and
 * title extras, then checks four things: the URL the WebView loads, the header title, the progress
 * dialog around the page load, and that the back button finishes the screen. The second seeds the
 * user table with one user and checks that the screen reads that user. It then feeds
 * BaseActivity.isLogined two JSON replies and checks that the stored users end up cleared and
 * LoginActivity is started.
 */
package com.milelio.shanpao.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.tool.ProgressDialogUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.LoginActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs this once, before the first test of the class, so both tests run with
        // StandInServer already started.
        StandInServer.start();
    }

    @Test
    public void loadsUrlWithSchemeShowsTitleAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class)
                .putExtra("url", "api.example/wap.php/page/about").putExtra("title", "关于我们");
        // setup() drives create, start and resume, so the WebView has already been told to load
        // before it is looked up.
        MyWebViewActivity a = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals("http://api.example/wap.php/page/about", shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.center_txt)).getText().toString());
        assertTrue(ProgressDialogUtil.getInstance().isShowing());
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself to end the load and expects the progress dialog to be dismissed there.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(ProgressDialogUtil.getInstance().isShowing());
        // A title reported by the page is expected to replace the one passed in the intent.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "关于玩趣");
        assertEquals("关于玩趣", ((TextView) a.findViewById(R.id.center_txt)).getText().toString());

        a.findViewById(R.id.left_res).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectedTokenClearsUserAndOpensLogin() {
        UserInfoDBManage db = UserInfoDBManage.shareManage(RuntimeEnvironment.getApplication());
        // Emptying the table first makes the inserted user the only row, so the size check at the
        // end can expect zero.
        db.deleteAllLog();
        UserInfo u = new UserInfo();
        u.setUser_id(3);
        db.insert(u);
        // An empty url is enough, because this test only needs the activity to read the stored
        // user when it is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", "");
        MyWebViewActivity a = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        assertEquals(3, a.xUserInfo.getUser_id());

        // A result of 20001 gives false and 201009 gives true. After both calls the user table
        // must be empty and the next started activity must be LoginActivity.
        assertFalse(BaseActivity.isLogined(a, "{\"result\":\"20001\"}"));
        assertTrue(BaseActivity.isLogined(a, "{\"result\":\"201009\"}"));
        assertEquals(0, db.find().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
