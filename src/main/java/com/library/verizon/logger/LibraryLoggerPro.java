/*
 * Logger that does nothing; the factory returns it when debug mode is off, and every call discards
 * its input.
 */
package com.library.verizon.logger;

/**
 * The production's logger
 *
 *
 */
public class LibraryLoggerPro implements LibraryLogger {

	@Override
	public void info(String s) {

	}

	@Override
	public void debug(String s) {

	}

	@Override
	public void warn(String s) {

	}

	@Override
	public void error(String s) {

	}

	@Override
	public void setTag(String tag) {

	}

	@Override
	public void verbose(String msg) {
		
	}

}
