// Stand-in for the Unity Ads SDK (not rebuilt here): any non-empty placement is ready once
// initialized, and an ad that is shown finishes at once.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.core.properties.ClientProperties;

public class UnityAds {
	private static IUnityAdsListener listener;

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, SHOW_ERROR
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		ClientProperties.setActivity(activity);
		listener = adsListener;
	}

	public static boolean isReady(String placementId) {
		return listener != null && placementId != null && !placementId.isEmpty();
	}

	public static void show(Activity activity, String placementId) {
		if (!isReady(placementId)) {
			return;
		}
		ClientProperties.setActivity(activity);
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
