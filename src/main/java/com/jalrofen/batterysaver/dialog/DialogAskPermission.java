/*
 * Dialog fragment asking for one special permission. The settings action passed to newInstance
 * travels in the arguments bundle and picks the message, and the positive button runs the listener
 * given at creation. The negative button only dismisses.
 */
package com.jalrofen.batterysaver.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrofen.batterysaver.R;

/**
 * Tells which permission the settings screen of the action grants; its positive button calls the
 * listener.
 */
public class DialogAskPermission extends DialogFragment {
	private static final String ARG_ACTION = "action";

	/**
	 * A plain field outside the arguments bundle, so it exists only on the instance that
	 * newInstance built.
	 */
	private PermissionListener listener;

	public interface PermissionListener {
		void onSuccess();
	}

	/**
	 * Puts the action in the arguments so that onCreateDialog can read it back through
	 * requireArguments once the fragment is attached.
	 */
	public static DialogAskPermission newInstance(String action, PermissionListener listener) {
		DialogAskPermission dialog = new DialogAskPermission();
		Bundle args = new Bundle();
		args.putString(ARG_ACTION, action);
		dialog.setArguments(args);
		dialog.listener = listener;
		return dialog;
	}

	/**
	 * Turns a settings action string into the resource id of the message that explains it.
	 */
	private static int getMessage(String action) {
		switch (action) {
			case Settings.ACTION_USAGE_ACCESS_SETTINGS:
				return R.string.permission_usage_access;
			case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
				return R.string.permission_overlay;
			case Settings.ACTION_MANAGE_WRITE_SETTINGS:
				return R.string.permission_write_settings;
			case Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS:
				return R.string.permission_notification_access;
			// Any action not listed above, such as Settings.ACTION_ACCESSIBILITY_SETTINGS, gets
			// the accessibility message.
			default:
				return R.string.permission_accessibility;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(requireContext())
				.setTitle(R.string.permission_title)
				.setMessage(getMessage(requireArguments().getString(ARG_ACTION)))
				.setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button reaches the listener; the negative button has a
						// null listener, so it just closes the dialog.
						listener.onSuccess();
					}
				})
				.setNegativeButton(R.string.permission_cancel, null)
				.create();
	}
}
