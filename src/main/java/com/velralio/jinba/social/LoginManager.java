/*
 * Runs third-party login through the Umeng share API as one shared instance. init stores the
 * caller's callback and a fresh UserInfo. authorize shows a loading dialog and starts OAuth. The
 * listeners then fetch the profile, fill that same UserInfo and report to the callback.
 */
package com.velralio.jinba.social;

import android.app.Activity;

import com.velralio.jinba.R;
import com.velralio.jinba.widgets.LoadingDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录管理类
 */
public class LoginManager {

    private static LoginManager instance;
    public static LoadingDialog loadingDialog;
    private UMShareAPI shareApi = null;
    LoginCallback callback;
    UserInfo userInfo;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Must run before authorize or fetchUserInfo, because shareApi stays null until then. A later
     * call replaces the callback and UserInfo but keeps the shareApi from the first context.
     */
    public void init(Activity context, LoginCallback callback) {
        this.callback = callback;
        userInfo = new UserInfo();
        if (shareApi == null) {
            shareApi = UMShareAPI.get(context);
        }
    }

    public void authorize(Activity activity, SHARE_MEDIA share_media) {
        // When the platform's client is not installed, nothing happens and no callback fires.
        if (shareApi.isInstall(activity, share_media)) {
            loadingDialog = LoadingDialog.createDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.dialog_loading_msg));
            loadingDialog.show();
            shareApi.doOauthVerify(activity, share_media, new OauthVerifyListener(this, activity, share_media));
        }
    }

    public void fetchUserInfo(Activity activity, SHARE_MEDIA share_media) {
        shareApi.getPlatformInfo(activity, share_media, new UserInfoListener(this));
    }
}
