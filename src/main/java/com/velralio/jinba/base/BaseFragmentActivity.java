/*
 * The FragmentActivity counterpart of BaseActivity: any view given this as its click listener
 * reaches the subclass's onClickEvent, one method for all clicks.
 */
package com.velralio.jinba.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * FragmentActivity base: every click it listens to goes to onClickEvent.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		onClickEvent(view);
	}

	public abstract void onClickEvent(View view);
}
