/*
 * Calls HttpRequest methods against the server StandInServer starts and checks how
 * SimpleHttpListener reports results. listener() returns a listener that records a success in ok
 * and an error in error, and still runs the base error handling. The tests see that handling as a
 * toast and, for the not-logged-in code, a started LoginActivity. JUnit makes a new instance per
 * test, so ok and error start empty each time.
 */
package c.gg.chuantouhua.c.http;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.constants.SessionKeeper;
import c.gg.chuantouhua.c.entity.CheckoutResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private Application app;
    /**
     * One-element arrays let the anonymous listener store results the test then polls.
     */
    private final ErrorResponse[] error = new ErrorResponse[1];
    private final Object[] ok = new Object[1];

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private <T> SimpleHttpListener<T> listener() {
        return new SimpleHttpListener<T>(app) {
            @Override
            public void onResponse(T response) {
                ok[0] = response;
            }

            @Override
            public void onErrorResponse(ErrorResponse e) {
                error[0] = e;
                // The base handling still runs after recording, which is what shows the toast and
                // opens the login screen.
                super.onErrorResponse(e);
            }
        };
    }

    @Test
    public void failingCallReachesOnErrorResponseAndToastsMessage() {
        HttpRequest.userLogin("13800000001", "wrong", this.<UserEntity>listener());
        Await.until(() -> error[0] != null);
        // Code 1001 with the server's message as the toast; unlike code 1009 below, no activity is
        // started.
        assertEquals(1001, error[0].getCode());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notLoggedInOpensLoginScreen() {
        // No login first, so the reply is code 1009. The base handler turns it into a toast and a
        // LoginActivity started with FLAG_ACTIVITY_CLEAR_TASK.
        HttpRequest.userSignIn(this.<CheckoutResponse>listener());
        Await.until(() -> error[0] != null);
        assertEquals(1009, error[0].getCode());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void loginSessionIsKeptAndSentWithLaterCalls() {
        HttpRequest.userLogin("13800000001", "123456", this.<UserEntity>listener());
        Await.until(() -> ok[0] != null);
        assertEquals("小林", ((UserEntity) ok[0]).getNickname());
        assertFalse(SessionKeeper.getSession().isEmpty());
        // ok is cleared so the wait sees the sign-in reply, not the login one; waiting on either
        // slot lets a failure end the wait too.
        ok[0] = null;
        HttpRequest.userSignIn(this.<CheckoutResponse>listener());
        Await.until(() -> ok[0] != null || error[0] != null);
        assertNull(error[0]);
        assertNotNull(((CheckoutResponse) ok[0]).getMsg());
    }

    @Test
    public void unreachableServerGivesNetworkError() {
        String url = System.getProperty("chuantouhua.api.url");
        // Port 1 on localhost is expected to refuse the connection, giving network error code
        // 119110; finally restores the url even if the wait fails.
        System.setProperty("chuantouhua.api.url", "http://127.0.0.1:1/api.php");
        try {
            HttpRequest.systemCheckupdate(this.<c.gg.chuantouhua.c.entity.SystemCheckupdateResponse>listener());
            Await.until(() -> error[0] != null);
        } finally {
            System.setProperty("chuantouhua.api.url", url);
        }
        assertEquals(119110, error[0].getCode());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCommentsTabListsCommentedPostsLatestFirst() {
        c.gg.chuantouhua.c.SeedLogin.as(1);
        // Comments on posts 2, 3, 2: two distinct posts with post 2 commented last. ok is cleared
        // each round so every wait sees its own reply.
        for (long post : new long[]{2, 3, 2}) {
            ok[0] = null;
            HttpRequest.postComment(post, "来了", this.<c.gg.chuantouhua.c.entity.PostCommentResponse>listener());
            Await.until(() -> ok[0] != null);
        }
        c.gg.chuantouhua.c.activity.my.MyPostActivity a = org.robolectric.Robolectric.buildActivity(c.gg.chuantouhua.c.activity.my.MyPostActivity.class).setup().get();
        a.findViewById(c.gg.chuantouhua.c.R.id.rb_my_reply).performClick();
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(c.gg.chuantouhua.c.R.id.listView)).getRefreshableView();
        // Header and footer rows are subtracted so only post rows count; post 2's two comments
        // make one row, for 2 in all.
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Position getHeaderViewsCount() is the first post row, expected to be post 2, the latest
        // commented.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("新人报到", ((android.widget.TextView) row.findViewById(c.gg.chuantouhua.c.R.id.tv_title)).getText().toString());
    }
}
