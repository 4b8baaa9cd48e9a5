/*
 * Receives the Weibo authorization result for LoginActivity. Cancel and error only dismiss the
 * shared loadingDialog. On completion the bundle is converted with b.a into weiboToken; if that is
 * non-null and its a() returns true, the access token is kept on userInfo and an
 * AccessTokenRequest is sent for the uid parsed from weiboToken.b(), with the answer going to
 * weiboRequestListener.
 */
package com.velralio.jinba;

import android.os.Bundle;

import com.velralio.jinba.utils.UrlConfig;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

class WeiboAuthListener implements c {

	final LoginActivity activity;

	WeiboAuthListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		LoginActivity.loadingDialog.dismiss();
	}

	@Override
	public void onComplete(Bundle bundle) {
		if (LoginActivity.loadingDialog.isShowing()) {
			LoginActivity.loadingDialog.dismiss();
		}
		activity.weiboToken = b
				.a(bundle);
		if (activity.weiboToken != null
				&& activity.weiboToken.a()) {
			activity.userInfo.accessToken = bundle.getString("access_token");
			activity.loginHelper = new com.velralio.jinba.social.AccessTokenRequest(
					activity, UrlConfig.weiboAppKey,
					activity.weiboToken);
			long uid = Long
					.parseLong(activity.weiboToken.b());
			activity.loginHelper.request(uid,
					activity.weiboRequestListener);
		}
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
		LoginActivity.loadingDialog.dismiss();

	}

}
