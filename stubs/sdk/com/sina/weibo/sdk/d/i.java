/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.d;

import android.util.Log;

/** The SDK's log. */
public class i {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
