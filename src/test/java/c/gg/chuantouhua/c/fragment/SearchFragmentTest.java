/*
 * Opens MainActivity on position 1, finds its SearchFragment, and taps each row of the lv_search
 * menu, checking that row i starts the i-th class in screens. The count assertion ties the menu's
 * length to the array, so a row added without its screen fails the test.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.gg.chuantouhua.c.CheckoutActivity;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.AppRecommendActivity;
import c.gg.chuantouhua.c.activity.HotListActivity;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.NearlyUserActivity;
import c.gg.chuantouhua.c.activity.SeachUserActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void menuOpensEachDiscoverScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        SearchFragment f = null;
        // Keeps the last SearchFragment found among the activity's fragments.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof SearchFragment) {
                f = (SearchFragment) x;
            }
        }
        ListView menu = (ListView) f.getView().findViewById(R.id.lv_search);
        Class<?>[] screens = {NearlyUserActivity.class, SeachUserActivity.class, HotListActivity.class,
                CheckoutActivity.class, AppRecommendActivity.class};
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes each intent it returns, so every check sees only the
            // screen its own tap started.
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
