/*
 * Robolectric tests of the chat features, driven through RongIMClient's static reset, connect,
 * deliver and conversation methods, which inject messages and expose conversation state. They
 * cover the system message list's paging and read marking, starting a private chat from a user's
 * page, receiving messages while connected, the blacklist, and logout. Each test begins with reset
 * community and IM data, no stored IM token and seed user 1 logged in. Pull-ups are started by
 * calling the list's private refresh listener, read through reflection.
 */
package c.gg.chuantouhua.c.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.community.UserDeatilActivity;
import c.gg.chuantouhua.c.constants.CommonConstants;
import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private Application app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        // The IM client is reset as well as the community data, so no connection, conversation or
        // blacklist carries over between tests.
        RongIMClient.reset();
        // Clearing the stored token means each test starts with no IM token held by the app.
        CommonConstants.RY_TOKEN = null;
        app = RuntimeEnvironment.getApplication();
        SeedLogin.as(1);
    }

    /**
     * Connects directly with a fixed token and waits for success. onTokenIncorrect and onError do
     * nothing, so a failed connect shows only as a wait that never completes.
     */
    private void connect() {
        final boolean[] ok = new boolean[1];
        RongIMClient.connect("rc-1-test", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String id) {
                ok[0] = true;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        Await.until(() -> ok[0]);
    }

    @Test
    public void systemMessagesNewestFirstPagedByOldestIdAndMarkedRead() {
        connect();
        for (int i = 1; i <= 25; i++) {
            // Twenty-five system notices are delivered in order, so 通知25 is the newest and 通知1 the
            // oldest.
            RongIMClient.deliver("1", Conversation.ConversationType.SYSTEM, "1", "0", TextMessage.obtain("通知" + i));
        }
        SystemMessageListActivity screen = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        PullToRefreshListView plv = screen.findViewById(R.id.plv_system_msg);
        ListView list = plv.getRefreshableView();
        // The adapter also counts the header and footer views the pull-to-refresh list adds, so
        // they are subtracted. 20 data rows make one page.
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        // The first data item sits just after the headers and must be the newest notice.
        assertEquals("通知25", ((TextMessage) ((Message) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent()).getContent());
        // Opening the screen must mark the system conversation read.
        assertEquals(0, RongIMClient.conversation("1", Conversation.ConversationType.SYSTEM, "1", false).getUnreadMessageCount());

        plv.setRefreshing(); // a pull from the end would ask for the next page the same way
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>) getListener(plv)).onPullUpToRefresh(plv);
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 25);
        // The last data item's index is the count minus the footers minus one, and it must be the
        // oldest notice.
        Message last = (Message) list.getAdapter().getItem(list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        assertEquals("通知1", ((TextMessage) last.getContent()).getContent());
    }

    /**
     * Reads PullToRefreshBase's private mOnRefreshListener2 field. Any reflection failure becomes
     * an AssertionError.
     */
    private static Object getListener(PullToRefreshListView plv) {
        try {
            java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            return f.get(plv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void privateChatFromUserPageConnectsAndSends() {
        // User "2" is put into the IM user cache before the page opens. The later asserts check
        // that the profile page replaced its name and portrait.
        io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo("2", "2", null));
        UserDeatilActivity page = Robolectric.buildActivity(UserDeatilActivity.class,
                new Intent(app, UserDeatilActivity.class).putExtra("userId", 2L)).setup().get();
        page.findViewById(R.id.rl_private_chat).performClick();
        // The confirm dialog appears only after asynchronous work, so the wait checks both that it
        // exists and that it is showing.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Intent[] chat = new Intent[1];
        // The assignment inside the condition keeps the started intent once one appears.
        Await.until(() -> (chat[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(ConversationActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("2", chat[0].getStringExtra("targetId"));
        // No connect() is called in this test, so the private chat click must have connected the
        // IM itself.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        // the profile page gave the IM the user's name and avatar
        assertEquals("美美", io.rong.imkit.RongIM.getUserInfo("2").getName());
        assertTrue(io.rong.imkit.RongIM.getUserInfo("2").getPortraitUri().toString().endsWith("avatar/seed2.png"));

        ConversationActivity conv = Robolectric.buildActivity(ConversationActivity.class, chat[0]).setup().get();
        // The chat screen's input and send button are located by type through ViewFinder.
        ViewFinder.first(conv, EditText.class).setText("你好");
        ViewFinder.first(conv, Button.class).performClick();
        Await.until(() -> RongIMClient.conversation("2", Conversation.ConversationType.PRIVATE, "1", false) != null);
        // Sending creates the private conversation with target "2", and it reports one unread
        // message.
        assertEquals(1, RongIMClient.conversation("2", Conversation.ConversationType.PRIVATE, "1", false).getUnreadMessageCount());

        // a new message while connected reaches the app's listener
        final int[] received = new int[1];
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, Intent i) {
                received[0]++;
            }
        }, new android.content.IntentFilter(c.gg.chuantouhua.c.ry.RongCloudEvent.ACTION_RECEIVE_MESSAGE));
        // A private message from user 2 must produce exactly one ACTION_RECEIVE_MESSAGE local
        // broadcast.
        RongIMClient.deliver("1", Conversation.ConversationType.PRIVATE, "2", "2", TextMessage.obtain("在的"));
        Await.until(() -> received[0] == 1);
    }

    @Test
    public void blacklistFromUserPageIsNotAddedTwice() {
        connect();
        UserDeatilActivity page = Robolectric.buildActivity(UserDeatilActivity.class,
                new Intent(app, UserDeatilActivity.class).putExtra("userId", 2L)).setup().get();
        // OnTagClick is the page's menu callback. The same call is made twice, and the second must
        // be refused with the already-blacklisted toast.
        page.OnTagClick(1, 110);
        Await.until(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        page.OnTagClick(1, 110);
        Await.until(() -> "对方已经在你的黑名单之中".equals(ShadowToast.getTextOfLatestToast()));

        final List<String> ids = new ArrayList<>();
        RongIMClient.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            public void onSuccess(String[] s) {
                // Only the first blacklist entry is recorded, and it must be user 2.
                ids.add(s[0]);
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        Await.until(() -> !ids.isEmpty());
        assertEquals("2", ids.get(0));

        // logging out disconnects from the IM
        Robolectric.buildActivity(c.gg.chuantouhua.c.activity.my.myset.MySetActivity.class).setup().get()
                .findViewById(R.id.btn_logout).performClick();
        // This is checked right after the click with no wait, so the logout click must disconnect
        // synchronously.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    /** Finds the first view of a type in the stand-in chat screen, which builds its views in code. */
    static class ViewFinder {
        /**
         * Searches from the window's decor view down.
         */
        static <T> T first(android.app.Activity a, Class<T> type) {
            return find(a.getWindow().getDecorView(), type);
        }

        /**
         * A depth-first, pre-order search that returns the first view of the type in child order,
         * or null if none matches.
         */
        private static <T> T find(android.view.View v, Class<T> type) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                    if (t != null) {
                        return t;
                    }
                }
            }
            return null;
        }
    }
}
