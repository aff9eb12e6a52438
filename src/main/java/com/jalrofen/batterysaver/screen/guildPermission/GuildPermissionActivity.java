/*
 * BaseActivity started with the settings action it explains as a string extra; the permission
 * flows launch it alongside that settings screen.
 */
package com.jalrofen.batterysaver.screen.guildPermission;

import android.content.Context;
import android.content.Intent;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class GuildPermissionActivity extends BaseActivity {
	public static final String EXTRA_ACTION = "action";

	public static void start(Context context, String action) {
		context.startActivity(new Intent(context, GuildPermissionActivity.class).putExtra(EXTRA_ACTION, action));
	}
}
