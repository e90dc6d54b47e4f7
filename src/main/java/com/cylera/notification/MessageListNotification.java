/*
 * Builds an inbox-style notification with one entry per string in lines, plus the given title,
 * summary text and optional large icon.
 */
package com.cylera.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

public class MessageListNotification extends BaseNotification {

	String title, text;
	Bitmap largeIcon;
	ArrayList<String> lines;
	
	public MessageListNotification(Context c, String title, String shortText, ArrayList<String> lines, Bitmap largeIcon) {
		super(c);
		this.title = title;
		this.text = shortText;
		this.lines = lines;
		this.largeIcon = largeIcon;
	}

	@Override
	protected NotificationCompat.Builder createBuilder() {
		
		NotificationCompat.Builder builder = new AppNotificationBuilder(context);
		builder.a(title);
		
		// A null text skips the builder's b call, but the inbox style below still receives text as
		// passed.
		if (text != null) {
			builder.b(text);			
		}
		
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
		.b(text).a(title);
		
		// lines must not be null; an empty list produces a notification with no inbox entries.
		for (String s : lines) {
			inboxStyle.c(s);
		}
		
		builder.setStyle(inboxStyle);
		
		if (largeIcon != null)
			builder.setLargeIcon(largeIcon);
				
		return builder;
	}

}
