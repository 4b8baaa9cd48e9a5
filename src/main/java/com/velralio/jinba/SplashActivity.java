/*
 * Shows the splash layout and, after 2000 ms, sends a message with what 0 to a SplashHandler that
 * is bound to this activity.
 */
package com.velralio.jinba;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.velralio.jinba.utils.MainApplication;

public class SplashActivity extends Activity {

	private SplashHandler splashHandler;
	private final int messageWhat = 0;
	private int splashDelayMs = 2000;

	private void scheduleNext() {
		// A new handler is created on each call, and the message is delivered splashDelayMs later.
		splashHandler = new SplashHandler(this);
		Message message = new Message();
		message.what = messageWhat;
		splashHandler.sendMessageDelayed(message, splashDelayMs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		MainApplication.getInstance().addActivity(this);
		scheduleNext();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
