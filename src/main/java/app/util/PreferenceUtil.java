/*
 * Thin static wrappers over the app's default SharedPreferences. The save methods use commit,
 * which writes before returning, and they drop its success result. The getters return the passed
 * default when the key is absent.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    public static void saveInt(Context context, String key, Integer value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // A null value throws NullPointerException when it is unboxed for putInt.
        editor.putInt(key,value);
        editor.commit();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    public static Integer getInt(Context context, String key, Integer value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A null default also fails on unboxing, and a key stored with another type throws
        // ClassCastException.
        return preferences.getInt(key, value);
    }

    public static String getString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, value);
    }
}
