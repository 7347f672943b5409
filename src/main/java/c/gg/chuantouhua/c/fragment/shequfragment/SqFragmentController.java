/*
 * Creates the five community list fragments, adds all of them to one container and switches
 * between them by hiding every one and then showing the chosen one. The list order jp, jy, sp, xh,
 * yh fixes positions 0 to 4 for showFragment and getFragment. FragmentChooseType forwards a sort
 * type to the fragment tied to a radio button id. The constructor builds the list and commits the
 * add transaction, so the other methods rely on it having run.
 */
package c.gg.chuantouhua.c.fragment.shequfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import c.gg.chuantouhua.c.R;

import java.util.ArrayList;

public class SqFragmentController {
	private JpFragment jpFragment;
	private JyFragment jyFragment;
	private XhFragment xhFragment;
	private SpFragment spFragment;
	private YhFragment yhFragment;
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private int containerId;

	public SqFragmentController(FragmentManager fm, int containerId) {
		this.containerId = containerId;
		this.fm = fm;
		initFragment();
	}

	/**
	 * A new controller has no fragments yet, so each is created here and all are added to
	 * containerId in one committed transaction, leaving visibility to showFragment.
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		if (jpFragment == null) {
			jpFragment = new JpFragment();
		}
		if (jyFragment == null) {
			jyFragment = new JyFragment();
		}
		if (xhFragment == null) {
			xhFragment = new XhFragment();
		}
		if (spFragment == null) {
			spFragment = new SpFragment();
		}
		if (yhFragment == null) {
			yhFragment = new YhFragment();
		}
		fragments.add(jpFragment);
		fragments.add(jyFragment);
		fragments.add(spFragment);
		fragments.add(xhFragment);
		fragments.add(yhFragment);
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			ft.add(containerId, fragment);
		}
		ft.commit();
	}

	/**
	 * Hiding all and showing one happen in two separate commits; a position outside 0 to 4 makes
	 * fragments.get throw.
	 */
	public void showFragment(int position) {
		hideFragments();
		Fragment fragment = fragments.get(position);
		FragmentTransaction ft = fm.beginTransaction();
		ft.show(fragment);
		ft.commit();
	}

	/**
	 * Radio button ids map to fragments: rb_shop to jp, rb_search to jy, rb_community to sp,
	 * rb_message to xh, rb_user to yh; any other id does nothing.
	 */
	public void FragmentChooseType(int checkedId, int type) {
		switch (checkedId) {

		case R.id.rb_shop:
			if (jpFragment != null) {
				jpFragment.ChooseType(type);
			}
			break;
		case R.id.rb_search:
			if (jyFragment != null) {
				jyFragment.ChooseType(type);
			}
			break;
		case R.id.rb_community:
			if (spFragment != null) {
				spFragment.ChooseType(type);
			}
			break;
		case R.id.rb_message:
			if (xhFragment != null) {
				xhFragment.ChooseType(type);
			}
			break;
		case R.id.rb_user:
			if (yhFragment != null) {
				yhFragment.ChooseType(type);
			}
			break;

		}
	}

	public void hideFragments() {
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		ft.commit();
	}

	public Fragment getFragment(int position) {
		return fragments.get(position);
	}
}
