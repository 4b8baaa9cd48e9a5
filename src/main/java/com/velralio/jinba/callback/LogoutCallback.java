package com.velralio.jinba.callback;

/**
 * Implemented by LogoutListener, where onReset does nothing.
 */
public interface LogoutCallback{
	public void onLogout();
	public void onReset();
}
