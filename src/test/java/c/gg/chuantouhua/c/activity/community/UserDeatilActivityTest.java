/*
 * Tests UserDeatilActivity, the profile screen opened with a userId extra: the loaded title, charm
 * and signature, follow toggling, navigation to a post, the fans list and all posts, the report
 * menu, and the first private chat that costs points. Each test resets CommunityApi and logs in as
 * user 1 through SeedLogin, then compares what the screen shows and does with the user records
 * read through CommunityApi.user.
 */
package c.gg.chuantouhua.c.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.activity.UserFollowActivity;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDeatilActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        SeedLogin.as(1);
    }

    private static UserDeatilActivity open(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDeatilActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(UserDeatilActivity.class, intent).setup().get();
    }

    private static String text(UserDeatilActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFollowListsPostsAndPaidChat() {
        UserDeatilActivity a = open(2);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The title and the two-item post list are waited on together, so both have arrived before
        // the fixed labels below are read.
        Await.until(() -> "美美".equals(text(a, R.id.titlebar_tv_title)) && list.getAdapter().getCount() == 2);
        assertEquals("2", text(a, R.id.tv_userid));
        assertEquals("80", text(a, R.id.tv_show_charm));
        assertEquals("关注", text(a, R.id.tv_focus));
        assertEquals("这人好懒, 什么都没写", text(a, R.id.tv_signature));

        // The same control toggles: the first tap adds 2 to user 1's focus set and flips the label
        // to 取消关注, the second removes it and restores 关注.
        a.findViewById(R.id.rl_attention_to).performClick();
        Await.until(() -> "取消关注".equals(text(a, R.id.tv_focus)));
        assertTrue(CommunityApi.user(1).focus.contains(2L));
        a.findViewById(R.id.rl_attention_to).performClick();
        Await.until(() -> "关注".equals(text(a, R.id.tv_focus)));
        assertFalse(CommunityApi.user(1).focus.contains(2L));

        list.performItemClick(null, 1, 1);
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2L, post.getLongExtra("postId", 0));
        a.findViewById(R.id.rl_fans).performClick();
        Intent fans = shadowOf(a).getNextStartedActivity();
        assertEquals(UserFollowActivity.class.getName(), fans.getComponent().getClassName());
        // The fans screen is UserFollowActivity with isFollow false and user_id set to the profile
        // being shown, here 2.
        assertFalse(fans.getBooleanExtra("isFollow", true));
        assertEquals(2L, fans.getLongExtra("user_id", 0));
        a.findViewById(R.id.ll_more).performClick();
        assertEquals(AllPostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // first chat with someone costs 10 points after confirming
        a.findViewById(R.id.rl_private_chat).performClick();
        // The confirm dialog may not be up yet when the click returns, so the wait needs a dialog
        // that has btn_left and is showing, not just any latest dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_left) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        // Confirming with btn_left charges user 1 for the first chat: the score goes from 100 to
        // 90.
        Await.until(() -> CommunityApi.user(1).score == 90);
    }

    @Test
    public void ownProfileHasNoMenuAndNoChat() {
        // Opening user 1 while logged in as user 1 is the own-profile case: the right title icon
        // is gone and chat is refused with a toast.
        UserDeatilActivity a = open(1);
        Await.until(() -> "小林".equals(text(a, R.id.titlebar_tv_title)));
        assertEquals(View.GONE, a.findViewById(R.id.titlebar_iv_right).getVisibility());
        a.findViewById(R.id.rl_private_chat).performClick();
        assertEquals("自己不能和自己私聊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportFromTheMenu() {
        UserDeatilActivity a = open(3);
        Await.until(() -> "阿杰".equals(text(a, R.id.titlebar_tv_title)));
        a.findViewById(R.id.titlebar_iv_right).performClick();
        // Menu entries are found by their view tag: tag 0 reports the user, and tag 2 below
        // cancels.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
        Await.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CommunityApi.user(3).reports);
        // cancel in the menu leaves no progress dialog up
        a.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(2).performClick();
        // After cancelling, the latest dialog must not be showing, so no progress dialog was left
        // up by the menu.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstChatWithoutEnoughPointsIsRefused() {
        // Lowering user 1's score to 5 before the screen opens makes the first chat unaffordable;
        // afterwards the score must still be 5 and user 2 must not be added to chatted.
        CommunityApi.user(1).score = 5;
        UserDeatilActivity a = open(2);
        Await.until(() -> "美美".equals(text(a, R.id.titlebar_tv_title)));
        a.findViewById(R.id.rl_private_chat).performClick();
        Await.until(() -> "积分不够无法聊天".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, CommunityApi.user(1).score);
        assertFalse(CommunityApi.user(1).chatted.contains(2L));
    }
}
