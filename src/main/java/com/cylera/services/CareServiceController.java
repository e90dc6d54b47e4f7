package com.cylera.services;

import android.app.ActivityManager;
import android.content.Context;

import com.cylera.CareListenerService;
import com.cylera.CareService;
import com.cylera.list.DebugLog;
import com.cylera.util.Features;

/**
 * Picks notification-listener access or the accessibility service from a flag that is fixed when
 * the object is created. Only the matching helper is created; the other stays null.
 */
public class CareServiceController {
	public static final String tag = CareServiceController.class.getSimpleName();

	/**
	 * When true, the notification-access path and CareListenerService are used. When false,
	 * AccessibilityChecker and CareService are used.
	 */
	final boolean notificationAccessMode = Features.NotificationAccessAvailable;

	Context context;
	NotificationAccess notificationAccess;
	AccessibilityChecker accessibilityChecker;
	boolean started = false;

	public CareServiceController(Context context) {
		this.context = context;

		if (notificationAccessMode) {
			this.notificationAccess = new NotificationAccess(context);
		} else {
			this.accessibilityChecker = new AccessibilityChecker(context);
		}
	}

	public boolean isAccessibilityEnabled() {
		boolean isAccessibilityEnabled;

		if (notificationAccessMode) {
			isAccessibilityEnabled = notificationAccess.isEnabled();
		} else {
			isAccessibilityEnabled = accessibilityChecker.isEnabled();
		}

		return isAccessibilityEnabled;
	}

	public void start() {

		// try to start the accessibility service settings
		if (notificationAccessMode) {
			notificationAccess.openSettings();
		} else {
			accessibilityChecker.openSettings();
		}

		// set started anyway, even if the settings could not be opened
		started = true;
	}

	/**
	 * Held in memory only. It shows that start() was called, not that the permission was granted.
	 */
	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	public boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		Class<?> serviceClass;

		if (notificationAccessMode) {
			serviceClass = CareListenerService.class;
		} else {
			serviceClass = CareService.class;
		}

		String currentName = serviceClass.getName();

		DebugLog.logDebug(tag, "Current name " + currentName);

		// Since Android 8 this lists only the caller's own services. Entries are matched, ignoring
		// case, on the fully qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (service != null && service.service != null) {
				DebugLog.logDebug(tag, "Service name " + service.service.getClassName());

				if (currentName.equalsIgnoreCase(service.service.getClassName())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Requires both the granted permission and a listed running service.
	 */
	public boolean isActive() {
		return isAccessibilityEnabled() && isServiceRunning();
	}
}
