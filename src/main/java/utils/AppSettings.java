/*
 * Static helpers over the app_settings preferences file, reached through the application
 * singleton, so they work only after the application's onCreate. Writes use apply, which returns
 * before the disk write finishes but updates the in-memory values at once.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrofen.batterysaver.JKCleanMasterApp;

/**
 * The flags that the features set and read, in the app's SharedPreferences.
 */
public class AppSettings {
	/**
	 * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
	 */
	private static final long FEATURE_INTERVAL_MS = 5 * 60 * 1000;

	private static SharedPreferences getPreferences() {
		return JKCleanMasterApp.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	private static void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public static void setScanPending(boolean pending) {
		putBoolean("scan_pending", pending);
	}

	public static void setResultPending(boolean pending) {
		putBoolean("result_pending", pending);
	}

	public static void setAskOverlayPending(boolean pending) {
		putBoolean("ask_overlay_pending", pending);
	}

	public static boolean isAskOverlayDisabled() {
		return getPreferences().getBoolean("ask_overlay_disabled", false);
	}

	public static void setFeatureLastRun(Features.Feature feature, long timeMillis) {
		// Keys are last_run_ plus the enum name; for example, last_run_JUNK_FILES.
		getPreferences().edit().putLong("last_run_" + feature.name(), timeMillis).apply();
	}

	/**
	 * True when the feature never ran or its last run is more than five minutes old.
	 */
	public static boolean isFeatureDue(Features.Feature feature) {
		// A missing key reads as 0, which is treated the same as never run.
		long lastRun = getPreferences().getLong("last_run_" + feature.name(), 0);
		// For example, a run six minutes ago gives 360000, which is greater than 300000, so the
		// feature is due again; a run one minute ago gives 60000, so it is not.
		return lastRun == 0 || System.currentTimeMillis() - lastRun > FEATURE_INTERVAL_MS;
	}

	public static boolean isFirstUse(Features.Feature feature) {
		// Among this class's setters, only setNotificationGuideShown writes a guide_shown_ key, so
		// it alone can turn a first use off here.
		return !getPreferences().getBoolean("guide_shown_" + feature.name(), false);
	}

	public static void setNotificationGuideShown(boolean shown) {
		putBoolean("guide_shown_" + Features.Feature.NOTIFICATION_MANAGER.name(), shown);
	}
}
