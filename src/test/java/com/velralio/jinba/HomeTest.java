/*
 * Drives the launch and the home screen under Robolectric. The launcher intent must resolve to
 * SplashActivity, which starts HomeActivity after a delay and then finishes. HomeActivity opens on
 * ArticleListFragment with the first tab label selected, and each tab click swaps the visible
 * fragment and recolours the four labels. The helper shown finds a fragment by class and is also
 * used by ReadingTest.
 */
package com.velralio.jinba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velralio.jinba.fragment.ArticleListFragment;
import com.velralio.jinba.fragment.MenuFragment;
import com.velralio.jinba.fragment.ProjectFragment;
import com.velralio.jinba.fragment.UserCenterFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch through the splash, and the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Returns the first fragment in the support fragment manager that is an instance of type, or
	 * null if none has been added. It does not check visibility, so callers test isVisible
	 * themselves.
	 */
	static Fragment shown(HomeActivity home, Class<?> type) {
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	@Test
	public void launcherIntentOpensSplashThenHomeAfterTwoSeconds() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velralio.jinba");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// Idling for 1900 ms and then 200 ms brackets the splash delay. Nothing may start by 1.9
		// s, and Home must be started by 2.1 s, so a delay outside that window fails one of the
		// two checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Home is built from the exact intent the splash started, not from a fresh one.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertTrue(shown(home, ArticleListFragment.class).isVisible());
		assertTrue(home.findViewById(R.id.tv_hot).isSelected());
	}

	@Test
	public void eachTabShowsItsFragmentInPink() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int pink = home.getResources().getColor(R.color.pink);
		int grey = home.getResources().getColor(R.color.color_c2);
		int[] tabs = {R.id.rl_hot, R.id.rl_menu, R.id.rl_activity, R.id.rl_user_center};
		int[] labels = {R.id.tv_hot, R.id.tv_menu, R.id.tv_activity, R.id.tv_user_center};
		Class<?>[] fragments = {ArticleListFragment.class, MenuFragment.class, ProjectFragment.class,
				UserCenterFragment.class};
		// The order 1, 2, 3, 0, 3 starts away from the default tab 0, visits every tab, returns to
		// tab 0, and then revisits tab 3, whose fragment already exists.
		for (int order : new int[] {1, 2, 3, 0, 3}) {
			home.findViewById(tabs[order]).performClick();
			// Runs the fragment transaction the click posted, so the checks below see the new
			// state.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < tabs.length; i++) {
				TextView label = (TextView) home.findViewById(labels[i]);
				assertEquals(i == order ? pink : grey, label.getCurrentTextColor());
				Fragment fragment = shown(home, fragments[i]);
				// Exactly the clicked tab's fragment is visible. A fragment that was never added
				// comes back as null and counts as not visible.
				assertEquals(i == order, fragment != null && fragment.isVisible());
			}
		}
		assertFalse(home.isFinishing());
	}
}
