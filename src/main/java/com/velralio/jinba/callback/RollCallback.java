/*
 * Receives scroll direction changes from the list fragments, whose host activity must implement
 * it.
 */
package com.velralio.jinba.callback;

public interface RollCallback {
	public void onRoll(boolean scrollUp);
}
