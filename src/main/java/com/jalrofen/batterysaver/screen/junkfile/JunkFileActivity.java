/*
 * BaseActivity that records the junk files feature's last run time when it is created, so
 * AppSettings.isFeatureDue reports false for the next five minutes.
 */
package com.jalrofen.batterysaver.screen.junkfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrofen.batterysaver.screen.BaseActivity;

import utils.AppSettings;
import utils.Features;

public class JunkFileActivity extends BaseActivity {
	/**
	 * Starts it from any Context with no extras.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, JunkFileActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.setFeatureLastRun(Features.Feature.JUNK_FILES, System.currentTimeMillis());
	}
}
