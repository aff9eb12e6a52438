/*
 * Callback handed the name of the ad group once an ad request is handled.
 */
package ads;

public interface AdCallback {
	void onDone(String adsGroup);
}
