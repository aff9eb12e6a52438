/*
 * Static checks of three special grants, each asked of the system at call time and never cached.
 */
package utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtils {
	public static boolean isNotificationListenerEnabled(Context context) {
		return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
	}

	public static boolean isUsageAccessGranted(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// Any mode other than MODE_ALLOWED, including MODE_DEFAULT or MODE_ERRORED, counts as not
		// granted.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
				== AppOpsManager.MODE_ALLOWED;
	}

	public static boolean hasOverlayPermission(Context context) {
		// Before API 23 there is no runtime overlay grant to check, so the method reports true.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}
}
