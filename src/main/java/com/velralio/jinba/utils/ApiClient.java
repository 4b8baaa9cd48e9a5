/*
 * Sends backend requests on a shared pool of four threads and delivers each reply to a
 * JsonCallback on the main thread. request and requestWithParams both go through send, which may
 * show a LoadingDialog, runs call on the pool and posts the result back; call turns every outcome
 * into a JSONObject, using failure for errors, so the callback never receives null. displayImage
 * uses the same pool and readAll to fetch pictures.
 */
package com.velralio.jinba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velralio.jinba.widgets.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP to the backend off the main thread. Replies, and failures as {"suc":false,"message":why},
 * reach the callback on the main thread. The token, when there is one, goes in the "token" header.
 */
public class ApiClient {

	private static ApiClient instance;
	/**
	 * Shared by requests and image loads; at most four run at once and the rest wait in the pool's
	 * queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The one instance is made on the first call and holds no state of its own.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	/** GET; a tips text shows a LoadingDialog until the reply. */
	public static void request(Context context, String url, String token, String tips,
			JsonCallback callback) {
		send(context, url, null, token, tips, callback);
	}

	/** POST of params (may be null) as a form. */
	public static void requestWithParams(Context context, String url, Map params, String token,
			JsonCallback callback) {
		// A null map becomes an empty one because call sends a body, and so a POST, only when
		// params is not null; an empty map posts an empty form.
		send(context, url, params == null ? new HashMap() : params, token, null, callback);
	}

	private static void send(Context context, final String url, final Map params,
			final String token, String tips, final JsonCallback callback) {
		// Without tips there is no dialog; with them the dialog shows at once, before the request
		// starts.
		final LoadingDialog dialog = tips == null ? null : LoadingDialog.createDialog(context);
		if (dialog != null) {
			dialog.setMessage(tips);
			dialog.show();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final JSONObject reply = call(url, params, token);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The check skips a dialog that is no longer showing; the dialog is closed
						// before the callback runs.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						callback.onResult(reply);
					}
				});
			}
		});
	}

	private static JSONObject call(String url, Map params, String token) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (!TextUtils.isEmpty(token)) {
				connection.setRequestProperty("token", token);
			}
			if (params != null) {
				StringBuilder form = new StringBuilder();
				// Pairs are joined with & in map iteration order, keys and values URL-encoded as
				// UTF-8 and null values sent empty; e.g. {q: "a b", p: null} gives q=a+b&p= or
				// p=&q=a+b.
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					form.append(form.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue().toString(), "UTF-8"));
				}
				// Asking for output makes HttpURLConnection send a POST instead of a GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			// A non-200 status becomes a failure reply such as message "HTTP 404", and the body is
			// not read.
			if (code != HttpURLConnection.HTTP_OK) {
				return failure("HTTP " + code);
			}
			return new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8"));
		} catch (IOException e) {
			return failure(e.toString());
		} catch (JSONException e) {
			return failure(e.toString());
		}
	}

	/**
	 * Builds the reply shape callers test, suc false plus a message; an error while filling it is
	 * only logged.
	 */
	private static JSONObject failure(String why) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("suc", false);
			reply.put("message", why);
		} catch (JSONException e) {
			Logger.showError(e.toString());
		}
		return reply;
	}

	/**
	 * Reads to the end of the stream, closes it and returns every byte; serves both JSON and image
	 * bodies.
	 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/**
	 * Loads the picture at url into imageView off the main thread, scaled to width x height when
	 * both are above 0. A view rebound to another url meanwhile keeps the newer picture.
	 */
	public void displayImage(final String url, final ImageView imageView, final int width,
			final int height) {
		// Tagging first, even for an empty url, marks the view's latest request, so an earlier
		// load still running is dropped when it finishes.
		imageView.setTag(url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				try {
					byte[] data = readAll(new URL(url).openStream());
					loaded = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (IOException e) {
					Logger.showError("image " + url + ": " + e);
				}
				// Scaling needs both sizes positive and a decoded picture; a failed download or
				// decode leaves loaded null and nothing is shown.
				if (loaded != null && width > 0 && height > 0) {
					loaded = Bitmap.createScaledBitmap(loaded, width, height, true);
				}
				final Bitmap bitmap = loaded;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a recycled row is bound to A, then to B; A's picture arrives,
						// the tag is now B, so it is ignored.
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
