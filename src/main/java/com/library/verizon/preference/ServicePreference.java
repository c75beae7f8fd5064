/*
 * A static wrapper over a single SharedPreferences file named by SERVICE_PREFERENCE. initContext
 * must run before any other method, because each of them dereferences sPreference. Booleans, ints
 * and strings are stored directly, while objects and lists are turned into JSON with the shared
 * Gson and read back by Class or Type. Writes use apply, so the in-memory value is visible at once
 * and the disk write happens asynchronously.
 */
package com.library.verizon.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Method to get/set shared preference.
 *
 */
public class ServicePreference {

    public static Gson sGsonParser = new Gson();
    public static final String SERVICE_PREFERENCE = "Service_Preference";
    public static LibraryLogger sLogger = LibraryLoggerFactory.getInstance(ServicePreference.class);
    /**
     * Null until initContext is called.
     */
    public static SharedPreferences sPreference;

    public static void clear() {
        Editor edit = sPreference.edit();
        edit.clear();
        // Removes every key in this file, including the service data that ServiceModel persists.
        edit.apply();
    }

    /**
     * A Type is needed because the list's element type is erased; a TypeToken for ArrayList of the
     * element class supplies it.
     */
    public static <T> ArrayList<T> getArrayList(String key, Type typeOfT) {
        sLogger.error("get cusom object for key :" + key + "  data: " + sPreference.getString(key, ""));
        if (null == sGsonParser) {
            sLogger.error("mgson is null");
        }

        // A missing key reads as "", and Gson returns null for empty input, so an absent list
        // comes back as null.
        return sGsonParser.fromJson(sPreference.getString(key, ""), typeOfT);

    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreference.getBoolean(key, defaultValue);

    }

    public static int getInt(String key, int defaultValue) {
        return sPreference.getInt(key, defaultValue);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        if (null == sGsonParser) {
            sLogger.error("mgson is null");
        }
        // As with lists, a missing key gives null rather than a default instance.
        return sGsonParser.fromJson(sPreference.getString(key, ""), clazz);
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return sPreference.getString(key, null);

    }

    public static void initContext(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        sPreference = context
                .getSharedPreferences(SERVICE_PREFERENCE, 0);
    }

    public static <T> void setArrayList(String key, ArrayList<T> list) {

        sLogger.error("set cusom object for key :" + key);
        String json = sGsonParser.toJson(list);

        Editor edit = sPreference.edit();
        edit.putString(key, json);
        edit.apply();
    }

    public static void setBoolean(String key, boolean value) {
        Editor edit = sPreference.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void setInt(String key, int value) {
        Editor edit = sPreference.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Set custom object in shared preference
     *
     * @param key
     * @param object
     */
    public static void setObject(String key, Object object) {

        sLogger.error("set cusom object for key :" + key);
        String json = sGsonParser.toJson(object);

        Editor edit = sPreference.edit();
        edit.putString(key, json);
        edit.apply();
    }

    public static void setString(String key, String value) {
        Editor edit = sPreference.edit();
        edit.putString(key, value);
        edit.apply();
    }

}
