/*
 * Stores per-account session values (account id, remember-me and logout flags, a session timeout,
 * and expiry flags kept per number) in the "Mbrace" preferences file through static accessors.
 * Every accessor goes through getPrefs, which reads the static context, so setContext must run
 * before any of them. Setters write with commit, so they block until the write ends and return
 * whether it succeeded. Getters fall back to an empty string, false or 0 when a key was never
 * written.
 */
package app.prefs;

import app.core.Logger;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
	public static final Logger LOG = new Logger(AccountPrefs.class);

	/**
	 * Shared by all accessors and null until setContext stores one.
	 */
	public static Context context;

	public static String getAccountId() {
		LOG.logError("Account Id: " + getPrefs().getString("account", ""));

		return getPrefs().getString("account", "");
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static boolean setSessionTimeout(long timeout) {
		LOG.logError("Logout Status FROM SET STATUS: " + timeout);

		return getPrefs().edit().putLong("session_timeout", timeout).commit();
	}

	/**
	 * The key is the "expire_30" prefix joined directly to the msisdn, so each number keeps its
	 * own flag; for msisdn 123 the key is expire_30123, and isExpired90 builds its key the same
	 * way with "expire_90".
	 */
	public static boolean isExpired30(String msisdn) {
		LOG.logError("Account Id: " + getPrefs().getBoolean("expire_30" + msisdn, false));

		return getPrefs().getBoolean("expire_30" + msisdn, false);
	}

	public static boolean setExpired30(String msisdn, boolean status) {
		LOG.logError("Account ID: " + status);

		return getPrefs().edit().putBoolean("expire_30" + msisdn, status).commit();
	}

	public static boolean setRememberMe(boolean status) {
		return getPrefs().edit().putBoolean("rememberme", status).commit();
	}

	public static SharedPreferences getPrefs() {
		return context.getSharedPreferences("Mbrace", Context.MODE_PRIVATE);
	}

	public static boolean isExpired90(String msisdn) {
		LOG.logError("Account Id: " + getPrefs().getBoolean("expire_90" + msisdn, false));

		return getPrefs().getBoolean("expire_90" + msisdn, false);
	}

	public static boolean setExpired90(String msisdn, boolean status) {
		LOG.logError("Account ID: " + status);

		return getPrefs().edit().putBoolean("expire_90" + msisdn, status).commit();
	}

	public static boolean setLogoutStatus(boolean status) {
		LOG.logError("Logout Status FROM SET STATUS: " + status);

		return getPrefs().edit().putBoolean("logout", status).commit();
	}

	public static long getSessionTimeout() {
		return getPrefs().getLong("session_timeout", 0);
	}

	public static boolean setAccountId(String accountId) {
		LOG.logError("Account ID: " + accountId);

		return getPrefs().edit().putString("account", accountId).commit();
	}

	public static boolean isLogout() {
		return getPrefs().getBoolean("logout", false);
	}

	public static boolean isRememberMe() {
		return getPrefs().getBoolean("rememberme", false);
	}
}
