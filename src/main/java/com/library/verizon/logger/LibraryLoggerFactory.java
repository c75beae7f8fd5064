package com.library.verizon.logger;

import com.library.verizon.util.LibraryConfig;

/**
 * The Logger Factory which creates an instance of the developer's Logger or of
 * Production
 */
public class LibraryLoggerFactory {

	/**
	 * Gets the instance.
	 * 
	 * @param cls
	 *            the cls
	 * @return the {@link LibraryLoggerDev} if the Config flag is set or else the
	 *         {@link LibraryLoggerPro}
	 */
	public static LibraryLogger getInstance(Class<?> cls) {
		// The flag is read only at creation, so a logger keeps its kind. Static loggers are fixed
		// when their class loads.
		if (LibraryConfig.enable_dubug_mode)
			return new LibraryLoggerDev(cls);

		return new LibraryLoggerPro();
	}

	public static LibraryLogger getInstance(String s, String s1) {

		if (LibraryConfig.enable_dubug_mode)
			return new LibraryLoggerDev(s, s1);

		return new LibraryLoggerPro();
	}
}
