/*
 * Resolves each resource id to its string in argument order and joins them with newlines, so two
 * ids give two lines.
 */
package com.cylera.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceStrings {


	public static final String TAG = ResourceStrings.class.getSimpleName();
	
	public static String joinStrings(Context context, int ... ids) {
		String[] strings = new String[ids.length];
		int index = 0;
		for (int id : ids ) {
			strings[index++] = context.getString(id);
		}
		return TextUtils.join("\n", strings);
	}

}
