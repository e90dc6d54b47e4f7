/*
 * Notification for new messages from one app. When specificSender is true, the title is the
 * sender's name, the passed picture is the large icon and a tap opens that chat. Otherwise the
 * title names the source app and a tap opens the dashboard with only APP_ID. The id is the appId,
 * the same one DirectMessageNotification uses, so either one replaces the other for the same app.
 */
package com.cylera.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.cylera.DashboardActivity;
import com.cylera.R;
import com.cylera.util.AppInfo;

import java.util.ArrayList;

public class NewMessageNotification extends MessageListNotification {
	
	String senderName;
	int appId;
	boolean showSender = false;
	
	final int messageKind = 546;	
	
	public NewMessageNotification(Context c, ArrayList<String> messages, boolean specificSender, String name, int appId) {
		this(c, messages, specificSender, name, appId, null);		
	}
	
	public NewMessageNotification(Context c, ArrayList<String> messages,
			boolean specificSender, String name, int appId, Bitmap largeIcon) {
		// The sender picture is dropped when specificSender is false, so those notifications
		// always fall back to the app icon in createBuilder.
		super(c, specificSender ? name : c.getString(R.string.new_message_notification_title, c.getString(AppInfo.appTitleRes(appId))),
				c.getString(R.string.new_message_notification_text),
				messages,
				specificSender ? largeIcon : null);
		showSender = specificSender;
		senderName = name;
		this.appId = appId;
		setNotificationId(this.appId);
	}
	
	@Override
	protected NotificationCompat.Builder createBuilder() {
		
		Intent launchIntent = new Intent(context, DashboardActivity.class);
		
		// - Intent code if sender is available
		// Tell the dashboard which chat to open directly
		if (showSender) {
			// Without a specific sender no chat name is passed, so the dashboard gets only the app
			// id.
			launchIntent.putExtra("launch_chat", true);
			launchIntent.putExtra("NAME", senderName);
		}
		
		launchIntent.putExtra("APP_ID", appId);
		launchIntent.putExtra("external_launch", true);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		// The appId as request code gives each app's notification its own PendingIntent.
		PendingIntent pI = PendingIntent.getActivity(context, appId,
				launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
		
		NotificationCompat.Builder builder = super.createBuilder();
		builder.a(pI);
		// The app icon stands in when no sender picture was passed on.
		if (largeIcon == null) {
			Bitmap app_icon = BitmapFactory.decodeResource(context.getResources(), AppInfo.iconRes(appId));
			builder.setLargeIcon(app_icon);
		}
		
		return builder;
	}
	
}
