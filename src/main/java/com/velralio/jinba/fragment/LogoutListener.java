/*
 * Handles the logout dialog: on confirm it wipes the stored user data and resets the user centre
 * to its signed-out look; on cancel it does nothing.
 */
package com.velralio.jinba.fragment;

import android.view.View;

import com.velralio.jinba.R;
import com.velralio.jinba.callback.LogoutCallback;
import com.velralio.jinba.utils.UserPrefs;

class LogoutListener implements LogoutCallback {
	final UserCenterFragment userCenter;

	LogoutListener(UserCenterFragment userCenterFragment) {
		userCenter = userCenterFragment;
	}

	@Override
	public void onConfirm() {
		// Set to empty strings, not removed: the list fragments test the token with
		// TextUtils.isEmpty, so an empty token counts as signed out.
		UserPrefs.setUserToken(userCenter.getActivity(), "");
		UserPrefs.setUserNickname(userCenter.getActivity(), "");
		UserPrefs.setUserHeadImgUrl(userCenter.getActivity(), "");
		userCenter.nameView.setText("");
		userCenter.loginView.setVisibility(View.VISIBLE);
		userCenter.logoutView.setVisibility(View.GONE);
		userCenter.avatarView.setImageResource(R.drawable.user_center_photo);
		userCenter.refreshTabs();
	}

	@Override
	public void onCancel() {
	}
}
