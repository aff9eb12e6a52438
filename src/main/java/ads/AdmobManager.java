package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import utils.AdConfig;
import utils.PreferenceHelper;

public class AdmobManager {
	private static AdmobManager instance;

	private InterstitialAd interstitialAd;

	public interface AdClosedListener {
		void onAdClosed();
	}

	public static AdmobManager getInstance() {
		if (instance == null) {
			instance = new AdmobManager();
		}
		return instance;
	}

	/**
	 * Shows the loaded interstitial and calls back when it closes, or calls back at once when none
	 * is loaded. Either way the next one starts loading.
	 */
	public void showInterstitial(Activity activity, boolean isMyCleanAds, final AdClosedListener listener) {
		InterstitialAd loadedAd = interstitialAd;
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(new PreferenceHelper(activity).getString(AdConfig.ADMOB_INTERSTITIAL_KEY));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		if (loadedAd != null && loadedAd.isLoaded()) {
			loadedAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					listener.onAdClosed();
				}
			});
			loadedAd.show();
		} else {
			listener.onAdClosed();
		}
	}
}
