package app.resources.config;

/**
 * Switches of the app's resources, set by the Application at start.
 */
public class ResourceFlags {

	/** The Application turns this off at start; nothing in this version turns it on. */
	public static boolean enabled = false;
}
