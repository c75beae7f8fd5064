package com.lanmetor.mb.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file for values kept across sessions (the contact backup's phone number
 * and password). The Application creates it once at start with its context; the static accessors
 * may be used from then on.
 */
public class MBChinaPreferences {

	public static final String PREFERENCES_NAME = "mb_china_preferences";

	public static Context context;

	public MBChinaPreferences(Context context) {
		MBChinaPreferences.context = context.getApplicationContext();
	}

	public static SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	public static boolean putString(String key, String value) {
		return getPrefs().edit().putString(key, value).commit();
	}
}
