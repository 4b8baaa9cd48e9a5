/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
