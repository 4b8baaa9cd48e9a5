/*
 * Performs one second of the verification-code countdown on LoginActivity's UI thread: it
 * decrements countdownSeconds, shows it with an "s" suffix on a gray button, and keeps canSendCode
 * false.
 */
package com.velralio.jinba;

class CountdownTickRunnable implements Runnable {

	final CountdownTimerTask timerTask;

	CountdownTickRunnable(CountdownTimerTask timerTask) {
		super();
		this.timerTask = timerTask;
	}

	@Override
	public void run() {

		timerTask.activity.countdownSeconds--;
		timerTask.activity.authCodeButton.setText(timerTask.activity.countdownSeconds
				+ "s");
		timerTask.activity.authCodeButton.setTextColor(timerTask.activity
				.getResources().getColor(R.color.whitef));

		timerTask.activity.authCodeButton.setBackgroundDrawable(timerTask.activity
				.getResources().getDrawable(R.drawable.bg_circle_btn_gray));
		timerTask.activity.canSendCode = false;
		// The check follows the decrement, so starting from 60 the button shows 59s down to 0s,
		// and the tick that reaches -1 cancels the timer and restores the red button.
		if (timerTask.activity.countdownSeconds < 0) {
			timerTask.activity.canSendCode = true;
			timerTask.activity.countdownTimer.cancel();
			timerTask.activity.authCodeButton.setBackgroundDrawable(timerTask.activity
					.getResources().getDrawable(R.drawable.frame_circle_btn_red));
			timerTask.activity.authCodeButton.setClickable(true);
			timerTask.activity.authCodeButton.setText(timerTask.activity
					.getString(R.string.login_get_code));
		}
	}

}
