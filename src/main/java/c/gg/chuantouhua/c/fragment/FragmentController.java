/*
 * Switches among five tab fragments in one container by hiding every fragment already created and
 * then adding or showing the one picked by index. Fragments are created on first selection and
 * kept in fields, so later switches reuse the same instances. MessageFragment is the exception: it
 * is added at construction and stays visible until the first showFragment call.
 */
package c.gg.chuantouhua.c.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentController {
    private int containerId;
    private FragmentManager fm;
    private ShopFragment shopFragment;
    private SearchFragment searchFragment;
    private CommunityFragment communityFragment;
    private UserFragment userFragment;
    private MessageFragment messageFragment;

    public FragmentController(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        fm = activity.getSupportFragmentManager();
        // Because MessageFragment is added up front, index 3 is never created lazily, and the
        // first showFragment(3) takes the show branch.
        FragmentTransaction ft = fm.beginTransaction();
        messageFragment = new MessageFragment();
        ft.add(containerId, messageFragment);
        ft.commit();
    }

    public void showFragment(int position) {
        // Hiding is built and committed in its own transaction before the show transaction; an
        // index outside 0 to 4 therefore leaves every fragment hidden.
        hideFragments();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: the first showFragment(1) hides the message fragment and adds a new
        // SearchFragment; a later showFragment(1) only calls show on that same instance.
        if (position == 0) {
            if (shopFragment == null) {
                shopFragment = new ShopFragment();
                ft.add(containerId, shopFragment);
            } else {
                ft.show(shopFragment);
            }
        } else if (position == 1) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                ft.add(containerId, searchFragment);
            } else {
                ft.show(searchFragment);
            }
        } else if (position == 2) {
            if (communityFragment == null) {
                communityFragment = new CommunityFragment();
                ft.add(containerId, communityFragment);
            } else {
                ft.show(communityFragment);
            }
        } else if (position == 3) {
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                ft.add(containerId, messageFragment);
            } else {
                ft.show(messageFragment);
            }
        } else if (position == 4) {
            if (userFragment == null) {
                userFragment = new UserFragment();
                ft.add(containerId, userFragment);
            } else {
                ft.show(userFragment);
            }
        }
        ft.commit();
    }

    /**
     * Only fragments that already exist are hidden; null fields are skipped.
     */
    public void hideFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        if (shopFragment != null) {
            ft.hide(shopFragment);
        }
        if (searchFragment != null) {
            ft.hide(searchFragment);
        }
        if (communityFragment != null) {
            ft.hide(communityFragment);
        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
        }
        if (userFragment != null) {
            ft.hide(userFragment);
        }
        ft.commit();
    }
}
