package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings (unit ids and keys of AdConfig), kept in their own preferences file.
 */
public class PreferenceHelper {
	public static final String PREFS_NAME = "ad_settings";

	private final SharedPreferences preferences;

	public PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}
}
