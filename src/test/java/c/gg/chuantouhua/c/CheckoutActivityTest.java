/*
 * Exercises the daily sign-in screen. A logged-in seed user signs in once, which disables the
 * button, raises the user's score on the server and reveals the more section with recommended
 * goods that opens MainActivity. A later login already reports the day as signed. A tourist's tap
 * only gets a login prompt toast.
 */
package c.gg.chuantouhua.c;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        UserInfoKeeper.setUserinfo(null);
    }

    @Test
    public void signsInOnceADayAndMoreOpensTheShop() {
        SeedLogin.as(1);
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        Button btn = (Button) a.findViewById(R.id.btn_checkout);
        assertTrue(btn.isEnabled());
        btn.performClick();
        Await.until(() -> "已签到".equals(btn.getText().toString()));
        assertFalse(btn.isEnabled());
        assertEquals(105, CommunityApi.user(1).score);

        View more = a.findViewById(R.id.ll_more);
        // The more section appears after the server replies, so the test waits for it instead of
        // checking at once.
        Await.until(() -> more.getVisibility() == View.VISIBLE);
        assertTrue(((android.widget.GridView) a.findViewById(R.id.gv_recommend_goods)).getAdapter().getCount() > 0);
        more.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the next login says the user signed in today: the button starts spent
        SeedLogin.as(1);
        // A fresh activity after the new login shows the signed state without any click.
        Button again = (Button) Robolectric.buildActivity(CheckoutActivity.class).setup().get().findViewById(R.id.btn_checkout);
        assertFalse(again.isEnabled());
        assertEquals("已签到", again.getText().toString());
    }

    @Test
    public void touristsAreAskedToLogIn() {
        // No SeedLogin call here, so after setUp the user is a tourist.
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        a.findViewById(R.id.btn_checkout).performClick();
        assertEquals("登录后才能签到哦", ShadowToast.getTextOfLatestToast());
    }
}
