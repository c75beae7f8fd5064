package app.common;

import app.prefs.LanguagePrefs;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens and the request builders: fonts, address text, dates,
 * ids, the locale, the network state and dialling.
 */
public class AppUtils {

	/** Written between the parts of a one-line address ("Street, City, State, Zip"). */
	public static final String ADDRESS_SEPARATOR = ", ";

	public static final double EARTH_RADIUS_KM = 6371.0;

	public static final double KILOMETERS_PER_MILE = 1.609344;

	// ---------------------------------------------------------------- fonts

	/** Titles and buttons. */
	public static Typeface headlineTypeface() {
		return Typeface.create("sans-serif", Typeface.BOLD);
	}

	/** Running text. */
	public static Typeface bodyTypeface() {
		return Typeface.create("sans-serif", Typeface.NORMAL);
	}

	public static void applyHeadlineFont(Context context, TextView textView) {
		textView.setTypeface(headlineTypeface());
	}

	public static void applyBodyFont(Context context, TextView textView) {
		textView.setTypeface(bodyTypeface());
	}

	/**
	 * Sets the headline font on every text view (buttons and fields included) inside the group. A
	 * window without that group (no action bar) passes null, which changes nothing.
	 */
	public static void applyHeadlineFontToGroup(Context context, ViewGroup group) {
		applyTypefaceToGroup(group, headlineTypeface());
	}

	/** Sets the body font on every text view inside the group; null changes nothing. */
	public static void applyBodyFontToGroup(Context context, ViewGroup group) {
		applyTypefaceToGroup(group, bodyTypeface());
	}

