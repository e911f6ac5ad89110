/*
 * Stand-in for Google Analytics' EasyTracker, which no registry here serves. Analytics is not
 * rebuilt: this tracks nothing and only lets the activities' onStart and onStop run.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static EasyTracker Instance = null;

	public static EasyTracker getInstance(Context context) {
		if (Instance == null)
			Instance = new EasyTracker();

		return Instance;
	}

	/**
	 * Tracks nothing, unlike Analytics.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

}
