package com.cylera.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.cylera.CareService;
import com.cylera.R;

/**
 * Checks the Accessibility permission
 */
public class AccessibilityChecker {

	Context context;

	public AccessibilityChecker(Context context) {
		this.context = context;
	}

	/**
	 * Returns true only when accessibility is switched on globally and this app's CareService
	 * appears in the enabled list. An unset switch reads as 0, which gives false.
	 */
	public boolean isEnabled() {

		// Check if Accessibility Service is enabled.
		final String service = "com.cylera/" + CareService.class.getCanonicalName();
		int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

			if (settingValue == null || settingValue.isEmpty()) {
				return false;
			}

			// The setting is a colon-separated list of "package/class" entries. Each entry is
			// compared, ignoring case, with "com.cylera/" followed by the canonical class
			// name.
			TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
			splitter.setString(settingValue);
			while (splitter.hasNext()) {
				String accessibilityService = splitter.next();
				if (accessibilityService.equalsIgnoreCase(service)) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean openSettings() {

		// Check if accessibility settings can be opened
		boolean result;
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		// The intent is resolved before starting it. If no activity handles it, nothing is
		// started, a go-to-settings toast is shown and false is returned.
		if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			result = true;

			context.startActivity(intent);
			Toast.makeText(context, context.getString(R.string.accessibility_start_message,
				context.getString(R.string.accessibility_service_label)), Toast.LENGTH_LONG).show();
		} else {
			result = false;

			Toast.makeText(context, context.getString(R.string.accessibility_start_message_goto_settings,
				context.getString(R.string.accessibility_service_label)), Toast.LENGTH_LONG).show();
		}

		return result;
	}

}
