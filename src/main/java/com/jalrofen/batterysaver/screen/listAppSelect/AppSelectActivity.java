/*
 * BaseActivity for an app list whose Mode arrives as a Serializable enum extra; the ignore list
 * and the virus white list open it in different modes.
 */
package com.jalrofen.batterysaver.screen.listAppSelect;

import android.content.Context;
import android.content.Intent;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class AppSelectActivity extends BaseActivity {
	public static final String EXTRA_MODE = "mode";

	public enum Mode {
		IGNORE, WHILE_LIST_VIRUS
	}

	public static void start(Context context, Mode mode) {
		context.startActivity(new Intent(context, AppSelectActivity.class).putExtra(EXTRA_MODE, mode));
	}
}
