package app.lib.common.config;

/**
 * Connection settings of the app's server calls. Splash sets them before the first request.
 */
public class ConnectionConfig {

	/** Whether server connections use SSL; Splash turns this on again before its first request. */
	public static boolean sslEnabled = true;
}
