package app.resources.phone.number.format;

import android.telephony.PhoneNumberUtils;

/**
 * Formats phone numbers for display in the Chinese style (for example "138 1234 5678"). The raw
 * number stays what gets dialled.
 */
public final class PhoneFormatter {

	private static final String COUNTRY = "CN";

	private PhoneFormatter() {
	}

	/** The number grouped for display; a number that cannot be grouped comes back as given, null as null. */
	public static String format(String number) {
		if (number == null) {
			return null;
		}
		String formatted = PhoneNumberUtils.formatNumber(number, COUNTRY);
		return formatted != null ? formatted : number;
	}
}