	public static void applyTypefaceToGroup(ViewGroup group, Typeface typeface) {
		if (group == null) {
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				applyTypefaceToGroup((ViewGroup) child, typeface);
			}
		}
	}

	/** The label of the English language choice, in a Latin sans-serif face. */
	public static void applyEnglishFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
	}

	/** The label of the Chinese language choice, in the platform's default face, which carries the CJK glyphs. */
	public static void applyChineseFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * The action bar's view of the activity's window: the support library's bar on an AppCompat
	 * theme, else the platform's. Null when the window shows no action bar.
	 */
	public static View getActionBarView(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		View actionBar = decorView.findViewById(android.support.v7.appcompat.R.id.action_bar);
		if (actionBar == null) {
			int platformId = activity.getResources().getIdentifier("action_bar", "id", "android");
			if (platformId != 0) {
				actionBar = decorView.findViewById(platformId);
			}
		}
		return actionBar;
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	// ---------------------------------------------------------------- address text

	/** Appends the part as it is (Chinese order, no separator); null or empty appends nothing. */
	public static void appendPart(StringBuilder sb, String part) {
		if (part != null && part.length() > 0) {
			sb.append(part);
		}
	}

	/**
	 * Appends the part, after a separator when an earlier part was written. Returns whether any
	 * part has been written now.
	 */
	public static boolean appendPartWithSeparator(StringBuilder sb, String part, boolean appended) {
		if (part == null || part.trim().length() == 0) {
			return appended;
		}
		if (appended) {
			sb.append(ADDRESS_SEPARATOR);
		}
		sb.append(part.trim());
		return true;
	}

	/** Appends the state or province, in the given locale, as it is (Chinese order). */
	public static void appendAddressPart(Context context, Locale locale, StringBuilder sb, String state) {
		appendPart(sb, localizedState(context, locale, state));
	}

	/**
	 * Appends the state or province, in the given locale, after a separator, unless the address
	 * already holds that part (a city that is its own province shows once). Returns whether any
	 * part has been written now.
	 */
	public static boolean appendAddressPartIfNew(Context context, Locale locale, StringBuilder sb, String state,
			boolean appended) {
		String localized = localizedState(context, locale, state);
		if (localized == null || localized.length() == 0 || containsPart(sb, localized, locale)) {
			return appended;
		}
		return appendPartWithSeparator(sb, localized, appended);
	}

	/**
	 * The state or province as shown in the given locale: where the app has a string named
	 * "state_" plus the name (lower case, other characters as '_'), its text in that locale,
	 * otherwise the name as the server sent it, trimmed. Null stays null.
	 */
	public static String localizedState(Context context, Locale locale, String state) {
		if (state == null) {
			return null;
		}
		String name = state.trim();
		if (name.length() == 0) {
			return name;
		}
		String key = "state_" + name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_");
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		if (id == 0) {
			return name;
		}
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return context.createConfigurationContext(config).getResources().getString(id);
	}

	/** Whether one of the separator-joined parts already in the builder equals the part. */
	public static boolean containsPart(StringBuilder sb, String part, Locale locale) {
		String wanted = part.toLowerCase(locale);
		for (String written : sb.toString().split(ADDRESS_SEPARATOR)) {
			if (written.trim().toLowerCase(locale).equals(wanted)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- values, dates and ids

	/** A reading is valid when it is present: not null, not blank and not the text "null". */
	public static boolean isValidValue(String value) {
		return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null");
	}

	/** Whole or decimal number, optionally negative, such as "42", "-7" or "3.5". */
	public static boolean isNumeric(String value) {
		return value != null && value.trim().matches("-?\\d+(\\.\\d+)?");
	}

	/** The current device time in the given pattern, e.g. "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". */
	public static String formatCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** The current time as a Unix timestamp in milliseconds, written out as text. */
	public static String timestampString() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** A new random id for a request's transaction or trace id. */
	public static String generateSessionId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * How long ago the earlier time was, seen from the later one: "5 minutes ago" within a day,
	 * else the date and time of the earlier one, in the device's language.
	 */
	public static String formatElapsedTime(Context context, long earlierMillis, long laterMillis) {
		if (laterMillis - earlierMillis < DateUtils.DAY_IN_MILLIS) {
			return DateUtils.getRelativeTimeSpanString(earlierMillis, laterMillis, DateUtils.MINUTE_IN_MILLIS).toString();
		}
		return DateUtils.formatDateTime(context, earlierMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
	}

	/** Great-circle (haversine) distance in kilometres between two points given in degrees. */
	public static double distanceInKilometers(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * A distance in miles, as the server sends it, in kilometres with one decimal: "10" gives
	 * "16.1". Missing text gives ""; text that is no number is returned as it is.
	 */
	public static String milesToKilometers(String miles) {
		if (miles == null || miles.trim().length() == 0) {
			return "";
		}
		try {
			double km = Double.parseDouble(miles.trim()) * KILOMETERS_PER_MILE;
			return String.format(Locale.US, "%.1f", km);
		} catch (NumberFormatException e) {
			return miles;
		}
	}

	/** All but the last four characters replaced by '*'; four or fewer are shown as they are. */
	public static String maskAccountNumber(String accountNumber) {
		if (accountNumber == null || accountNumber.length() <= 4) {
			return accountNumber;
		}
		int hidden = accountNumber.length() - 4;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hidden; i++) {
			sb.append('*');
		}
		return sb.append(accountNumber.substring(hidden)).toString();
	}

	// ---------------------------------------------------------------- device

	/** The phone's Bluetooth name, which names the device at registration; the model when there is none. */
	public static String getBluetoothName() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String name = (adapter != null ? adapter.getName() : null);
		if (name == null || name.trim().length() == 0) {
			name = Build.MODEL;
		}
		return name;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager != null ? manager.getActiveNetworkInfo() : null);
		return info != null && info.isConnected();
	}

	/**
	 * Calls the number. The context may be the application's, so the call screen starts in a new
	 * task.
	 */
	public static void dialNumber(Context context, String number) {
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + number));
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}

	/**
	 * Applies the language chosen in the app's settings (LanguagePrefs, "en" or "zh") to the
	 * configuration and the context's resources. With no choice saved the system locale stays.
	 */
	public static void updateLocale(Context context, Configuration config) {
		String language = LanguagePrefs.getLanguageName(context);
		if (language.length() == 0) {
			return;
		}
		Locale locale = new Locale(language);
		if (config.locale != null && config.locale.getLanguage().equals(locale.getLanguage())) {
			return;
		}
		Locale.setDefault(locale);
		Configuration newConfig = new Configuration(config);
		newConfig.locale = locale;
		context.getResources().updateConfiguration(newConfig, context.getResources().getDisplayMetrics());
	}
}
