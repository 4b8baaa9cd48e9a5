/*
 * Routes messages posted to SplashActivity's handler; any msg.what other than 0 is ignored, so the
 * splash stays until a 0 arrives. Finishing after startActivity keeps the splash out of the back
 * stack.
 */
package com.velralio.jinba;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// opens HomeActivity and closes the splash screen on message 0
class SplashHandler extends Handler{
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
