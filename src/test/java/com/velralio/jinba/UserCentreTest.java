package com.velralio.jinba;

import static com.velralio.jinba.Backend.row;
import static com.velralio.jinba.Backend.settle;
import static com.velralio.jinba.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.jinba.fragment.UserCenterFragment;
import com.velralio.jinba.utils.UserPrefs;
import com.velralio.jinba.widgets.SimpleViewPagerIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre, favourites, joined votes and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	HomeActivity home;

	View userCentre() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_user_center).performClick();
		settle();
		return HomeTest.shown(home, UserCenterFragment.class).getView();
	}

	/** The list of the pager's page, 0 favourites or 1 joined votes. */
	static ListView page(View centre, int index) {
		ViewPager pager = (ViewPager) centre.findViewById(R.id.id_stickynavlayout_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) {
				return (ListView) pager.getChildAt(i);
			}
		}
		return null;
	}

	/** A vertical drag on the user centre's StickyNavLayout. */
	static void drag(View centre, int fromY, int toY) {
		long time = SystemClock.uptimeMillis();
		centre.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		centre.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		centre.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, toY, 0));
		centre.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, toY, 0));
		settle();
	}

	/** Animation frames for a smooth scroll, which Robolectric doesn't draw. */
	static void frames(View view) {
		for (int i = 0; i < 60; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			view.computeScroll();
		}
	}

	/** Whether the tab bar's last animation leaves it moved down out of sight. */
	static boolean tabBarHidden(View tabBar) {
		Animation animation = tabBar.getAnimation();
		animation.initialize(100, 100, 100, 100);
		Transformation end = new Transformation();
		animation.getTransformation(0, end);
		animation.getTransformation(10000, end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return values[Matrix.MTRANS_Y] > 0;
	}

	@Test
	public void loggedOutShowsPlaceholdersAndTheAvatarLogsIn() throws Exception {
		// a Home made again after its user centre was shown, as on a rotation
		ActivityController<HomeActivity> before = Robolectric.buildActivity(HomeActivity.class).setup();
		final ListView hot = Backend.list(before.get().findViewById(R.id.pull_refresh_list));
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 12);
		before.get().findViewById(R.id.rl_user_center).performClick();
		settle();
		home = before.recreate().get();
		home.findViewById(R.id.rl_user_center).performClick();
		settle();
		ViewGroup shown = (ViewGroup) home.findViewById(R.id.rl_fragment_manager);
		View centre = shown.getChildAt(shown.getChildCount() - 1);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.tv_close).getVisibility());
		assertNull(page(centre, 0).getAdapter().getItem(0));
		assertNull(page(centre, 1).getAdapter().getItem(0));

		centre.findViewById(R.id.iv_photo).performClick();
		Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		String token = Backend.login("13900000017");
		Backend.post("favorite/add/7", "", token);
		UserPrefs.setUserToken(home, token);
		UserPrefs.setUserNickname(home, "用户0017");
		shadowOf(home).receiveResult(login, 100, new Intent());
		assertEquals(View.GONE, centre.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_close).getVisibility());
		assertEquals("用户0017", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
		final ListView favourites = page(centre, 0);
		waitFor(() -> favourites.getAdapter().getCount() == 1 && favourites.getAdapter().getItem(0) != null);

		centre.findViewById(R.id.iv_photo).performClick();
		assertEquals("个性化设置即将上线", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutAsksThenClearsTheUser() throws Exception {
		UserPrefs.setUserToken(RuntimeEnvironment.getApplication(), Backend.login("13900000018"));
		UserPrefs.setUserNickname(RuntimeEnvironment.getApplication(), "用户0018");
		View centre = userCentre();
		assertEquals("用户0018", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.GONE, centre.findViewById(R.id.tv_login).getVisibility());
		centre.findViewById(R.id.tv_close).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.loginout_title), shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("", UserPrefs.getUserToken(home));
		assertEquals("", UserPrefs.getUserNickname(home));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_login).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.tv_close).getVisibility());
		assertEquals("", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
		settle();
		assertNull(page(centre, 0).getAdapter().getItem(0));
	}

	@Test
	public void favouriteAnArticleNeedsALoginThenTogglesOnTheServer() throws Exception {
		Intent intent = new Intent().putExtra("article_id", "8");
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) article.findViewById(R.id.tv_title)).length() > 0);
		article.findViewById(R.id.iv_collect).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(article).getNextStartedActivity().getComponent().getClassName());

		String token = Backend.login("13900000010");
		UserPrefs.setUserToken(article, token);
		article.findViewById(R.id.iv_collect).performClick();
		assertTrue(article.findViewById(R.id.iv_collect).isSelected());
		waitFor(() -> Backend.post("article/detail/8", null, token).contains("isFavorite\\\":\\\"1"));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() == 1);
		assertEquals("com.velralio.jinba.collectionrefresh",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		article.findViewById(R.id.iv_collect).performClick();
		assertFalse(article.findViewById(R.id.iv_collect).isSelected());
		waitFor(() -> Backend.post("article/detail/8", null, token).contains("isFavorite\\\":\\\"0"));
	}

	@Test
	public void favouritesListPagesByDragAndRefreshes() throws Exception {
		String token = Backend.login("13900000019");
		for (int id = 9; id <= 19; id++) {
			Backend.post("favorite/add/" + id, "", token);
		}
		UserPrefs.setUserToken(RuntimeEnvironment.getApplication(), token);
		View centre = userCentre();
		final ListView favourites = page(centre, 0);
		waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 10);
		assertEquals("娱乐新闻 19", ((com.velralio.jinba.model.FavoriteArticle) favourites.getAdapter().getItem(0)).title);

		favourites.performItemClick(null, 0, 0);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("19", opened.getStringExtra("article_id"));

		// drags away from the list's end move the tab bar (job 3)
		drag(centre, 300, 200);
		assertTrue(tabBarHidden(home.findViewById(R.id.rl_tab)));
		drag(centre, 200, 300);
		assertFalse(tabBarHidden(home.findViewById(R.id.rl_tab)));
		assertEquals(10, favourites.getAdapter().getCount());
		favourites.setSelection(9);
		settle();
		// a page the server refuses is asked for again by the next drag
		UserPrefs.setUserToken(home, "expired");
		drag(centre, 300, 200);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		UserPrefs.setUserToken(home, token);
		drag(centre, 300, 200);
		waitFor(() -> favourites.getAdapter().getCount() == 11);

		// a logout, then a login again in the same Home: page 1, and the next drag brings page 2
		centre.findViewById(R.id.tv_close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		centre.findViewById(R.id.iv_photo).performClick();
		UserPrefs.setUserToken(home, token);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, 100, new Intent());
		waitFor(() -> favourites.getAdapter().getCount() == 10);
		favourites.setSelection(9);
		settle();
		drag(centre, 300, 200);
		waitFor(() -> favourites.getAdapter().getCount() == 11);

		Backend.post("favorite/add/20", "", token);
		home.sendBroadcast(new Intent("com.velralio.jinba.collectionrefresh"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the list scrolls before the reply is in
		drag(favourites, 50, 250);
		waitFor(() -> favourites.getAdapter().getCount() == 10
				&& "体育新闻 20".equals(((com.velralio.jinba.model.FavoriteArticle) favourites.getAdapter().getItem(0)).title));
	}

	@Test
	public void joinedVotesListOpenAndRefresh() throws Exception {
		String token = Backend.login("13900000020");
		for (int id = 4; id <= 10; id++) {
			Backend.post("vote/join/" + id, "phone=13900000020", null);
		}
		UserPrefs.setUserToken(RuntimeEnvironment.getApplication(), token);
		View centre = userCentre();
		final ListView joined = page(centre, 1);
		waitFor(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 7);

		joined.performItemClick(null, 0, 0);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Backend.BASE + "vote/page/4", opened.getStringExtra("h5_url"));
		assertEquals("投票活动 4", opened.getStringExtra("title"));

		Backend.post("vote/join/11", "phone=13900000020", null);
		Thread.sleep(300);
		settle();
		home.sendBroadcast(new Intent("com.velralio.jinba.joinrefresh"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the list scrolls before the reply is in
		drag(joined, 250, 50);
		waitFor(() -> joined.getAdapter().getCount() == 8);
	}

	@Test
	public void userCentreTabsFollowTapsAndSwipes() throws Exception {
		View centre = userCentre();
		ViewPager pager = (ViewPager) centre.findViewById(R.id.id_stickynavlayout_viewpager);
		SimpleViewPagerIndicator indicator = (SimpleViewPagerIndicator) centre.findViewById(R.id.id_stickynavlayout_indicator);
		TextView joinTab = (TextView) indicator.getChildAt(1);
		assertEquals(home.getString(R.string.user_join), joinTab.getText().toString());
		joinTab.performClick();
		frames(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, UserCenterFragment.selectedTab);
		assertEquals(home.getResources().getColor(R.color.pink), joinTab.getCurrentTextColor());
		assertEquals(android.graphics.Color.BLACK, ((TextView) indicator.getChildAt(0)).getCurrentTextColor());

		java.lang.reflect.Field underline = SimpleViewPagerIndicator.class.getDeclaredField("underlineX");
		underline.setAccessible(true);
		assertEquals(indicator.getWidth() / 2f, underline.getFloat(indicator), 1f);

		// a swipe to the right brings back the first page
		long time = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 100, 0));
		for (int x = 40; x <= 300; x += 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 320, MotionEvent.ACTION_UP, 300, 100, 0));
		frames(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, UserCenterFragment.selectedTab);
		assertEquals(0f, underline.getFloat(indicator), 1f);
	}

	@Test
	public void tabBarHidesOnScrollDownAndShowsOnScrollUp() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View tabBar = home.findViewById(R.id.rl_tab);
		final ListView hot = Backend.list(home.findViewById(R.id.pull_refresh_list));
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 12);
		hot.setSelection(5);
		settle();
		assertTrue(tabBarHidden(tabBar));
		hot.setSelection(1);
		settle();
		assertFalse(tabBarHidden(tabBar));
	}
}
