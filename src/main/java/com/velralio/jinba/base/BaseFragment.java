/*
 * Base for the app's fragments; its onCreate adds nothing beyond the support Fragment's.
 */
package com.velralio.jinba.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
