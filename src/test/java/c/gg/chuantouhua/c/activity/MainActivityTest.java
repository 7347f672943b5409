/*
 * Checks which bottom tab MainActivity selects from its launch intent and that tapping a tab swaps
 * the visible fragment. Each test builds the activity through Robolectric's full setup lifecycle
 * against the server that StandInServer starts once for the class. It then reads the checked
 * button of the tab radio group and scans the fragment manager for a visible fragment of the
 * expected class.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.fragment.CommunityFragment;
import c.gg.chuantouhua.c.fragment.SearchFragment;
import c.gg.chuantouhua.c.fragment.UserFragment;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * A fragment counts only if it is of the given class and also visible, so fragments still
     * attached but hidden after a tab switch do not satisfy the check.
     */
    private static boolean shows(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static int checkedTab(MainActivity main) {
        return ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId();
    }

    @Test
    public void positionExtraPicksTabAndBottomBarSwitches() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 4));
        assertEquals(R.id.rb_tab_user, checkedTab(main));
        assertTrue(shows(main, UserFragment.class));
        main.findViewById(R.id.rb_tab_discover).performClick();
        // Work the click posted to the main looper, such as a committed fragment change, runs only
        // when the looper is idled, so this must come before the assertions read the tab and the
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rb_tab_discover, checkedTab(main));
        assertTrue(shows(main, SearchFragment.class));
    }

    @Test
    public void missingOrOutOfRangePositionShowsDefaultTab() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", -1));
        assertEquals(R.id.rb_tab_community, checkedTab(main));
        assertTrue(shows(main, CommunityFragment.class));
        // A null intent carries no position extra, so this also covers the missing-extra case and
        // expects the same community tab as position -1.
        assertEquals(R.id.rb_tab_community, checkedTab(start(null)));
    }
}
