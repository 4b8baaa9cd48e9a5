/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served here, under the names the
 * app calls. No Weibo account exists until a test signs one in with SsoHandler.signIn.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** The listener of an authorization. */
public interface c {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
