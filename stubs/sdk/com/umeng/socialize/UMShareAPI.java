/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which is not served here.
 * No platform app is installed until a test signs an account in with UMShareAPI.signIn.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();
    /** The signed-in profile of each platform app (WEIXIN or SINA). */
    private final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    /** Every share that reached an installed platform, oldest first. */
    public final List<ShareAction> shares = new ArrayList<ShareAction>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** A test's own call: installs the platform's app, signed in with this token and profile. */
    public void signIn(SHARE_MEDIA platform, String accessToken, Map<String, String> profile) {
        Map<String, String> account = new HashMap<String, String>(profile);
        account.put("access_token", accessToken);
        accounts.put(app(platform), account);
    }

    /** A test's own call: back to no app installed and nothing shared. */
    public void reset() {
        accounts.clear();
        shares.clear();
    }

    static SHARE_MEDIA app(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.SINA ? SHARE_MEDIA.SINA : SHARE_MEDIA.WEIXIN;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return accounts.containsKey(app(platform));
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = accounts.get(app(platform));
        if (account == null) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("access_token", account.get("access_token"));
        listener.onComplete(platform, 0, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = accounts.get(app(platform));
        if (account == null) {
            listener.onError(platform, 2, new IllegalStateException(platform + " is not installed"));
            return;
        }
        listener.onComplete(platform, 2, new HashMap<String, String>(account));
    }
}
