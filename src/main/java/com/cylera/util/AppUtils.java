/*
 * Collects app-wide helpers: timestamps in the default shared preferences that decide when to ask
 * for a rating, intents that open the app page, share the app or start a feedback email, and a
 * feedback body describing the device. The rating helpers share two preference keys.
 * saveRatingTime writes the current time under one of them, and shouldPromptRating reads both back
 * and compares their ages against fixed intervals.
 */
package com.cylera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ar;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cylera.R;

import java.util.Locale;

public class AppUtils {

	private static final long TIME_FIVE_DAYS = 5 * 24 * 60 * 60 * 1000L;
	private static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000L;

	/**
	 * True records the rating time under RATED_APP_TIME; false records a skip under
	 * SKIPPED_RATING_TIME.
	 */
	public static void saveRatingTime(Context context, boolean timeToRateApp) {
		String sharedPrefKey = timeToRateApp ? "RATED_APP_TIME" : "SKIPPED_RATING_TIME";
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(sharedPrefKey, System.currentTimeMillis()).apply();
	}

	/**
	 * A missing key reads as 0, so elapsed equals the current epoch time and the check passes. A
	 * stored time in the future gives a negative elapsed and fails.
	 */
	private static boolean isRatingTimeElapsed(Context context, boolean timeToRateApp) {
		long allowedInterval = timeToRateApp ? TIME_FIVE_DAYS : TIME_ONE_DAY;
		String sharedPrefKey = timeToRateApp ? "RATED_APP_TIME" : "SKIPPED_RATING_TIME";

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		long savedTime = sharedPreferences.getLong(sharedPrefKey, 0);

		long elapsed = System.currentTimeMillis() - savedTime;
		return elapsed > allowedInterval;
	}

	/**
	 * Both checks must pass. Skipped 30 hours ago (108,000,000 ms, over the 86,400,000 ms day) and
	 * rated six days ago (over 432,000,000 ms) prompts; skipped 10 hours ago does not.
	 */
	public static boolean shouldPromptRating(Context context) {
		return isRatingTimeElapsed(context, false) && isRatingTimeElapsed(context, true);
	}

	public static void openAppUrl(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(context.getString(R.string.app_url)));
		context.startActivity(intent);

	}

	/**
	 * Hands the MIME type, the app name and the formatted share text to the ar.a_2 builder, then
	 * starts the intent its last call returns.
	 */
	public static void shareApp(Activity context) {
		Intent intent = ar.a_2.a(context).a("text/plain").b(context.getString(R.string.app_name))
				.a((CharSequence) context.getString(R.string.app_share_text, context.getString(R.string.app_name))).b();

		context.startActivity(intent);

	}
	public static void sendFeedback(Context context) {
		// ACTION_SENDTO with a mailto URI limits the targets to email handlers, and the chooser
		// lets the user pick one.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.feedback_email_id), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_feedback_subject, context.getString(R.string.app_name)));
		emailIntent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(context));
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_feedback)));
	}

	/**
	 * The body starts with a dashed block of API level, device model, resolution, locale and
	 * version code, and leaves space below for the user's text.
	 */
	static String buildFeedbackBody(Context context) {
		StringBuilder builder = new StringBuilder();

		builder.append("----------------------------------------").append("\n");
		builder.append("Android API level: ").append(android.os.Build.VERSION.SDK_INT).append("\n");
		builder.append("Device model: ").append(getDeviceModel()).append("\n");
		builder.append("Resolution: ").append(getScreenResolution(context)).append("\n");
		builder.append("Language: ").append(Locale.getDefault().toString()).append("\n");
		builder.append("App version : ").append(getAppVersion(context)).append("\n");
		builder.append("----------------------------------------").append("\n\n");
		builder.append("Share your experience:\n\n");
		return builder.toString();
	}

	/**
	 * Reports the versionCode of this app's own package as a string, or N/A when the package
	 * manager can't find it.
	 */
	static String getAppVersion(Context context) {
		String packageName = context.getPackageName();
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "N/A";
		}
		return Integer.toString(versionCode);
	}

	/**
	 * Gives the default display's pixel width and height plus its density, such as 1080x1920,
	 * Density : 3.0.
	 */
	static String getScreenResolution(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		return width + "x" + height + ", Density : " + displaymetrics.density;
	}

	static String getDeviceModel() {
		StringBuilder builder = new StringBuilder();
		builder.append(android.os.Build.MANUFACTURER).append(" ");
		builder.append(android.os.Build.MODEL).append(" ");
		builder.append("(").append(android.os.Build.PRODUCT).append(")");
		return builder.toString();
	}
}
