/*
 * Launcher screen: it initialises Unity Ads with the game id read through adHelper under
 * UNITY_GAME_ID_KEY, lists every feature, passes a tapped row to the inherited handleFeature, and
 * fills the banner slot.
 */
package com.jalrofen.batterysaver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrofen.batterysaver.screen.BaseActivity;
import com.unity3d.ads.UnityAds;

import utils.AdConfig;
import utils.Features;

public class JKMainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UnityAds.initialize(this, adHelper.getString(AdConfig.UNITY_GAME_ID_KEY), new UnityAdsLogger());

		ListView featureList = findViewById(R.id.list_features);
		featureList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Features.Feature.values()));
		featureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter holds Feature.values() in declaration order, so the row position is
				// the ordinal; for example, position 7 is SETTINGS.
				handleFeature(Features.Feature.values()[position]);
			}
		});
		loadBannerAd(findViewById(R.id.layout_banner_ad));
	}
}
