/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize.media;

import android.app.Activity;

/** Where the Weibo app returns after a share; the stand-in has nothing to receive. */
public class WBShareCallBackActivity extends Activity {
}
