/*
 * Checks an upgrade reply for HomeActivity: when "suc" is true, the JSON string in "body" is
 * parsed and its needUpgrade flag is stored on the activity. A true flag shows a non-cancelable
 * prompt whose buttons are handled by UpgradeDialogListener, and a failed reply toasts the server
 * message.
 */
package com.velralio.jinba;

import android.widget.Toast;

import com.velralio.jinba.utils.DialogUtils;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.PromptDialogBuilder;
import com.velralio.jinba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeCheckCallback implements JsonCallback {
	final HomeActivity activity;

	UpgradeCheckCallback(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject response) {

		try {
			String message = response.getString("message");
			if (response.getBoolean("suc")) {
				String body = response.getString("body");
				JSONObject jsonObject = new JSONObject(body);

				// getBoolean throws if needUpgrade is missing, which lands in the catch and skips
				// the prompt.
				activity.needUpgrade = jsonObject.getBoolean("needUpgrade");

				if (activity.needUpgrade) {
					PromptDialogBuilder promptBuilder = DialogUtils.createPromptDialog(
							activity,
							activity.getString(R.string.dialog_upgrade),
							activity.getString(R.string.dialog_ok),
							activity.getString(R.string.dialog_cancel),
							new UpgradeDialogListener(this));

					promptBuilder.setCancelable(false);
					promptBuilder.show();
				}

			} else {
				ToastUtils.show(activity, message, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
