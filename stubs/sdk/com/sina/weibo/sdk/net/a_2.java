/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/** Runs a request: answers users/show for the signed-in account's uid and token. */
public class a_2 {

    public a_2(Context context) {
    }

    public void a(String url, k params, String method, RequestListener listener) {
        String profile = url.endsWith("/users/show.json")
                ? SsoHandler.profileOf(params.values.get("uid"), params.values.get("access_token")) : null;
        if (profile == null) {
            listener.onWeiboException(new WeiboException("no answer for " + method + " " + url));
        } else {
            listener.onComplete(profile);
        }
    }
}
