/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    public SHARE_MEDIA platform;
    public String text;
    public String title;
    public UMImage media;
    public String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Records the share with the platform's app, or reports that the app isn't installed. */
    public void share() {
        UMShareAPI api = UMShareAPI.get(activity);
        if (!api.isInstall(activity, platform)) {
            callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        api.shares.add(this);
        callback.onResult(platform);
    }
}
