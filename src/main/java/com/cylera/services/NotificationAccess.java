package com.cylera.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.cylera.R;

/**
 * Checks the Notification permission
 */
public class NotificationAccess {

	Context context;

	public NotificationAccess(Context context) {
		this.context = context;
	}

	public boolean isEnabled() {

		return isNotificationListenerEnabled(context);
	}

	public boolean openSettings() {

		// Check if notification settings can be opened
		boolean result;
		PackageManager packageManager = context.getPackageManager();
		// The action is given as a literal string. It is resolved first, so an intent no activity
		// handles only shows a toast and returns false.
		Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
		if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			result = true;

			context.startActivity(intent);
			Toast.makeText(context, context.getString(R.string.notification_service_start_message,
				context.getString(R.string.notification_service_label)), Toast.LENGTH_LONG).show();
		} else {
			result = false;

			Toast.makeText(context, context.getString(R.string.notification_service_start_message_goto_settings,
				context.getString(R.string.notification_service_label)), Toast.LENGTH_LONG).show();
		}

		return result;
	}

	/**
	 * Stored under "notification_enabled" in the default preferences. apply() writes to disk
	 * asynchronously.
	 */
	public static void setNotificationEnabled(Context context, boolean enabled) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification_enabled", enabled).apply();
	}

	public static boolean isNotificationListenerEnabled(Context context) {
		String notificationListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");

		// This is a substring match, so any enabled listener entry containing "com.cylera"
		// counts, whatever its class. A null setting gives false.
		return notificationListeners != null && notificationListeners.contains("com.cylera");
	}
}
