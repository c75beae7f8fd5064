package app.common;

import app.chart.CacheTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared across the app: the current tab's back-stack name, preference keys, the request
 * key and salts, and the charge chart's time settings.
 */
public class AppConstants {

	/**
	 * Back-stack name of the current tab's root screen. The tab holder and the tab activity set it
	 * when a tab is selected; screens pop back to it to return to their tab's root.
	 */
	public static String cachedAccount;

	/** Set when the dealer tab's container has created its view. */
	public static boolean isFlagged;

	/** The tab mode: none until the tab activity adds the dealer tab, then the default. */
	public static final int defaultMode = 0;
	public static int noValue = -1;

	/** MBChinaPreferences keys of the phone number and password of the contact backup. */
	public static final String msisdnKey = "msisdn";
	public static final String msisdnPasswordKey = "msisdn_password";

	/** The api_key header of every telematics request. Placeholder; the real key is not shipped. */
	public static final String apiToken = "API_KEY_PLACEHOLDER";

	/**
	 * The contact backup's credentials: secretSalt is sent encrypted as the first value, and every
	 * value is encrypted with saltValue. Placeholders; the real values are not shipped.
	 */
	public static final String secretSalt = "SECRET_SALT_PLACEHOLDER";
	public static final String saltValue = "SALT_VALUE_PLACEHOLDER";

	/** Unit of the charge chart's tick spans, which the parser computes in whole seconds. */
	public static final CacheTimer.Unit timeUnit = CacheTimer.Unit.SECONDS;

	/** Shortest tick span of the charge chart's time axis: 15 minutes. */
	public static final CacheTimer cacheTimer = new CacheTimer(15 * 60, timeUnit);

	/** Time of a charge sample in the chart's info window, e.g. "14:05". */
	public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
