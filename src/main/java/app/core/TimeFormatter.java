package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the PHEV data. The server writes its times in UTC: timestamps (chart samples, end of
 * charge, departure time) as ISO 8601, e.g. "2017-05-04T09:30:00Z", and the vehicle's last sync
 * as "2017-05-04 09:30:00". The screen shows times of day in the device's time zone.
 */
public class TimeFormatter {

	public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String SYNC_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_OF_DAY_PATTERN = "HH:mm";

	public static SimpleDateFormat utcFormat(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/** A server timestamp; null when the text is missing or not in that form. */
	public static Date parseTimestamp(String timestamp) {
		return parse(timestamp, TIMESTAMP_PATTERN);
	}

	/** The vehicle's last sync time; null when the text is missing or not in that form. */
	public static Date parseSyncTime(String syncTime) {
		return parse(syncTime, SYNC_TIME_PATTERN);
	}

	public static Date parse(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return utcFormat(pattern).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Time of day in the device's time zone, e.g. "07:45". */
	public static String formatTime(Date date) {
		return new SimpleDateFormat(TIME_OF_DAY_PATTERN, Locale.getDefault()).format(date);
	}

	/** A server timestamp as time of day in the device's time zone; null when it does not parse. */
	public static String formatTime(String timestamp) {
		Date date = parseTimestamp(timestamp);
		return (date != null ? formatTime(date) : null);
	}

	/** The departure time as the server takes it: a UTC timestamp. */
	public static String formatDepartureTime(Date departureTime) {
		return utcFormat(TIMESTAMP_PATTERN).format(departureTime);
	}
}
