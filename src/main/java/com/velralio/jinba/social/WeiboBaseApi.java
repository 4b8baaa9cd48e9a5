/*
 * Base for Weibo SDK request classes that hold a context, an app key and a token object.
 * Subclasses call sendRequest, which logs and returns when any argument is missing. Otherwise it
 * passes tokenInfo.c() under the access_token key into params and dispatches the request.
 */
package com.velralio.jinba.social;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.net.k;

/**
 * 微博SDK Api 抽象类。
 */
public abstract class WeiboBaseApi {

    private static final String TAG = WeiboBaseApi.class.getName();

    protected Context context;

    protected String appKey;

    protected com.sina.weibo.sdk.a.b tokenInfo;

    public WeiboBaseApi(Context context, String appKey, com.sina.weibo.sdk.a.b tokenInfo) {
        this.context = context;
        this.appKey = appKey;
        this.tokenInfo = tokenInfo;
    }

    protected void sendRequest(String url, k params, String method, com.sina.weibo.sdk.net.RequestListener listener) {
        // Any missing piece returns early after logging, so the listener is never called.
        if (tokenInfo == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(method) || listener == null) {
            com.sina.weibo.sdk.d.i.c(TAG, "Argument error!");
            return;
        }

        params.a("access_token", tokenInfo.c());

        com.sina.weibo.sdk.net.a_2 api = new com.sina.weibo.sdk.net.a_2(context);
        api.a(url, params, method, listener);
    }
}
