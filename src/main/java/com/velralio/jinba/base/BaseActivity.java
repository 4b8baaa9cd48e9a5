/*
 * Routes each click this activity listens to into onClickEvent; a subclass registers itself as the
 * listener and handles all of its views in that one method.
 */
package com.velralio.jinba.base;

import android.app.Activity;
import android.view.View;

/**
 * Activity base: every click it listens to goes to onClickEvent.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		onClickEvent(view);
	}

	public abstract void onClickEvent(View view);
}
