package app.resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps for request bodies.
 */
public class TimestampUtil {

	public static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	/** The current time in UTC, ISO 8601 with milliseconds, e.g. "2017-05-04T09:30:12.345Z". */
	public static String currentTimestamp() {
		SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}
}
