/*
 * Static helpers whose only state is the last click time used by isFastClick. Like status and
 * profile data go through UserPrefs, while the network check and exit go through MainApplication,
 * whose onCreate must have run.
 */
package com.velralio.jinba.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velralio.jinba.R;

import java.nio.charset.Charset;

/**
 * Small helpers the screens share: encoding for the server, phone checks, click throttling, like
 * status, network checks, web pages and leaving the app.
 */
public class LikeStatusUtil {

	private static long lastClickTime;

	/** Base64 of the UTF-8 bytes, which the server decodes; null encodes as "". */
	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		// NO_WRAP keeps the result on one line with no trailing newline, so it can go into a form
		// field as it is.
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}

	public static String normalizePhone(String phone) {
		// Removes every whitespace character, not only spaces; phone must not be null.
		return phone.replaceAll("\\s", "");
	}

	/** An 11-digit mainland mobile number, spaces aside. */
	public static boolean isPhoneNumber(String phone) {
		// Example: "139 1234 5678" becomes 13912345678, which matches: 1, then a digit from 3 to
		// 9, then nine more digits.
		return normalizePhone(phone).matches("1[3-9]\\d{9}");
	}

	/** True for a call within one second of the one before it. */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// Every call stores its time, fast or not, so taps 900 ms apart all count as fast.
		// Example: calls at 5000 and 5600 ms give 600, true; a call at 7000 then gives 1400,
		// false.
		long since = now - lastClickTime;
		lastClickTime = now;
		return since >= 0 && since < 1000;
	}

	public static boolean isLiked(Context context, String articleId) {
		return UserPrefs.getUserLikeArts(context).contains(articleId);
	}

	public static void saveUserInfo(Context context, String nickname, String headImgUrl) {
		UserPrefs.setUserNickname(context, nickname);
		UserPrefs.setUserHeadImgUrl(context, headImgUrl);
	}

	public static String getAppVersion(Context context) {
		try {
			// A package that cannot be found yields an empty version instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MainApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/** Prompts only when there is no network. */
	public static void checkNetwork(Activity activity) {
		if (!isNetworkAvailable()) {
			new AlertDialog.Builder(activity).setMessage(R.string.dialog_no_network)
					.setPositiveButton(R.string.dialog_ok, null).show();
		}
	}

	/** JavaScript on, and links open in the same view. */
	public static void loadWebPage(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	public static void handleExit(Activity activity) {
		MainApplication.getInstance().exit();
	}
}
