/*
 * Holds a tag for log output and can open a log file in an MB_China folder under external storage.
 * The opened stream lives in a static field, so it is shared by all Logger instances and replaced
 * by each later successful call.
 */
package app.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Logger {
    public final String tag;
    
    public Logger(Class<?> clazz) {
        // Without a class, the tag falls back to a fixed application name.
        this.tag = clazz != null ? clazz.getName() : "MBApplication";
        new SimpleDateFormat("dd.MM.yy hh:mm:ss:S ", Locale.getDefault());
    }
    
    public void logInfo(String msg) {
    }

    public void logDebug(String msg) {
    }

    public void logWarn(String msg) {
    }

    public void logError(String msg) {
    }

    public static File logDir = Environment.getExternalStorageDirectory();
    public static PrintStream logStream;

    /** Create a File to Log current Messages. */
    public PrintStream createLogFile2(String fileName) {
        Log.v("MBChina", "CreateLogFile(" + fileName + ")");
        try {
            // The folder is created only when missing, and the mkdirs result is only reported to
            // logcat.
            File folder = new File(logDir, "/MB_China/");
            if(!folder.exists()) {
                Log.v("MBChina", "folder.mkdirs() = (" + folder.mkdirs() + ")");
            }
            final File f = new File(folder, fileName);

            // A PrintStream on a File creates the file or truncates an existing one. On
            // FileNotFoundException the method logs and returns null, and logStream keeps its
            // previous value.
            logStream = new PrintStream(f);
        } catch (FileNotFoundException e) {
            Log.e("MBChina", "createLogFile() Exp:" + e);
            return null;
        }
        return logStream;
    }


    /** Only reports the call to logcat. */
    public void writeLog2(boolean showStackTrace, boolean showLogCat) {
        Log.v("MBChina", "writeLog(" + showStackTrace + ", " + showLogCat + ")");
    }
}
