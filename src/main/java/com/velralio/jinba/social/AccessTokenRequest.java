/*
 * Builds a users/show GET for one Weibo user id and hands it, with the listener, to
 * WeiboBaseApi.sendRequest; the constructor passes context, app key and token info straight to
 * that base.
 */
package com.velralio.jinba.social;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.k;

/**
 * Asks the Weibo users/show API for one user's profile.
 */
public class AccessTokenRequest extends WeiboBaseApi {

    private static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public AccessTokenRequest(Context context, String appKey, com.sina.weibo.sdk.a.b tokenInfo) {
        super(context, appKey, tokenInfo);
    }

    public void request(long uid, RequestListener listener) {
        k params = new k(appKey);
        // The numeric id is sent as its decimal text under the "uid" key.
        params.a("uid", String.valueOf(uid));
        sendRequest(USERS_SHOW_URL, params, "GET", listener);
    }
}
