/*
 * Opens MainActivity on its community tab and checks CommunityFragment's pages against replies
 * from the server StandInServer starts. open() finds the CommunityFragment among the activity's
 * fragments. page() finds a child page by class and returns its pull-to-refresh list, and title()
 * builds a row through the adapter to read its title. setUp resets CommunityApi and clears the
 * stored user before each test, and tests that need a member log in with SeedLogin. Waits go
 * through Await.until, and await() also moves the main looper's clock so a pulled list's animation
 * can finish.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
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

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.activity.publish.PublishActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.PostCommentResponse;
import c.gg.chuantouhua.c.entity.PostCreateResponse;
import c.gg.chuantouhua.c.fragment.shequfragment.JpFragment;
import c.gg.chuantouhua.c.fragment.shequfragment.JyFragment;
import c.gg.chuantouhua.c.fragment.shequfragment.XhFragment;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; per-test data is reset in setUp instead.
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        // With no stored user each test starts logged out unless it calls SeedLogin.
        UserInfoKeeper.setUserinfo(null);
    }

    private static CommunityFragment open() {
        // Extra position 2 picks the community tab; setup() takes the activity to resumed, so its
        // fragments exist before the search below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                return (CommunityFragment) f;
            }
        }
        throw new AssertionError("no community tab");
    }

    private static ListView featured(CommunityFragment f) {
        return page(f, JpFragment.class).getRefreshableView();
    }

    private static PullToRefreshListView page(CommunityFragment f, Class<? extends Fragment> cls) {
        for (Fragment page : f.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(page)) {
                // The page's view exists only once the fragment is created, which open()'s setup()
                // has already driven.
                return (PullToRefreshListView) page.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Scrolls to the last row and drags the list up past its footer, as a finger would. */
    private static void pullUp(PullToRefreshListView plv) {
        ListView lv = plv.getRefreshableView();
        // Selecting the last row puts the list at its end before the drag, and the 100 ms idle
        // lets that selection lay out.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The drag starts in the middle of the width, 10 px above the bottom. It then moves up in
        // twenty 20 px steps to 400 px, so the list sees a gradual drag rather than one jump.
        float x = plv.getWidth() / 2f, y = plv.getHeight() - 10;
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 20; dy <= 400; dy += 20) {
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private static void await(java.util.function.BooleanSupplier cond) {
        // the pull's smooth scroll runs on animation frames, so the clock has to move too
        Await.until(() -> {
            // Each poll first advances the main looper by 20 ms, so delayed posts and frames run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    private static String title(ListView list, int row) {
        // A null convertView makes the adapter build a fresh row, so titles can be read for rows
        // that are not on screen.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void featuredPostsSortAndOpenTheTappedPost() {
        // User 1 is logged in before the comment so the reply is posted as that user.
        SeedLogin.as(1);
        // a new reply moves post 2 ahead when sorting by latest reply
        final boolean[] done = new boolean[1];
        HttpRequest.postComment(2, "顶一下", new SimpleHttpListener<PostCommentResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(PostCommentResponse response) {
                done[0] = true;
            }
        });
        // The reply must have landed before the fragment opens, so the first load already reflects
        // it.
        Await.until(() -> done[0]);
        CommunityFragment f = open();
        ListView list = featured(f);
        // Two featured posts are expected, with the freshly replied one first in the default
        // order.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("新人报到", title(list, 0));
        assertEquals("上海美食地图", title(list, 1));

        // The right title-bar button opens the sort dialog; each choice reloads the list, so the
        // test waits for row 0's title to change instead of asserting at once.
        f.getView().findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_last_post).performClick();
        Await.until(() -> "上海美食地图".equals(title(list, 0)));
        f.getView().findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_last_repay).performClick();
        Await.until(() -> "新人报到".equals(title(list, 0)));

        // After sorting by latest reply, row 0 is post 2, the id the detail screen must receive.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("postId", 0));
    }

    @Test
    public void publishAsksTouristsToLogIn() {
        // No login here, so the left button is expected to lead to LoginActivity.
        CommunityFragment f = open();
        f.getView().findViewById(R.id.titlebar_iv_left).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The same fragment, after logging in as user 2, now opens PublishActivity, so the login
        // check happens at click time.
        SeedLogin.as(2);
        f.getView().findViewById(R.id.titlebar_iv_left).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(PublishActivity.class.getName()));
    }

    @Test
    public void pullUpLoadsTheNextPageAndAnEmptyCategoryShowsTheEmptyView() {
        SeedLogin.as(1);
        final int[] created = new int[1];
        for (int i = 0; i < 20; i++) { // one after another, so ids follow i
            HttpRequest.postCreate("交友" + i, 1, "内容", "", "", new SimpleHttpListener<PostCreateResponse>(RuntimeEnvironment.getApplication()) {
                @Override
                public void onResponse(PostCreateResponse response) {
                    created[0]++;
                }
            });
            // n is a final copy of the count to wait for, since the lambda cannot capture the
            // changing loop variable i.
            final int n = i + 1;
            Await.until(() -> created[0] == n);
        }
        CommunityApi.setAudit(4, 0); // the only post of category 3 waits for review
        CommunityFragment f = open();
        ((android.widget.RadioButton) f.getView().findViewById(R.id.rb_search)).setChecked(true);
        PullToRefreshListView jy = page(f, JyFragment.class);
        ListView list = jy.getRefreshableView();
        // The first page holds 20 rows, the pinned post plus the newest nineteen of the twenty new
        // posts. Row 19 is the second oldest, and the oldest is left for page two.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("交友1", title(list, 19)); // after the pinned post, newest first

        pullUp(jy);
        // await rather than Await.until, since the load-more follows the pull's animation and
        // needs the clock advanced. Page two brings 2 rows, for 22 in all.
        await(() -> list.getAdapter().getCount() == 22);
        assertEquals("交友0", title(list, 20));
        assertEquals("新人报到", title(list, 21));

        ListView xh = page(f, XhFragment.class).getRefreshableView();
        // XhFragment's category has no visible post after setAudit, so its adapter stays empty and
        // the empty view must be set.
        Await.until(() -> xh.getEmptyView() != null && xh.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, xh.getEmptyView().getVisibility());
        // The empty view's second child holds its message text.
        assertEquals("暂无帖子", ((TextView) ((android.view.ViewGroup) xh.getEmptyView()).getChildAt(1)).getText().toString());
    }
}
