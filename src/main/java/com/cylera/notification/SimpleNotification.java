/*
 * Notification with a title and an optional message; a non-null message goes both to the builder's
 * b and to a BigTextStyle, so long text can be shown expanded.
 */
package com.cylera.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class SimpleNotification extends BaseNotification {

	String title, text;
	
	public SimpleNotification(Context c, String title, String message) {
		super(c);
		this.title = title;
		this.text = message;
	}

	@Override
	protected NotificationCompat.Builder createBuilder() {
		
		NotificationCompat.Builder builder = new AppNotificationBuilder(context);
		builder.a(title);
		
		if (text != null) {
			builder.b(text)
			.setStyle(new NotificationCompat.BigTextStyle()
			.a(text));			
		}
		
		return builder;
	}

}
