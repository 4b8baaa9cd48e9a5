/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.auth.AuthInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHandler {
    private static Bundle account;
    private static JSONObject profile;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** A test's own call: the Weibo account that authorization signs in with. */
    public static void signIn(String uid, String accessToken, long expiresIn, String screenName,
            String profileImageUrl, String gender) {
        account = new Bundle();
        account.putString("uid", uid);
        account.putString("access_token", accessToken);
        account.putString("expires_in", String.valueOf(expiresIn));
        try {
            profile = new JSONObject().put("id", Long.parseLong(uid)).put("screen_name", screenName)
                    .put("profile_image_url", profileImageUrl).put("gender", gender);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: no account again. */
    public static void signOut() {
        account = null;
        profile = null;
    }

    /** The users/show reply for this uid and token, or null when they aren't the account's. */
    public static String profileOf(String uid, String accessToken) {
        if (account == null || !account.getString("uid").equals(uid)
                || !account.getString("access_token").equals(accessToken)) {
            return null;
        }
        return profile.toString();
    }

    /** Authorizes: completes with the account's token, or cancels without an account. */
    public void a(c listener) {
        if (account == null) {
            listener.onCancel();
        } else {
            listener.onComplete(new Bundle(account));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
