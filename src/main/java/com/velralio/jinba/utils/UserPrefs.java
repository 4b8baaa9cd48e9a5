/*
 * Keeps every value in one private SharedPreferences file named "jinba", one key per value.
 * Strings read as "" when absent and are written with apply, which returns before the disk write
 * ends. Liked articles form a string set changed by reading a copy, changing it and writing it
 * back.
 */
package com.velralio.jinba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's stored state: login token and profile, the liked article ids and the cached first
 * page of hot articles.
 */
public class UserPrefs {

	private static final String TOKEN = "user_token";
	private static final String PHONE = "phone_num";
	private static final String NICKNAME = "user_nickname";
	private static final String HEAD_IMG = "user_head_img_url";
	private static final String LIKED = "user_like_arts";
	private static final String HOT_PUSH = "hot_push_data";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jinba", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static String getUserToken(Context context) {
		return prefs(context).getString(TOKEN, "");
	}

	public static void setUserToken(Context context, String token) {
		put(context, TOKEN, token);
	}

	public static void setPhoneNum(Context context, String phone) {
		put(context, PHONE, phone);
	}

	public static String getUserNickname(Context context) {
		return prefs(context).getString(NICKNAME, "");
	}

	public static void setUserNickname(Context context, String nickname) {
		put(context, NICKNAME, nickname);
	}

	public static String getUserHeadImgUrl(Context context) {
		return prefs(context).getString(HEAD_IMG, "");
	}

	public static void setUserHeadImgUrl(Context context, String url) {
		put(context, HEAD_IMG, url);
	}

	public static Set<String> getUserLikeArts(Context context) {
		// The copy lets callers and the add and remove helpers change the set without altering the
		// instance SharedPreferences returned, which has to stay unmodified.
		return new HashSet<String>(prefs(context).getStringSet(LIKED, new HashSet<String>()));
	}

	public static void addUserLikeArt(Context context, String articleId) {
		Set<String> liked = getUserLikeArts(context);
		// An id already liked leaves the set as it was.
		liked.add(articleId);
		// Storing the changed copy, not the set that was read, is what makes the change get saved.
		prefs(context).edit().putStringSet(LIKED, liked).apply();
	}

	public static void removeUserLikeArt(Context context, String articleId) {
		Set<String> liked = getUserLikeArts(context);
		// Removing an id that is not liked changes nothing, though the set is still written.
		liked.remove(articleId);
		prefs(context).edit().putStringSet(LIKED, liked).apply();
	}

	/** The cached body of the first hot page; "" before any was stored. */
	public static String getHotPushData(Context context) {
		return prefs(context).getString(HOT_PUSH, "");
	}

	public static void setHotPushData(Context context, String body) {
		put(context, HOT_PUSH, body);
	}
}
