/*
 * Calls SOAP services whose endpoints are looked up by name in application properties.
 * invokeService resolves the URL for a ServiceType and splits it into host, path and method name
 * in a ServiceRequest. It hands that, with the caller's parameters, to a ServiceTask, which makes
 * the call on a background thread and reports through ServiceCallback on the main thread.
 * findSoapValue finds ReturnCode and ReturnMessage anywhere in the response tree, and their values
 * decide between onSuccess and onError. buildCredentials assembles a pipe-separated credential
 * string from stored preferences.
 */
package app.contact.vcyber;

import app.common.AppConstants;
import app.core.PropertyHolder;

import android.os.AsyncTask;

import com.lanmetor.mb.preference.MBChinaPreferences;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

import security.crypto.CipherUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VcyberServiceUtil {
	public static final LibraryLogger logger = LibraryLoggerFactory.getInstance(VcyberServiceUtil.class);

	/**
	 * Each invokeService call ends in exactly one of these two calls: at once for a bad URL,
	 * otherwise when the task completes.
	 */
	public interface ServiceCallback {
		void onSuccess(SoapObject soapResponse);

		void onError(Exception e); // server side returnCode invalid or connection error.
	}

	public enum ServiceType {
		/**
		 * The string is the property key for the endpoint URL, not the SOAP method name, which
		 * comes from the URL's last segment.
		 */
		Upload("upload_contact"), Check("check_contact"), Delete("delete_contact"), Validate("validate_contact");
		public String name = "";

		private ServiceType(String name) {
			this.name = name;
		}

		public String getServiceName() {
			return name;
		}
	}

	/**
	 * Searches depth first and returns the first hit. It checks the node itself (its name matched
	 * ignoring case), then a direct property of that name, then each SoapObject child in order.
	 */
	public static Object findSoapValue(SoapObject soapObject, String name) {
		if (null == soapObject || null == name || name.isEmpty()) {
			return null;
		}
		Object value = null;
		// root element
		if (soapObject.getName().equalsIgnoreCase(name)) {
			return soapObject;
		}
		// property element
		if (soapObject.hasProperty(name)) {
			return soapObject.getProperty(name);
		}
		// children element
		int count = soapObject.getPropertyCount();
		if (count <= 0) {
			return null;
		}
		for (int i = 0; i < count; i++) {
			PropertyInfo psinfo = soapObject.getPropertyInfo(i);
			if (psinfo.getValue() instanceof SoapObject) {
				value = findSoapValue((SoapObject) psinfo.getValue(), name);
				if (null != value) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * Joins five fields with "|": a fixed prefix, the encrypted salt constant, the encrypted
	 * msisdn and msisdnPassword preference values, and a fixed suffix. The preferences fall back
	 * to defaults when unset.
	 */
	public static String buildCredentials() {
		String msisdn = MBChinaPreferences.getString(AppConstants.msisdnKey, "13000000000");
		String msisdnPassword = MBChinaPreferences.getString(AppConstants.msisdnPasswordKey, "123456");
		StringBuilder sb = new StringBuilder();
		sb.append("whxs");
		sb.append("|").append(CipherUtil.encrypt(AppConstants.secretSalt, AppConstants.saltValue));
		sb.append("|").append(CipherUtil.encrypt(msisdn, AppConstants.saltValue));
		sb.append("|").append(CipherUtil.encrypt(msisdnPassword, AppConstants.saltValue));
		sb.append("|").append("121");
		return sb.toString();
	}

	/**
	 * A missing or malformed URL calls onError at once. Otherwise the result arrives later through
	 * ServiceTask.
	 */
	public static void invokeService(ServiceType type, Map<String, Object> params, ServiceCallback callback) {
		final String realUrl = PropertyHolder.getInstance().getProperty(type.getServiceName());
		if (null == realUrl || realUrl.isEmpty()) {
			logger.error("VcyberServiceUtil could not execute " + type.getServiceName()
					+ ", getting realUrl from Propertes failed.");
			callback.onError(new Exception("No URL property " + type.getServiceName()));
			return;
		}
		Pattern pattern = Pattern.compile("^((.*?)://(.*?)/(.*))/(.*?)$");
		Matcher urlMatch = pattern.matcher(realUrl);
		if (!urlMatch.matches()) {
			Exception e = new Exception("提供服务的URL不正确：" + realUrl);
			callback.onError(e);
			return;
		}
		String url = urlMatch.group(1);
		String protocol = urlMatch.group(2);
		String host = urlMatch.group(3);
		String path = urlMatch.group(4);
		String methodName = urlMatch.group(5);
		// Any protocol other than https becomes http.
		String scheme = (protocol.equalsIgnoreCase("https") ? "https" : "http");
		ServiceRequest request = new ServiceRequest();
		request.setScheme(scheme);
		request.setHost(host);
		request.setMethodName(methodName);
		request.setUrl(url);
		request.setPath(path);
		// execute must be called on the main thread, because AsyncTask runs onPostExecute there.
		new ServiceTask(request, params, callback).execute();
	}

	public static class ServiceRequest {
		public String scheme;
		/**
		 * The transport is always built with this port and this timeout in milliseconds, whatever
		 * scheme the URL gave.
		 */
		public int port = 443;
		public String host;
		public String url;
		public String path;
		public String methodName;
		public int timeout = 10000;

		public void setUrl(String url) {
			this.url = url;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getMethodName() {
			return methodName;
		}

		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}

		public int getTimeout() {
			return timeout;
		}

		public void setScheme(String scheme) {
			this.scheme = scheme;
		}

		public int getPort() {
			return port;
		}
	}

	public static class ServiceTask extends AsyncTask<Void, Integer, SoapObject> {
		public ServiceRequest request;
		public ServiceCallback callback;
		public Map<String, Object> params;
		/**
		 * Set by doInBackground whenever it returns null, and reused by onPostExecute for errors
		 * reported through the return code.
		 */
		public Exception error;

		public ServiceTask(ServiceRequest request, Map<String, Object> params, ServiceCallback callback) {
			this.params = params;
			this.callback = callback;
			this.request = request;
		}

		@Override
		public SoapObject doInBackground(Void... voids) {
			try {
				SoapObject soapRequest = new SoapObject("http://tempuri.org/", request.getMethodName());
				// Each map entry becomes one request property, in the map's iteration order.
				for (String key : params.keySet()) {
					soapRequest.addProperty(key, params.get(key));
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

				envelope.bodyOut = soapRequest;
				// Switches ksoap2 to .NET-style serialization of the request body.
				envelope.dotNet = true;

				Transport httpTransport =
						new HttpsTransportSE(request.getHost(), request.getPort(), request.getPath(), request.getTimeout());
				httpTransport.call("http://tempuri.org/" + request.getMethodName(), envelope);

				// A SoapObject is the normal reply. A SoapFault or any other body becomes the
				// stored error and the method returns null, so a null result always comes with a
				// non-null error.
				Object bodyIn = envelope.bodyIn;
				if (bodyIn instanceof SoapObject) {
					SoapObject soapResponse = (SoapObject) bodyIn;
					return soapResponse;
				} else if (bodyIn instanceof SoapFault) {
					SoapFault soapFault = (SoapFault) bodyIn;
					error = new Exception(soapFault.faultstring);
				} else {
					error = new Exception("返回类型未知且未处理：" + bodyIn.getClass());
				}
			} catch (Exception e) {
				error = e;
			}
			return null;
		}

		@Override
		public void onPostExecute(SoapObject result) {
			if (null == result && null != error) {
				callback.onError(error);
			}
			if (null != result) {
				Object returnCode = findSoapValue(result, "ReturnCode");
				if (null != returnCode) {
					String code = returnCode.toString();
					// Both 200 and 404 count as success and pass the whole response on. Any other
					// code turns ReturnMessage into the error, or the text "null" when
					// ReturnMessage is absent.
					if (code.equals("200") || code.equals("404")) {
						callback.onSuccess(result);
					} else {
						Object returnMessage = findSoapValue(result, "ReturnMessage");
						error = new Exception(String.valueOf(returnMessage));
						callback.onError(error);
					}
				} else {
					error = new Exception("ReturnCode Not Found");
					callback.onError(error);
				}
			}
		}
	}
}
