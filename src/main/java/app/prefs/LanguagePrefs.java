/*
 * Saves and reads the chosen language name in the "Mbrace" preferences file that AccountPrefs and
 * AgreementPrefs also use, logging it on each call. The getter returns an empty string until a
 * name is stored.
 */
package app.prefs;

import app.core.Logger;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
	public static final Logger LOG = new Logger(LanguagePrefs.class);

	public static String getLanguageName(final Context ctx) {
		LOG.logError("Language name: "+getPrefs(ctx).getString("language_name", ""));
		
		return getPrefs(ctx).getString("language_name", "");
	}

	public static boolean setLanguageName(final Context ctx, final String brand) {
		LOG.logError("Language name: "+brand);
		return getPrefs(ctx).edit().putString("language_name", brand).commit();
	}

	public static SharedPreferences getPrefs(final Context ctx) {
		return ctx.getSharedPreferences("Mbrace", Context.MODE_PRIVATE);
	}
}
