// Stand-in for the Unity Ads SDK (not rebuilt here): a banner shown as a plain grey block of the
// banner's size.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
	private final UnityBannerSize size;

	public BannerView(Activity activity, String placementId, UnityBannerSize size) {
		super(activity);
		this.size = size;
	}

	public void load() {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
		setBackgroundColor(Color.GRAY);
	}
}
