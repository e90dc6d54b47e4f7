/*
 * Central place for starting screens and outside apps. Chat, settings, help and media list
 * activities are opened with fixed extra keys. A chat app id is turned into a package name to
 * launch that app or to test whether it can be launched.
 */
package com.cylera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cylera.R;
import com.cylera.contents.activities.ChatActivity;
import com.cylera.contents.help.HelpActivity;
import com.cylera.contents.settings.SettingsActivity;
import com.cylera.multimedia.activities.MultimediaListActivity;

public class Navigator {

	/**
	 * Both chat openers use request code 4113, so the calling activity gets the result under that
	 * code. This one also passes TYPE and COLOR.
	 */
	public static void openChatActivity(Activity activity, String userName, int type, int color, int appId) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("NAME", userName);
		intent.putExtra("TYPE", type);
		intent.putExtra("COLOR", color);
		intent.putExtra("APP_ID", appId);
		activity.startActivityForResult(intent, 4113);
	}

	public static void openChatActivityForApp(Activity activity, String userName, int appId) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("NAME", userName);
		intent.putExtra("APP_ID", appId);
		activity.startActivityForResult(intent, 4113);
	}

	/**
	 * An app id with a null or empty package does nothing. A package with no launch intent shows a
	 * toast instead.
	 */
	public static void launchChatApp(Context context, int appId) {
		String packageName = AppInfo.packageForId(appId);
		if (packageName != null && !packageName.isEmpty()) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if(launchIntent == null) {
				Toast.makeText(context, R.string.cant_launch_chatapp, Toast.LENGTH_SHORT).show();
			} else {
				context.startActivity(launchIntent);
			}
		}
	}

	/**
	 * Installed here means the package manager returns a launch intent, so a package without a
	 * launchable activity counts as not installed.
	 */
	public static boolean isChatAppInstalled(Context context, int appId) {
		String packageName = AppInfo.packageForId(appId);
		boolean installed = false;
		if (packageName != null && !packageName.isEmpty()) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if(launchIntent != null) {
				installed = true;
			}
		}
		return installed;
	}

	public static void openSettings(Context context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}
	public static void openHelp(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		context.startActivity(intent);
	}

	public static void openMultimediaList(Context context, int appId, int mediaId) {
		Intent intent = new Intent(context, MultimediaListActivity.class);
		// The app id goes under the key package, not APP_ID as in the chat extras.
		intent.putExtra("package", appId);
		intent.putExtra("media", mediaId);
		context.startActivity(intent);
	}
}
