package com.obnetia.framework.util;

import android.content.Context;

/**
 * Resource ids by name in the app's own package; 0 when there is none of that name.
 */
public class ResourcesUtil {
	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewID(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	private static int getId(Context context, String name, String type) {
		// Names are looked up at run time, so a renamed resource gives 0 here rather than failing
		// at build time.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
