/*
 * BaseActivity with a static start helper; app lock opens it once when the ro.miui.ui.version.code
 * property is set.
 */
package com.jalrofen.batterysaver.screen.guildPermission;

import android.content.Context;
import android.content.Intent;

import com.jalrofen.batterysaver.screen.BaseActivity;

public class GuildMiuPermissionActivity extends BaseActivity {
	public static void start(Context context) {
		context.startActivity(new Intent(context, GuildMiuPermissionActivity.class));
	}
}
