/*
 * Application subclass that publishes itself as a static singleton in onCreate and keeps a list of
 * activities added and removed by callers.
 */
package com.jalrofen.batterysaver;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class JKCleanMasterApp extends Application {
	private static JKCleanMasterApp instance;

	final List<Activity> activities = new ArrayList<>();

	public static JKCleanMasterApp getInstance() {
		// Null until onCreate has run, since nothing else assigns it.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
