/*
 * Keys under which ad ids sit in the ad settings preferences, plus a shared static interstitial
 * counter and interval.
 */
package utils;

public class AdConfig {
	public static final String ADMOB_INTERSTITIAL_KEY = "admob_interstitial";
	public static final String UNITY_GAME_ID_KEY = "unity_game_id";
	public static final String UNITY_INTERSTITIAL_KEY = "unity_interstitial";
	public static final String UNITY_BANNER_KEY = "unity_banner";

	public static int interstitialCount = 0;
	public static int interstitialInterval = 3;
}
