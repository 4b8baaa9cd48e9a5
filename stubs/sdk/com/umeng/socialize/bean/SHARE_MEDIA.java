/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA
}
