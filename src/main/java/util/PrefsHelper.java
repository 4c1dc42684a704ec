/*
 * Opens a private SharedPreferences file by name on the application context for each call, then
 * reads or writes one key in it.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppUtils;

/**
 * SharedPreferences by file name and key.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(String name) {
        return AppUtils.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the change is on disk.
        // The same holds for putBoolean and remove below.
        prefs(name).edit().putString(key, value).commit();
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
    }

    public static void remove(String name, String key) {
        prefs(name).edit().remove(key).commit();
    }
}
