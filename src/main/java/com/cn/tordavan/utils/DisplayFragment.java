package com.cn.tordavan.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 切换显示容器中的Fragment：显示目标，隐藏（不移除）同一容器中的其他Fragment
 */
public class DisplayFragment {

	/**
	 * A null fragment or activity does nothing. Other fragments are only hidden, so they keep
	 * their views and state.
	 */
	public void showFragment(Fragment fragment, FragmentActivity activity, int containerId) {
		if (fragment == null || activity == null) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		List<Fragment> fragments = manager.getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				// Only fragments living in the same container are hidden; the others are left as
				// they are.
				if (f != null && f != fragment && f.getId() == containerId && !f.isHidden()) {
					transaction.hide(f);
				}
			}
		}
		// Adding an already added fragment throws, so an added one is shown instead.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(containerId, fragment);
		}
		// Allowing state loss avoids a throw after onSaveInstanceState, but such a switch may not
		// survive a restore.
		transaction.commitAllowingStateLoss();
		// Run it now, so a quick second switch sees this fragment as added and does not add it
		// twice.
		manager.executePendingTransactions();
	}
}
