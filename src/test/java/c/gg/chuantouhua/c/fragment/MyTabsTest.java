/*
 * Opens MainActivity on the message tab (position 3) and the me tab (position 4) and checks what
 * each shows and which screens its entries start. setUp resets CommunityApi and RongIMClient and
 * clears RY_TOKEN, so each test starts with no IM token and no delivered messages, and SeedLogin
 * picks the user. The score link is expected to be the chuantouhua.post.url property plus
 * scoredetail and the user id. One test points chuantouhua.api.url at an unreachable port and
 * restores it afterwards.
 */
package c.gg.chuantouhua.c.fragment;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.SystemMessageListActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.activity.my.MyPostActivity;
import c.gg.chuantouhua.c.constants.CommonConstants;
import c.gg.chuantouhua.c.entity.UserEntity;
import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabsTest {
    private Application app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        RongIMClient.reset();
        // Cleared so the message test can tell that a token was fetched in this run.
        CommonConstants.RY_TOKEN = null;
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity openTab(int position) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("position", position);
        // setup() drives the activity to resumed, so the chosen tab's views exist before
        // findViewById.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void meTabShowsProfileAndOpensEntries() {
        SeedLogin.as(1);
        MainActivity main = openTab(4);
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The profile arrives asynchronously; once the nickname shows, score and signature are
        // expected already set.
        Await.until(() -> "小林".equals(nickname.getText().toString()));
        assertEquals("100", ((TextView) main.findViewById(R.id.tv_show_score)).getText().toString());
        assertEquals("爱旅行，爱摄影", ((TextView) main.findViewById(R.id.signature)).getText().toString());

        main.findViewById(R.id.rl_score).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Post base url, then scoredetail, then the logged-in user's id, here 1.
        assertEquals(System.getProperty("chuantouhua.post.url") + "scoredetail?user_id=1", web.getStringExtra("url"));

        ListView options = main.findViewById(R.id.lv_myoptions);
        // Nine option rows; position 2 opens MyPostActivity.
        assertEquals(9, options.getAdapter().getCount());
        options.performItemClick(null, 2, 2);
        assertEquals(MyPostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreRowOpensOwnHistoryWhenProfileFails() {
        SeedLogin.as(1);
        String api = System.getProperty("chuantouhua.api.url");
        // the profile cannot load; tapping the score row still opens the user's score page
        System.setProperty("chuantouhua.api.url", "http://127.0.0.1:1/api.php");
        // try/finally puts the api url back so later tests reach the server again even if an
        // assertion fails.
        try {
            MainActivity main = openTab(4);
            // With the profile call failing, the user id 1 in the link has to come from the seeded
            // login.
            main.findViewById(R.id.rl_score).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(System.getProperty("chuantouhua.post.url") + "scoredetail?user_id=1", web.getStringExtra("url"));
        } finally {
            System.setProperty("chuantouhua.api.url", api);
        }
    }

    @Test
    public void messageTabConnectsAndListsPrivateChats() {
        SeedLogin.as(1);
        // One private message from user 4 and one system message reach user 1 before the tab
        // opens. The private chat is expected as the single list row, and the system one as an
        // unread count of 1.
        RongIMClient.deliver("1", Conversation.ConversationType.PRIVATE, "4", "4", TextMessage.obtain("在吗"));
        RongIMClient.deliver("1", Conversation.ConversationType.SYSTEM, "1", "0", TextMessage.obtain("欢迎来到玩趣"));
        MainActivity main = openTab(3);
        ListView list = main.findViewById(R.id.lv_conversation);
        Await.until(() -> list.getAdapter().getCount() == 1);
        // setUp cleared the token, so a value starting rc-1- shows the tab fetched one for user 1
        // in this run.
        assertTrue(CommonConstants.RY_TOKEN.startsWith("rc-1-"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_system_unread)).getText().toString());
        // the IM holds no profile of user 4: the row shows the fetched nickname, not the id
        Await.until(() -> "小雨".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_conversation_title)).getText().toString()));

        // The row's click opens the chat with targetId 4, the sender of the private message.
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("4", chat.getStringExtra("targetId"));

        main.findViewById(R.id.rl_system_msg).performClick();
        assertEquals(SystemMessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touristSeesLoginEntryInsteadOfProfile() {
        UserEntity tourist = SeedLogin.as(1);
        // is_tourist is set before openTab, so the tab's first layout already hides ll_myinfo and
        // shows the login entry.
        tourist.setIs_tourist(1);
        MainActivity main = openTab(4);
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_myinfo).getVisibility());
        main.findViewById(R.id.btn_login_or_register).performClick();
        assertEquals(c.gg.chuantouhua.c.activity.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
