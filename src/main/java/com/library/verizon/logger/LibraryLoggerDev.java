package com.library.verizon.logger;

import android.os.Environment;
import android.util.Log;

import com.library.verizon.util.LibraryConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The developer's Logger
 */
public final class LibraryLoggerDev implements LibraryLogger {

	/** The Constant prefix. */
	public final String prefix;

	/** The tag. */
	public String tag = "LibLog";

	/** The root directory. */
	public String rootDir = Environment.getExternalStorageDirectory()
			.getPath();

	/** The log file stream. This stream is used to log data in a log file. */
	public static PrintStream printStream;

	/**
	 * A null class falls back to the prefix "LibraryLogger".
	 */
	public LibraryLoggerDev(Class<?> clazz) {
		prefix = clazz != null ? clazz.getName() : "LibraryLogger";
	}

	/**
	 * s1 is not used; a null name falls back to "ServiceLibLog".
	 */
	public LibraryLoggerDev(String className, String s1) {
		prefix = className != null ? className : "ServiceLibLog";
	}

	/**
	 * Creates the log file.
	 * 
	 * @param fileName
	 *            the file name
	 * @return the prints the stream
	 */
	private PrintStream createLogFile(String fileName) {
		Log.v(tag, "CreateLogFile(" + fileName + ")");
		PrintStream stream = null;
		try {
			// A failed mkdirs is only logged; opening the stream then fails into the catch below.
			File dir = new File(rootDir, "/LibraryLogger/");
			if (!dir.exists()) {
				boolean ret = dir.mkdirs();
				Log.v(tag, "folder.mkdirs() = (" + ret + ")");
			}
			File file = new File(dir, fileName);
			stream = new PrintStream(file);
			// Stored in the static field, so every instance writes to the file created most
			// recently.
			printStream = stream;
		} catch (FileNotFoundException exp) {
			Log.e(tag, "createLogFile() Exp:" + exp);
		}
		// Null when the file could not be opened.
		return stream;
	}

	/**
	 * Creates the log file.
	 * 
	 * @return the prints the stream
	 */
	private PrintStream createLogFile() {
		// The file is named after the timestamp text, trailing space included.
		return createLogFile(getCurrentTime());
	}

	/**
	 * Format log.
	 * 
	 * @param msg
	 *            the message
	 * @return the string
	 */
	private String formatLog(String msg) {
		return new StringBuilder().append("----------- ").append(msg)
				.toString();
	}

	/**
	 * Gets the current time.
	 * 
	 * @return the current time
	 */
	private String getCurrentTime() {
		// hh is the 12-hour clock with no AM/PM marker, and S is unpadded milliseconds: 9 ms
		// prints "9", 123 ms prints "123".
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy hh:mm:ss:S ");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Log the data to a file
	 * 
	 * @param msg
	 *            The data to be logged
	 */
	private void logToFile(String msg) {
		try {
			// Nothing is written while printStream is null.
			if (printStream != null) {
				StringBuilder logBuilder = new StringBuilder();
				logBuilder.append(getCurrentTime()).append(" ");
				logBuilder.append(tag).append(" ==> ");
				logBuilder.append(prefix).append(" ==> ")
						.append(msg)
						.append(System.getProperty("line.separator"));
				String logFileData = logBuilder.toString();
				// Encoded with the platform default charset and flushed after every line.
				printStream.write(logFileData.getBytes());
				printStream.flush();
			}

		} catch (IOException exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Debug.
	 * 
	 * @param s
	 *            the message to be logged
	 */
	@Override
	public void debug(String s) {
		// Each level returns early unless debug mode is on, so nothing reaches logcat or the file
		// otherwise.
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(s);
		Log.d(tag, prefix + " : " + s1);
		// The file gets the raw message; only the logcat line carries the dashed formatLog prefix.
		logToFile(s);
	}

	/**
	 * Error.
	 * 
	 * @param s
	 *            the message to be logged
	 */
	@Override
	public void error(String s) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(s);
		Log.e(tag, prefix + " : " + s1);
		logToFile(s);
	}

	/**
	 * Error.
	 * 
	 * @param s
	 *            the message to be logged
	 * @param throwable
	 *            the throwable
	 */
	public void error(String s, Throwable throwable) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(s);
		Log.e(tag, prefix + " : " + prefix + " : " + s1, throwable);
		logToFile(s);
	}

	/**
	 * Error.
	 * 
	 * @param throwable
	 *            the throwable
	 */
	public void error(Throwable throwable) {
		try {
			if (!LibraryConfig.enable_dubug_mode) {
				return;
			}
			// A null message is logged as "null". A null throwable throws here and is caught
			// below.
			error(throwable.getMessage(), throwable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Info.
	 * 
	 * @param s
	 *            the message to be logged
	 */
	@Override
	public void info(String s) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(s);
		Log.i(tag, prefix + " : " + s1);
		logToFile(s);
	}

	/**
	 * Warn.
	 * 
	 * @param s
	 *            the message to be logged
	 */
	@Override
	public void warn(String s) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(s);
		Log.w(tag, prefix + " : " + s1);
		logToFile(s);
	}

	/**
	 * Warn.
	 * 
	 * @param s
	 *            the message to be logged
	 * @param throwable
	 *            the throwable
	 */
	public void warn(String s, Throwable throwable) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		Log.w(tag, prefix + " : " + s, throwable);
		logToFile(s);
	}

	/**
	 * Warn.
	 * 
	 * @param throwable
	 *            the throwable
	 */
	public void warn(Throwable throwable) {
		try {
			// Unlike the other levels, the file write below also happens when debug mode is off.
			if (LibraryConfig.enable_dubug_mode) {
				Log.w(tag, throwable);
			}

			if (printStream != null) {
				// No timestamp or line separator is added. A null message throws and is caught
				// below.
				printStream.write(throwable.getMessage().getBytes());
				printStream.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setter for Class name, as upper hierarchy
	 * 
	 * @param tag
	 *            the tag
	 */
	public void setTag(String tag) {
		// Changes the logcat tag and the tag column of file lines; prefix is unchanged.
		this.tag = tag;
	}

	@Override
	public void verbose(String msg) {
		if (!LibraryConfig.enable_dubug_mode) {
			return;
		}
		String s1 = formatLog(msg);
		Log.v(tag, prefix + " : " + s1);
		logToFile(msg);
	}

}
