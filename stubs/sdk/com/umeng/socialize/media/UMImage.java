/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
