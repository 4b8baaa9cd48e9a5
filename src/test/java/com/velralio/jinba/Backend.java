/*
 * Test support that talks to the server of stubs/server directly and drives Robolectric's main
 * looper. start launches the server at most once per JVM, login runs the phone sign-in by reading
 * the verify code from the server's log, and waitFor, settle, list, row and pullDown let ApiClient
 * callbacks and UI work posted to the main looper run inside a test.
 */
package com.velralio.jinba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: starts the stand-in server of stubs/server once, and waits for replies. */
final class Backend {

	static final String BASE = "http://localhost:8060/";
	static final File LOG = new File("target/jinba-server.log");

	static synchronized void start() throws Exception {
		// A server that already answers is reused, so only the first call starts one.
		if (get("topic/list") == 200) {
			return;
		}
		// Runs the single Java source file with the current JVM's java launcher; its output, the
		// printed SMS codes included, goes to LOG.
		final Process server = new ProcessBuilder(
				System.getProperty("java.home") + "/bin/java", "stubs/server/JinbaServer.java")
				.redirectErrorStream(true).redirectOutput(LOG).start();
		// The hook stops the server when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls every 200 ms and fails the test after 60 s without a 200 reply.
		long deadline = System.currentTimeMillis() + 60000;
		while (get("topic/list") != 200) {
			assertTrue("the stand-in server did not start", System.currentTimeMillis() < deadline);
			Thread.sleep(200);
		}
	}

	/** A request of the test's own to the server; its HTTP status, or -1 when nothing answers. */
	static int get(String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
			return connection.getResponseCode();
		} catch (IOException e) {
			// Also -1 while the server is still starting and refuses connections.
			return -1;
		}
	}

	/** The text of a reply to a test's own GET. */
	static String body(String path) throws IOException {
		return post(path, null, null);
	}

	/** A test's own request: a POST of form when it isn't null, with the token header when given. */
	static String post(String path, String form, String token) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
		if (token != null) {
			connection.setRequestProperty("token", token);
		}
		// Writing a body makes the request a POST; without one it stays a GET.
		if (form != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// getInputStream throws IOException for an error status, so such a reply reaches the
		// caller as an exception.
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Signs a phone user in on the server, as the login screen does, and returns the token. */
	static String login(String phone) throws Exception {
		// Base64 of the UTF-8 phone, the same form LikeStatusUtil.encode gives in the app.
		String encoded = Base64.getEncoder().encodeToString(phone.getBytes("UTF-8"));
		post("user/sendCode", "phone=" + encoded, null);
		String code = Base64.getEncoder().encodeToString(smsCode(phone).getBytes("UTF-8"));
		// Takes the token out of the reply text with a regex rather than by parsing JSON; the test
		// fails when there is none.
		Matcher token = Pattern.compile("\"token\":\"([^\"]+)").matcher(
				post("user/login", "user_name=" + encoded + "&verify_code=" + code, null));
		assertTrue(token.find());
		return token.group(1);
	}

	/** Runs the main looper until the condition holds, for 15 s at the most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			// ApiClient replies arrive as main-looper posts, so the looper has to be run for
			// callbacks to happen.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** Lets pending work and a layout pass run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The list inside a pull-to-refresh view. */
	static ListView list(View pullToRefresh) {
		settle();
		return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
	}

	/** The laid-out row of a list's position. */
	static View row(ListView list, int position) {
		settle();
		// Children are numbered from the first visible row, so a position off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger drags the list down from its top, as a pull to refresh does. */
	static void pullDown(View pullToRefresh) {
		long time = SystemClock.uptimeMillis();
		// One press at y 50, moves from 70 to 450 in 20-pixel steps, then the release, all with
		// the same timestamp.
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 70; y <= 450; y += 20) {
			pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 450, 0));
		// Advances the looper clock by a second so the work the gesture posted gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The last verify code the server printed for this phone, once it is in the log. */
	static String smsCode(String phone) throws Exception {
		// Waits up to 50 x 100 ms = 5 s for the phone to appear in the log; after that the search
		// runs anyway.
		for (int i = 0; i < 50 && !new String(Files.readAllBytes(LOG.toPath()), "UTF-8").contains(phone + ":"); i++) {
			Thread.sleep(100);
		}
		Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})")
				.matcher(new String(Files.readAllBytes(LOG.toPath()), "UTF-8"));
		String last = null;
		// The last match wins, so a phone that asked for codes several times gets the newest one.
		while (code.find()) {
			last = code.group(1);
		}
		// null when no code for this phone was found.
		return last;
	}
}
