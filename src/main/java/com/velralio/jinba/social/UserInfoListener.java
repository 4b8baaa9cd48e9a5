/*
 * Completes the login chain after the OAuth step. It copies profile fields from the platform's
 * reply into LoginManager's shared UserInfo, then reports to the caller's callback. Every outcome
 * first dismisses the static loading dialog.
 */
package com.velralio.jinba.social;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UserInfoListener implements UMAuthListener {
    final LoginManager loginManager;

    UserInfoListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LoginManager.loadingDialog.dismiss();
        // When map is null the callback is never invoked, so the caller gets neither success nor
        // failure.
        if (map != null) {
            loginManager.userInfo.openId = map.get("openid");
            loginManager.userInfo.nickName = map.get("nickname");
            loginManager.userInfo.headImg = map.get("headimgurl");
            loginManager.userInfo.city = map.get("city");
            loginManager.userInfo.country = map.get("country");
            loginManager.userInfo.province = map.get("province");
            // Set to "WEIXIN" whatever platform share_media names.
            loginManager.userInfo.platform = "WEIXIN";
            loginManager.userInfo.sex = map.get("sex");
            loginManager.callback.onSuccess(loginManager.userInfo);
        }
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
