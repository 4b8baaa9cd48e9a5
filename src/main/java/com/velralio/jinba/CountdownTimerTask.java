/*
 * Timer task that posts each tick onto LoginActivity's UI thread, since the Timer's own thread
 * cannot touch views.
 */
package com.velralio.jinba;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final LoginActivity activity;

	CountdownTimerTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CountdownTickRunnable(this));
	}

}
