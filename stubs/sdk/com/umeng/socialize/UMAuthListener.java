/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
