/*
 * Base for the app's notifications: a subclass supplies a configured builder through
 * createBuilder, and show builds it and posts it under notificationId, which defaults to 0.
 */
package com.cylera.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public abstract class BaseNotification {

	Context context;
	int notificationId = 0;
	
	BaseNotification(Context c) {
		context = c;
	}
	
	public void setNotificationId(int id) {
		notificationId = id;
	}

	public final void show() {
		NotificationCompat.Builder builder = createBuilder();
		Notification notification = builder.a();		
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id replaces the notification already shown under that id.
		nManager.notify(notificationId, notification);
	}
	
	protected abstract NotificationCompat.Builder createBuilder();
	
}
