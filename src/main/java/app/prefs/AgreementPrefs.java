package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Class AgreementPrefs.
 */
public class AgreementPrefs {

	/**
	 * Checks if is accepted.
	 * 
	 * @param ctx
	 *            the Context
	 * @return true, if is accepted
	 */
	public static boolean isAccepted(final Context ctx) {
		// Defaults to false, so a missing entry counts as not accepted.
		return getPrefs(ctx).getBoolean("Accepted", false);
	}
	
	/**
	 * Sets the user id.
	 * 
	 * @param ctx
	 *            the Context
	 * @param userid
	 *            the userid
	 * @return true, if saved
	 */
	public static boolean setUserId(final Context ctx, final Long userid) {
		// userid is unboxed for putLong, so a null Long throws NullPointerException.
		return getPrefs(ctx).edit().putLong("USERID", userid).commit();
	}
	
	

	/**
	 * Sets the accepted flag.
	 * 
	 * @param ctx
	 *            the Context
	 * @param value
	 *            the accepted flag
	 * @return true, if saved
	 */
	public static boolean setAccepted(final Context ctx, final boolean value) {
		return getPrefs(ctx).edit().putBoolean("Accepted", value).commit();
	}
	
	/**
	 * Returns 0 when nothing is stored, so the result is never null.
	 */
	public static Long getUserId(final Context ctx)
	{
		return getPrefs(ctx).getLong("USERID", 0);
	}
	
	/**
	 * Sets the send Agreement status.
	 * 
	 * @param ctx
	 *            the Context
	 * @param SendAgreementStatus
	 *            the send Agreement Status
	 * @return true, if saved
	 */
	public static boolean setSendAgreementStatus(final Context ctx, final boolean SendAgreementStatus) {
		return getPrefs(ctx).edit().putBoolean("SendAgreementStatus", SendAgreementStatus).commit();
	}
	
	/**
	 * Gets the send Agreement status.
	 * 
	 * @param ctx
	 *            the Context
	 * @return the stored send Agreement status
	 */
	public static boolean isSendAgreementStatus(final Context ctx) {
		return getPrefs(ctx).getBoolean("SendAgreementStatus", false);
	}
	

	/**
	 * Gets the prefs.
	 * 
	 * @param ctx
	 *            the Context
	 * @return the prefs
	 */
	public static SharedPreferences getPrefs(final Context ctx) {
		// Same "Mbrace" file as AccountPrefs and LanguagePrefs, so key names must stay distinct
		// across all three.
		return ctx.getSharedPreferences("Mbrace", Context.MODE_PRIVATE);
	}
}
