// Stand-in for the AdMob SDK (not rebuilt here): only the members that AdmobManager calls.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
