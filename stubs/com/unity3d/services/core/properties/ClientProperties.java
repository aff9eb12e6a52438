// Stand-in for the Unity Ads SDK (not rebuilt here): the activity Unity was last given.
package com.unity3d.services.core.properties;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ClientProperties {
	private static WeakReference<Activity> activity = new WeakReference<>(null);

	public static Activity getActivity() {
		return activity.get();
	}

	public static void setActivity(Activity newActivity) {
		activity = new WeakReference<>(newActivity);
	}
}
