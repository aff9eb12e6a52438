/*
 * BaseActivity shared by several boost features; it receives the triggering Feature as an extra
 * and records that feature's last run time when created.
 */
package com.jalrofen.batterysaver.screen.phoneboost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrofen.batterysaver.screen.BaseActivity;

import utils.AppSettings;
import utils.Features;

public class PhoneBoostActivity extends BaseActivity {
	public static final String EXTRA_FEATURE = "feature";

	public static void start(Context context, Features.Feature feature) {
		context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra(EXTRA_FEATURE, feature));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same Feature that start put in the intent, read back as a Serializable.
		Features.Feature feature = (Features.Feature) getIntent().getSerializableExtra(EXTRA_FEATURE);
		// Needs the extra to be present: a null feature fails at feature.name() inside
		// setFeatureLastRun.
		AppSettings.setFeatureLastRun(feature, System.currentTimeMillis());
	}
}
