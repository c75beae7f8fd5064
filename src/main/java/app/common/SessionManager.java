package app.common;

import app.charge.sync.ChargeInfo;
import app.service.ServiceRequest;

import android.util.Base64;

import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.util.ServiceLibraryConst;

import java.nio.charset.Charset;

/**
 * The signed-in session, held in memory for the life of the process: the credentials of the
 * sign-in, the account number and the phone's last location fix. clearSession ends it.
 */
public class SessionManager {

	public static String accountNumber;
	public static String pin;

	/**
	 * The phone's last latitude and longitude, as text. The location callers write them here and
	 * the request builders and map screens read them back; null until the first fix.
	 */
	public static String latitude;
	public static String longitude;

	/** Accuracy of the last fix in metres, and whether a fix has arrived since the last reset. */
	public static double gpsValue;
	public static boolean gpsLocationSuccess;

	public static void setCredentials(String accountNumber, String pin) {
		SessionManager.accountNumber = accountNumber;
		SessionManager.pin = pin;
	}

	/** "account:pin" in Base64, for the Basic Authorization header of the sign-in. */
	public static String getEncodedCredentials() {
		String credentials = accountNumber + ":" + pin;
		return Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}

	public static String getAccountNumber() {
		return accountNumber;
	}

	public static void setAccountNumber(String accountNumber) {
		SessionManager.accountNumber = accountNumber;
	}

	/**
	 * The vehicle of the session: the data of the last GET_ASSET_DETAILS response, which the
	 * service library stores under that service's name. Null before that response arrives.
	 */
	public static GetAssetDetailsResponse.DataGetAssetResponse getAssetDetails() {
		GetAssetDetailsResponse response = ServiceRequest.getPreferenceObject(
				ServiceLibraryConst.serviceName.GET_ASSET_DETAILS, GetAssetDetailsResponse.class);
		return (response != null ? response.getData() : null);
	}

	/** The last latitude. */
	public static String getLatitude() {
		return latitude;
	}

	public static void setLatitude(String latitude) {
		SessionManager.latitude = latitude;
	}

	/** The last longitude. */
	public static String getLongitude() {
		return longitude;
	}

	public static void setLongitude(String longitude) {
		SessionManager.longitude = longitude;
	}

	public static double getGpsValue() {
		return gpsValue;
	}

	public static void setGpsValue(double gpsValue) {
		SessionManager.gpsValue = gpsValue;
	}

	public static boolean isGpsLocationSuccess() {
		return gpsLocationSuccess;
	}

	public static void setGpsLocationSuccess(boolean gpsLocationSuccess) {
		SessionManager.gpsLocationSuccess = gpsLocationSuccess;
	}

	/** Ends the session on sign-out: forgets the credentials, the location and the PHEV data. */
	public static void clearSession() {
		accountNumber = null;
		pin = null;
		latitude = null;
		longitude = null;
		gpsValue = 0;
		gpsLocationSuccess = false;
		PhevPreferences.clear();
	}

	/**
	 * The PHEV tab's state for the session: the last charge data and two flags.
	 */
	public static class PhevPreferences {

		/**
		 * True while the PHEV data requested at the tab activity's start has not arrived; the
		 * PHEV screen then shows its progress dialog instead of the stored data.
		 */
		public static boolean preconditionError;

		/**
		 * Set once the vehicle's precondition error has been shown, so it is shown once, until a
		 * departure request clears it.
		 */
		public static boolean preconditionErrorShown;

		public static ChargeInfo phevData;

		public static ChargeInfo getPhevData() {
			return phevData;
		}

		public static void setPhevData(ChargeInfo data) {
			phevData = data;
		}

		public static boolean hasPreconditionError() {
			return preconditionErrorShown;
		}

		public static void setPreconditionError(boolean shown) {
			preconditionErrorShown = shown;
		}

		public static void clear() {
			preconditionError = false;
			preconditionErrorShown = false;
			phevData = null;
		}
	}
}
