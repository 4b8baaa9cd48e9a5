/*
 * Holds the running Application in a static field set in onCreate, which getInstance and
 * getContext both return, and keeps the activities passed to addActivity; exit finishes each of
 * them and empties the list.
 */
package com.velralio.jinba.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that exit can finish them all.
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MainApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
