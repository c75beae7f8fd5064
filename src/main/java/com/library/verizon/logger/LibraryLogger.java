package com.library.verizon.logger;

/**
 * The Interface for the Library's Logger.
 */
public interface LibraryLogger {

	/**
	 * Debug log.
	 * 
	 * @param s
	 *            the message to be logged.
	 */
	void debug(String s);

	/**
	 * Info log.
	 * 
	 * @param s
	 *            the message to be logged.
	 */
	void info(String s);

	/**
	 * Warn log.
	 * 
	 * @param s
	 *            the message to be logged.
	 */
	void warn(String s);

	/**
	 * Error log.
	 * 
	 * @param s
	 *            the message to be logged.
	 */
	void error(String s);

	/**
	 * Setter for Upper Hierarchy
	 * 
	 * @param tag
	 *            the new tag
	 */
	void setTag(String tag);
	
	/**
	 * Verbose log
	 * 
	 * @param s
	 *            the message to be logged.
	 * 
	 */
	void verbose(String s);

}
