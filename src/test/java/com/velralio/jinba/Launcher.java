/*
 * Runs the app end to end and asserts nothing. It starts Backend, follows the launcher intent
 * through SplashActivity into HomeActivity, and waits for the hot list to load. It then prints the
 * text of every shown TextView in Home's window to standard output, depth-first in child order.
 */
package com.velralio.jinba;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as the README says: the stand-in server, then the launcher intent
 * through Robolectric, the splash let pass, and what Home shows printed as text. Not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Backend.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velralio.jinba");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Two seconds of looper time lets the splash start Home, so the getNextStartedActivity
		// call below has an intent to return.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		HomeActivity home = Robolectric
				.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		final ListView hot = (ListView) home.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
		// The hot list's adapter counts two rows beyond its articles, so a count above 2 means at
		// least one article has arrived from the server.
		Backend.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 2);
		// A further 100 ms runs work posted after the data arrived, so the printed views are up to
		// date.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("== Home ==");
		print(home.getWindow().getDecorView());
	}

	/**
	 * A view that is not shown is skipped along with its whole subtree. A TextView with text is
	 * printed and not descended into. A TextView with empty text prints nothing. Other ViewGroups
	 * recurse into their children in index order.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
