/*
 * Loads one fixed properties resource into a process-wide singleton and answers key lookups from
 * it. The constructor tries sources in turn and stops at the first stream it gets: the class
 * loader root, a path relative to this class, an /assets/ path, and finally the application's
 * assets reached by reflection.
 */
package app.core;

import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public final class PropertyHolder {

    public PropertyHolder() {
        try {
            ClassLoader cl = this.getClass().getClassLoader();

            final String resName = "application.china.PROD.properties";

            InputStream is = cl.getResourceAsStream(resName);
            if (is == null)
                is = this.getClass().getResourceAsStream(resName);
            if(is == null)
                is = this.getClass().getResourceAsStream("/assets/" + resName);
            // The application comes from ActivityThread.currentApplication, with
            // AppGlobals.getInitialApplication as fallback. Any reflection or asset failure is
            // printed, and the stream stays null.
            if (is == null) {
                try {
                    final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    final Method method = activityThreadClass.getMethod("currentApplication");
                    Application app = (Application) method.invoke(null, (Object[]) null);
                    if (app == null) {
                        final Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");
                        final Method getInitialApplicationMethod = appGlobalsClass.getMethod("getInitialApplication");
                        app = (Application) getInitialApplicationMethod.invoke(null, (Object[]) null);
                    }

                    if(app != null) {
                        is = app.getAssets().open(resName);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            try {
                properties.load(is);
            } finally {
                if (is != null)
                    is.close();
            }

        } catch (IOException e) {
            // After an IOException the properties stay empty, so getProperty returns null for
            // every key.
            Log.e("porpertyHolder", "Failed to load properties" + e);
        }

    }

    public static final PropertyHolder getInstance() {

        return InstanceHolder.getInstance();
    }
    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor loads into it, although it is declared later.
     */
    public final Properties properties = new Properties();

    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    public static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this nested class, which
         * it does once even under concurrent calls.
         */
        public static final PropertyHolder INSTANCE = new PropertyHolder();

        public static PropertyHolder getInstance() {
            return INSTANCE;
        }
    }
}
