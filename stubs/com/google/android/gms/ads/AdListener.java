// Stand-in for the AdMob SDK (not rebuilt here): only the members that AdmobManager calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
