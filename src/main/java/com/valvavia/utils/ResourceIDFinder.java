package com.valvavia.utils;

import android.content.Context;
import android.content.res.Resources;

/** Finds the SDK's resources by name in the host app's package; 0 when there is none. */
public class ResourceIDFinder {

	private static Resources resources;

	private static String packageName;

	public static void init(Context context) {
		resources = context.getApplicationContext().getResources();
		packageName = context.getApplicationContext().getPackageName();
	}

	public static int getResLayoutID(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public static int getResIdID(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	public static int getResStringID(String name) {
		return resources.getIdentifier(name, "string", packageName);
	}

	public static String getString(String name) {
		return resources.getString(getResStringID(name));
	}
}
