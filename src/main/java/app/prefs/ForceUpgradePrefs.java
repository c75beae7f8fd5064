/*
 * Keeps the force-upgrade prompt state, a don't-ask-again flag and the last version-check result,
 * in its own preferences file apart from the "Mbrace" file. Each call opens the file from the
 * given context, and setters commit synchronously and report success.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ForceUpgradePrefs {

	public static boolean isDontAskAgain(final Context ctx) {
		return getPrefs(ctx).getBoolean("dont_ask_again", false);
	}

	public static boolean setVersionCheckResult(final Context ctx, final String result) {
		return getPrefs(ctx).edit().putString("version_check_result", result).commit();
	}

	public static boolean setDontAskAgain(final Context ctx, final boolean dontAskAgain) {
		return getPrefs(ctx).edit().putBoolean("dont_ask_again", dontAskAgain).commit();
	}

	public static SharedPreferences getPrefs(final Context ctx) {
		return ctx.getSharedPreferences("force_upgrade_shared_preference", Context.MODE_PRIVATE);
	}
}
