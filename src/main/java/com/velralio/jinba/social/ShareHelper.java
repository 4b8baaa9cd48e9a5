/*
 * Shares a titled link with text and a thumbnail image through Umeng's ShareAction, to WeChat
 * chat, WeChat Moments, WeChat favorites or Sina Weibo. The four methods repeat the same steps and
 * differ only in the SHARE_MEDIA they pass. A change to the link rule or to the fields sent must
 * therefore be copied into each one. Every share reports to the one static ShareResultListener.
 */
package com.velralio.jinba.social;

import android.app.Activity;
import android.text.TextUtils;

import com.velralio.jinba.utils.UrlConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {//友盟工具类
    /**
     * One listener instance serves all shares and all platforms, so it holds no per-share state.
     */
    private static UMShareListener shareListener = new ShareResultListener();

    /**
     * shareUrl only selects which base URL is used; the link actually sent is that UrlConfig base
     * followed by shareId.
     */
    public static void shareToWeixin(Activity activity, String shareTitle, String shareContent, String shareThumb, String shareId, String shareUrl) {
        // A null or empty thumbnail skips the share entirely, with no callback and no error.
        if (!TextUtils.isEmpty(shareThumb)) {
            UMImage image = new UMImage(activity, shareThumb);
            String url = "";
            // TextUtils.equals tolerates null, so a null shareUrl takes the details branch. For
            // example, shareUrl "flag_activity" with shareId "15" gives UrlConfig.activityUrl +
            // "15", while any other value gives UrlConfig.detailsUrl + "15".
            if (TextUtils.equals(shareUrl, "flag_activity")) {
                url = UrlConfig.activityUrl + shareId;
            } else {
                url = UrlConfig.detailsUrl + shareId;
            }
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(shareContent)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .withTargetUrl(url)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Same steps as shareToWeixin, but targets WeChat Moments.
     */
    public static void shareToWeixinCircle(Activity activity, String shareTitle, String shareContent, String shareThumb, String shareId, String shareUrl) {
        if (!TextUtils.isEmpty(shareThumb)) {
            UMImage image = new UMImage(activity, shareThumb);
            String url = "";
            if (TextUtils.equals(shareUrl, "flag_activity")) {
                url = UrlConfig.activityUrl + shareId;
            } else {
                url = UrlConfig.detailsUrl + shareId;
            }
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareContent)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .withTargetUrl(url)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Same steps as shareToWeixin, but targets WeChat favorites.
     */
    public static void shareToWeixinFavorite(Activity activity, String shareTitle, String shareContent, String shareThumb, String shareId, String shareUrl) {
        if (!TextUtils.isEmpty(shareThumb)) {
            UMImage image = new UMImage(activity, shareThumb);
            String url = "";
            if (TextUtils.equals(shareUrl, "flag_activity")) {
                url = UrlConfig.activityUrl + shareId;
            } else {
                url = UrlConfig.detailsUrl + shareId;
            }
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                    .withText(shareContent)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .withTargetUrl(url)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Same steps as shareToWeixin, but targets Sina Weibo.
     */
    public static void shareToSina(Activity activity, String shareTitle, String shareContent, String shareThumb, String shareId, String shareUrl) {
        if (!TextUtils.isEmpty(shareThumb)) {
            UMImage image = new UMImage(activity, shareThumb);
            String url = "";
            if (TextUtils.equals(shareUrl, "flag_activity")) {
                url = UrlConfig.activityUrl + shareId;
            } else {
                url = UrlConfig.detailsUrl + shareId;
            }
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(shareContent)
                    .withTitle(shareTitle)
                    .withMedia(image)
                    .withTargetUrl(url)
                    .setCallback(shareListener)
                    .share();
        }
    }
}
