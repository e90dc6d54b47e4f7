/*
 * Single-message notification for one contact. It keeps SimpleNotification's title and text, and
 * adds a tap action that opens DashboardActivity on that chat plus the source app's icon. Its id
 * is the appId, so a newer notification from the same app replaces the older one.
 */
package com.cylera.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.cylera.DashboardActivity;
import com.cylera.util.AppInfo;

public class DirectMessageNotification extends SimpleNotification {

	String chatName;
	int appId;

	final int kind = 273;

	public DirectMessageNotification(Context c, String contact, String message,
			int appId) {
		super(c, contact, message);
		chatName = contact;
		this.appId = appId;
		setNotificationId(this.appId);
	}

	@Override
	protected NotificationCompat.Builder createBuilder() {

		// The request code and target match NewMessageNotification's for the same app, so with
		// FLAG_UPDATE_CURRENT the most recent notification's extras overwrite the shared
		// PendingIntent's extras.
		Intent launchIntent = new Intent(context, DashboardActivity.class);
		// Tell the dashboard which chat to open directly
		launchIntent.putExtra("launch_chat", true);
		launchIntent.putExtra("NAME", chatName);
		launchIntent.putExtra("APP_ID", appId);
		launchIntent.putExtra("external_launch", true);
		// NEW_TASK together with CLEAR_TASK starts the dashboard in a fresh task, dropping any
		// activities already in it.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// The appId as request code, as in NewMessageNotification, so each app's
		// notification opens its own chat.
		PendingIntent pI = PendingIntent.getActivity(context, appId, launchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = super.createBuilder();
		builder.a(pI);
		Bitmap app_icon = BitmapFactory.decodeResource(
				context.getResources(), AppInfo.iconRes(appId));
		builder.setLargeIcon(app_icon);

		return builder;
	}
}
