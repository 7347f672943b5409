/*
 * Robolectric tests of the user-discovery screens: nearby users, user search, rankings, follow and
 * fan lists, paging and app recommendations. All run against the data CommunityApi serves through
 * StandInServer. Before each test the data is reset, seed user 1 is logged in and the network
 * provider reports a fixed position. Each test then drives the screen's views, waits with Await
 * for asynchronous loads, and reads nicknames by building rows through the adapter. Paging is
 * exercised by starting pull-ups directly through the list's private refresh listener.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.activity.community.UserDeatilActivity;
import c.gg.chuantouhua.c.entity.UserFocusUserResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverUsersTest {

    /**
     * The server starts once for the class, while the data it serves is reset before every test.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private Location here;
    private LocationManager lm;

    @Before
    public void setUp() {
        // The reset runs before SeedLogin, so the login and every later request see the reset
        // data.
        CommunityApi.reset();
        SeedLogin.as(1);
        // the host's position: 天安门, Beijing
        here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled so the screens' location requests are served. simulateLocation
        // also records the position as last known, which the "before the position is known" tests
        // clear again.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
    }

    /**
     * Each screen's list is a PullToRefreshListView. The rows live in the ListView it wraps, which
     * getRefreshableView returns.
     */
    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Builds each row through the adapter's getView with no recycled view, so it reads what the
     * adapter renders even before the ListView has laid anything out. Four rows give a string such
     * as "[a, b, c, d]", the List.toString form the asserts compare.
     */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        }
        return out;
    }

    /**
     * The nearby list starts with four users in a fixed order. The filter option tagged 2 leaves
     * two of them, and clicking row 1 must open the profile of user 4.
     */
    @Test
    public void nearbyUsersByDistanceFilteredByGenderOpenProfile() {
        NearlyUserActivity a = Robolectric.buildActivity(NearlyUserActivity.class).setup().get();
        ListView lv = list(a, R.id.plv_nearly_user);
        Await.until(() -> lv.getAdapter().getCount() == 4);
        assertEquals("[美美, 阿杰, 老王, 小雨]", names(lv).toString());
        a.findViewById(R.id.titlebar_iv_right).performClick();
        // Dialog options are found by their view tag, not by id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(2).performClick();
        Await.until(() -> lv.getAdapter().getCount() == 2);
        assertEquals("[美美, 小雨]", names(lv).toString());
        // The row view must carry its own click listener, because the click goes to the row rather
        // than through the ListView's item click.
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserDeatilActivity.class.getName(), next.getComponent().getClassName());
        // userId travels as a long, and 0 is the default when it is missing.
        assertEquals(4L, next.getLongExtra("userId", 0));
    }

    @Test
    public void nearbyUsersLoadAfterPauseBeforeThePositionIsKnown() {
        // the user leaves and comes back before the position is known: the list still loads
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        // The activity is paused and resumed before any position exists. The position then arrives
        // at the next line, and the list must still load.
        ActivityController<NearlyUserActivity> c = Robolectric.buildActivity(NearlyUserActivity.class).setup().pause().resume();
        shadowOf(lm).simulateLocation(here);
        ListView lv = list(c.get(), R.id.plv_nearly_user);
        Await.until(() -> lv.getAdapter().getCount() == 4);
        // The latest dialog shown must be closed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void findUsersSuggestsThenSearchesByNicknameOrId() {
        SeachUserActivity a = Robolectric.buildActivity(SeachUserActivity.class).setup().get();
        ListView lv = list(a, R.id.plv_search_user);
        // Four suggestion rows load before any search.
        Await.until(() -> lv.getAdapter().getCount() == 4);
        a.findViewById(R.id.tv_search).performClick();
        // An empty query is refused with a toast at once, with no wait, so the check happens
        // before any request.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search)).setText("美");
        a.findViewById(R.id.tv_search).performClick();
        Await.until(() -> lv.getAdapter().getCount() == 1);
        assertEquals("[美美]", names(lv).toString());
        // Clicking the type label switches the search from nickname to ID, as the label text then
        // shows.
        a.findViewById(R.id.tv_search_type).performClick();
        assertEquals("ID号", ((TextView) a.findViewById(R.id.tv_search_type)).getText().toString());
        ((EditText) a.findViewById(R.id.et_search)).setText("5");
        a.findViewById(R.id.tv_search).performClick();
        // The wait is on the names, not the count, because the nickname search also left one row.
        Await.until(() -> names(lv).toString().equals("[老王]"));
    }

    @Test
    public void rankingsPerTabWithGenderFilter() {
        HotListActivity a = Robolectric.buildActivity(HotListActivity.class).setup().get();
        ListView lv = list(a, R.id.plv_hotlist);
        Await.until(() -> lv.getAdapter().getCount() == 4);
        // The default tab shows all four users in one order. The total tab shows the same four in
        // another order, so its wait compares names.
        assertEquals("[老王, 小雨, 阿杰, 美美]", names(lv).toString());
        a.findViewById(R.id.rb_total_list).performClick();
        Await.until(() -> names(lv).toString().equals("[美美, 小雨, 阿杰, 老王]"));
        a.findViewById(R.id.titlebar_iv_right).performClick();
        // The filter option tagged 1 leaves two users on the total tab.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        Await.until(() -> names(lv).toString().equals("[阿杰, 老王]"));
        a.findViewById(R.id.rb_same_city).performClick();
        // nobody male in 北京 besides oneself
        Await.until(() -> "没有更多用户了".equals(ShadowToast.getTextOfLatestToast()));
        // The same-city tab ends with the end-of-list toast and no rows.
        assertEquals("[]", names(lv).toString());
    }

    /**
     * The filter is chosen while there is no position, and the first load, made once the position
     * arrives, must already apply it.
     */
    @Test
    public void rankingsFilterPickedBeforeThePositionIsKnown() {
        // the user picks 男 before the position is known: the ranking then loads filtered
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        HotListActivity a = Robolectric.buildActivity(HotListActivity.class).setup().get();
        a.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        shadowOf(lm).simulateLocation(here);
        ListView lv = list(a, R.id.plv_hotlist);
        Await.until(() -> names(lv).toString().equals("[老王, 阿杰]"));
    }

    @Test
    public void followListUnfollowsFromTheRow() {
        // Counts confirmed follow requests, so the screen is opened only after both follows of
        // users 2 and 3 exist.
        final int[] done = new int[1];
        for (long id : new long[]{2, 3}) {
            HttpRequest.userFocusUser(id, 1, new SimpleHttpListener<UserFocusUserResponse>(RuntimeEnvironment.getApplication()) {
                @Override
                public void onResponse(UserFocusUserResponse response) {
                    done[0]++;
                }
            });
        }
        Await.until(() -> done[0] == 2);
        // isFollow set to true opens the current user's own follow list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class).putExtra("isFollow", true);
        UserFollowActivity a = Robolectric.buildActivity(UserFollowActivity.class, intent).setup().get();
        assertEquals("我的关注列表", ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString());
        ListView lv = list(a, R.id.plv_user_follow);
        Await.until(() -> lv.getAdapter().getCount() == 2);
        Button follow = (Button) lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_follow);
        assertEquals("取消关注", follow.getText().toString());
        // Unfollowing from the row must drop user 1's follows from 2 to 1 and turn the same row's
        // button back to the follow label.
        follow.performClick();
        Await.until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CommunityApi.user(1).focus.size());
        assertEquals("+ 关注", ((Button) lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_follow)).getText().toString());

        // A user_id extra instead opens that user's fan list. User 5 has no fans here.
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class).putExtra("user_id", 5L);
        UserFollowActivity b = Robolectric.buildActivity(UserFollowActivity.class, fans).setup().get();
        assertEquals("TA的粉丝列表", ((TextView) b.findViewById(R.id.titlebar_tv_title)).getText().toString());
        PullToRefreshListView plv = (PullToRefreshListView) b.findViewById(R.id.plv_user_follow);
        // A non-null empty view is taken as the sign that the empty load has finished.
        Await.until(() -> plv.getRefreshableView().getEmptyView() != null);
        assertEquals(0, plv.getRefreshableView().getAdapter().getCount());
    }

    /** Releases a pull-up the way the list does: refreshing state, then the screen's listener. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView plv) {
        // The list enters the refreshing state. The false argument asks the library not to scroll
        // to show the header.
        plv.setRefreshing(false);
        try {
            // The screen's OnRefreshListener2 is private inside PullToRefreshBase, so it is read
            // by reflection and its pull-up callback is called directly. The cast assumes the
            // screen registered that two-way listener.
            java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(plv)).onPullUpToRefresh(plv);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pageUntil(PullToRefreshListView plv, int rows) {
        pullUp(plv);
        // The wait also requires the refresh to be over, so a following pull-up never starts while
        // the previous page is still loading.
        Await.until(() -> plv.getRefreshableView().getAdapter().getCount() == rows && !plv.isRefreshing());
    }

    @Test
    public void listsPageWhileMoreRemainAndRankingsStopAt100() {
        for (int i = 0; i < 120; i++) {
            // 120 users are added. The first 25 are named 跑友 plus their index and are followed by
            // user 1, which gives the search and follow lists 25 rows each. Longitude rises by
            // 1e-4 per user, so no two share a position.
            CommunityApi.User u = CommunityApi.addUser((i < 25 ? "跑友" : "路人") + i, 1, 110100, 39.91, 116.40 + i * 1e-4);
            if (i < 25) {
                CommunityApi.user(1).focus.add(u.id);
            }
        }
        HotListActivity hot = Robolectric.buildActivity(HotListActivity.class).setup().get();
        PullToRefreshListView ranks = (PullToRefreshListView) hot.findViewById(R.id.plv_hotlist);
        // A first page holds 20 rows.
        Await.until(() -> ranks.getRefreshableView().getAdapter().getCount() == 20);
        // Four pull-ups with n = 40, 60, 80, 100. The mode stays BOTH while more may follow, and
        // after the fifth page the ranking drops to PULL_FROM_START even though more users exist.
        for (int n = 40; n <= 100; n += 20) {
            assertEquals(PullToRefreshBase.Mode.BOTH, ranks.getMode());
            pageUntil(ranks, n);
        }
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ranks.getMode());
        // each tab loads on its first visit only
        hot.findViewById(R.id.rb_total_list).performClick();
        // The first visit to the total tab loads a fresh first page of 20.
        Await.until(() -> ranks.getRefreshableView().getAdapter().getCount() == 20);
        hot.findViewById(R.id.rb_new_user).performClick();
        // Going back to the first tab must not reload it. Idling the main looper for a second lets
        // any reload show up before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(100, ranks.getRefreshableView().getAdapter().getCount());

        SeachUserActivity search = Robolectric.buildActivity(SeachUserActivity.class).setup().get();
        PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.plv_search_user);
        // the suggestions (sent once the position is known) arrive first, else they would land after the search page
        Await.until(() -> found.getRefreshableView().getAdapter().getCount() > 0);
        ((EditText) search.findViewById(R.id.et_search)).setText("跑友");
        search.findViewById(R.id.tv_search).performClick();
        // A search result page switches the list to PULL_FROM_END. The wait needs both conditions,
        // because the suggestion rows could also number 20.
        Await.until(() -> found.getMode() == PullToRefreshBase.Mode.PULL_FROM_END && found.getRefreshableView().getAdapter().getCount() == 20);
        pageUntil(found, 25);
        // All 25 matches are shown after the second page, so pulling is turned off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, found.getMode());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowActivity.class).putExtra("isFollow", true);
        PullToRefreshListView follows = (PullToRefreshListView) Robolectric.buildActivity(UserFollowActivity.class, intent)
                .setup().get().findViewById(R.id.plv_user_follow);
        Await.until(() -> follows.getRefreshableView().getAdapter().getCount() == 20);
        // 25 follows fill one full page and leave 5, so the list offers pull-up until the second
        // page.
        assertEquals(PullToRefreshBase.Mode.BOTH, follows.getMode());
        pageUntil(follows, 25);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, follows.getMode());

        PullToRefreshListView near = (PullToRefreshListView) Robolectric.buildActivity(NearlyUserActivity.class)
                .setup().get().findViewById(R.id.plv_nearly_user);
        Await.until(() -> near.getRefreshableView().getAdapter().getCount() == 20);
        // The nearby list still has users left after 40 rows, so it keeps BOTH.
        pageUntil(near, 40);
        assertEquals(PullToRefreshBase.Mode.BOTH, near.getMode());
    }

    @Test
    public void recommendedAppsShowOnlyTermOne() {
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_app);
        // Two recommended apps are expected. The second row's download button must start an
        // ACTION_VIEW intent, and its link must not contain "example".
        Await.until(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("闪跑", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        row.findViewById(R.id.btn_app_download).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertFalse(open.getDataString().contains("example"));
    }
}
