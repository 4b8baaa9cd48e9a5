/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

/** An access token: a() valid, b() the user's uid, c() the token. */
public class b {
    private final String uid;
    private final String token;
    private final String expiresIn;

    private b(String uid, String token, String expiresIn) {
        this.uid = uid;
        this.token = token;
        this.expiresIn = expiresIn;
    }

    /** Parses the bundle an authorization completes with. */
    public static b a(Bundle values) {
        if (values == null) {
            return null;
        }
        return new b(values.getString("uid"), values.getString("access_token"), values.getString("expires_in"));
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(expiresIn)
                && Long.parseLong(expiresIn) > 0;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }
}
