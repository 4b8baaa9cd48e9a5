/*
 * Handles the result of the OAuth step started by LoginManager.authorize, dismissing the shared
 * loading dialog in every case. Success stores the access token and chains to the profile fetch.
 * Error and cancel go straight to the caller's callback.
 */
package com.velralio.jinba.social;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class OauthVerifyListener implements UMAuthListener {
    final LoginManager loginManager;

    final Activity activity;
    final SHARE_MEDIA media;

    OauthVerifyListener(LoginManager loginManager, Activity activity, SHARE_MEDIA media) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LoginManager.loadingDialog.dismiss();
        if (map != null) {
            loginManager.userInfo.accessToken = map.get("access_token");
        }
        // Runs even when map is null, which leaves accessToken unset. The stored media, not the
        // reported share_media, picks the platform for the profile fetch.
        loginManager.fetchUserInfo(activity, media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        LoginManager.loadingDialog.dismiss();
        loginManager.callback.onFailure();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        LoginManager.loadingDialog.dismiss();
        loginManager.callback.onCancel();
    }
}
