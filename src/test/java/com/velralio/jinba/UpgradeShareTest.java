/*
 * Covers the upgrade prompt and download, sharing, H5Activity and leaving the app, against Backend
 * started once for the class. Backend's admin/set endpoint switches the newest version and the
 * apk's availability, and restore puts back 1.0 and ok and resets the share API after each test.
 * upgradePrompt and upgrade run in that order: the first makes Home see version 2.0 and returns
 * its non-cancelable prompt, and the second accepts the prompt and runs UpgradeService's intent
 * handler.
 */
package com.velralio.jinba;

import static com.velralio.jinba.Backend.row;
import static com.velralio.jinba.Backend.settle;
import static com.velralio.jinba.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velralio.jinba.upgrade.UpgradeService;
import com.velralio.jinba.upgrade.download.DefaultRetryPolicy;
import com.velralio.jinba.upgrade.download.RetryException;
import com.velralio.jinba.utils.UrlConfig;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Upgrade, share, the H5 page and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeShareTest {

	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	@After
	public void restore() {
		Backend.get("admin/set?newest=1.0&apk=ok");
		UMShareAPI.get(null).reset();
	}

	final Application app = RuntimeEnvironment.getApplication();

	/** Home starts while the server has version 2.0; the prompt that it shows. */
	AlertDialog upgradePrompt(HomeActivity[] home) throws Exception {
		Backend.get("admin/set?newest=2.0");
		home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_upgrade), shadowOf(prompt).getMessage().toString());
		assertFalse(shadowOf(prompt).isCancelable());
		return prompt;
	}

	/** OK on the prompt, then the service it starts handles its intent, leaving the main looper to the test. */
	void upgrade(AlertDialog prompt) throws Exception {
		// Marks external storage as mounted, since the apk is written under the external storage
		// directory at Jinba/jinba.apk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());
		UpgradeService service = Robolectric.buildIntentService(UpgradeService.class, start).create().get();
		// onHandleIntent is called by reflection on the test thread rather than through the
		// IntentService's own worker.
		java.lang.reflect.Method handle = UpgradeService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, start);
	}

	@Test
	public void upgradeDownloadsTheApkWithProgressThenOpensTheInstaller() throws Exception {
		upgrade(upgradePrompt(new HomeActivity[1]));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits up to 15 seconds for notification 0. While main looper tasks are queued it runs
		// them one at a time, and when the looper is idle it sleeps 10 ms.
		long deadline = System.currentTimeMillis() + 15000;
		while (shadowOf(notifications).getNotification(0) == null) {
			assertTrue(System.currentTimeMillis() < deadline);
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		Notification progress = shadowOf(notifications).getNotification(0);
		// A progress maximum of 100 means the notification reports progress as a percentage.
		assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "Jinba/jinba.apk");
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
		// The file's length equals the Content-Length the server reports for app/download, so the
		// whole apk was written.
		assertEquals(new java.net.URL(Backend.BASE + "app/download").openConnection().getContentLengthLong(),
				apk.length());
		// The progress notification is cancelled once the installer has been started.
		assertNull(shadowOf(notifications).getNotification(0));
	}

	@Test
	public void aDownloadThatFailsToastsAfterTheRetries() throws Exception {
		AlertDialog prompt = upgradePrompt(new HomeActivity[1]);
		// The apk is made missing only after the prompt has appeared, so the version check still
		// sees 2.0 while the download itself fails. After the retries the download-failed toast
		// shows and no installer starts.
		Backend.get("admin/set?apk=missing");
		upgrade(prompt);
		waitFor(() -> app.getString(R.string.notif_download_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void cancellingTheUpgradeExitsTheApp() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		// Declining the mandatory upgrade finishes Home.
		upgradePrompt(home).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(home[0].isFinishing());
	}

	@Test
	public void retryPolicyAllowsItsRetriesWithGrowingTimeouts() throws Exception {
		// The arguments behave as starting timeout, retry count and multiplier. Each retry adds
		// timeout × multiplier, so the timeout goes 100 → 200 → 400. A third retry exceeds the
		// limit of 2 and throws RetryException.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(100, 2, 1.0f);
		policy.retry();
		assertEquals(200, policy.getCurrentTimeout());
		policy.retry();
		assertEquals(400, policy.getCurrentTimeout());
		try {
			policy.retry();
			throw new AssertionError("a third retry was allowed");
		} catch (RetryException expected) {
			// no attempt left
		}
		// The default policy starts at 30000 ms and allows one retry.
		DefaultRetryPolicy byDefault = new DefaultRetryPolicy();
		assertEquals(30000, byDefault.getCurrentTimeout());
		byDefault.retry();
		try {
			byDefault.retry();
			throw new AssertionError("the default allowed a second retry");
		} catch (RetryException expected) {
			// one retry by default
		}
	}

	/** Taps each of the share dialog's four choices, as opened by tapping share on the screen. */
	void shareAll(android.view.View shareButton) {
		// Each round reopens the dialog from the button. Tapping any of the four choices must
		// close it.
		int[] choices = {R.id.tv_share_weixin, R.id.tv_share_circle, R.id.tv_share_favorite, R.id.tv_share_sina};
		for (int choice : choices) {
			shareButton.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(choice).performClick();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void shareSendsTitleTextImageAndLinkToEachPlatform() throws Exception {
		UMShareAPI shares = UMShareAPI.get(app);
		// Both platforms are signed in before sharing. shares records each ShareAction in order,
		// so indexes 0 to 3 follow the dialog's choice order.
		shares.signIn(SHARE_MEDIA.WEIXIN, "wx", new HashMap<String, String>());
		shares.signIn(SHARE_MEDIA.SINA, "wb", new HashMap<String, String>());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView hot = Backend.list(home.findViewById(R.id.pull_refresh_list));
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 12);
		shareAll(row(hot, 1).findViewById(R.id.tv_icon_share));
		SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA};
		for (int i = 0; i < 4; i++) {
			ShareAction share = shares.shares.get(i);
			assertEquals(platforms[i], share.platform);
			assertEquals("科技新闻 36", share.title);
			assertEquals("第 36 篇文章的摘要", share.text);
			assertEquals(Backend.BASE + "img/article-36.png", share.media.url);
			assertEquals(UrlConfig.detailsUrl + "36", share.targetUrl);
		}

		// The article page adds four more shares. Index 7, the last of them, carries article 12's
		// summary and details link.
		ArticleActivity article = ReadingTest.article("12");
		shareAll(article.findViewById(R.id.tv_share));
		assertEquals(8, shares.shares.size());
		assertEquals("第 12 篇文章的摘要", shares.shares.get(7).text);
		assertEquals(UrlConfig.detailsUrl + "12", shares.shares.get(7).targetUrl);

		Intent vote = new Intent().putExtra("h5_url", UrlConfig.activityUrl + "2").putExtra("title", "投票活动 2")
				.putExtra("detail", "说明").putExtra("imgurl", Backend.BASE + "img/vote-2.png").putExtra("id", "2");
		H5Activity h5 = Robolectric.buildActivity(H5Activity.class, vote).setup().get();
		shareAll(h5.findViewById(R.id.tv_share));
		// The vote page adds another four, to 12. Its link is the vote's h5_url.
		assertEquals(12, shares.shares.size());
		assertEquals("投票活动 2", shares.shares.get(11).title);
		assertEquals(UrlConfig.activityUrl + "2", shares.shares.get(11).targetUrl);

		// Without imgurl, tapping the choices records no share, and the count stays at 12.
		vote.removeExtra("imgurl");
		H5Activity noImage = Robolectric.buildActivity(H5Activity.class, vote).setup().get();
		shareAll(noImage.findViewById(R.id.tv_share));
		assertEquals(12, shares.shares.size());
	}

	@Test
	public void h5PageLoadsAndBackStepsThroughItsHistory() {
		Intent intent = new Intent().putExtra("h5_url", UrlConfig.activityUrl + "3");
		H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
		WebView web = (WebView) h5.findViewById(R.id.webview);
		assertEquals(UrlConfig.activityUrl + "3", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// the page's own navigation: the join form posted from the vote page
		shadowOf(web).pushEntryToHistory(UrlConfig.activityUrl + "3");
		shadowOf(web).pushEntryToHistory(Backend.BASE + "vote/join/3");

		h5.findViewById(R.id.tv_back).performClick();
		assertFalse(h5.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		h5.findViewById(R.id.tv_back).performClick();
		assertTrue(h5.isFinishing());
		assertEquals("com.velralio.jinba.joinrefresh", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void backOnHomeLeavesTheApp() {
		// The splash is built before Home, and back on Home finishes both of them.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(home.isFinishing());
		assertTrue(splash.isFinishing());
		assertNotNull(home);
	}
}
