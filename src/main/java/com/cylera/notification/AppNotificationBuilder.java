/*
 * Notification builder that, in its constructor, passes Notification.DEFAULT_LIGHTS, true and the
 * ic_noti_icon drawable to its inherited b and a methods.
 */
package com.cylera.notification;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cylera.R;

public class AppNotificationBuilder extends NotificationCompat.Builder {

	public AppNotificationBuilder(Context context) {
		super(context);
		b(Notification.DEFAULT_LIGHTS);
		a(true);
		a(R.drawable.ic_noti_icon);
	}

}
