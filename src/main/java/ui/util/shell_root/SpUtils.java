/*
 * Static helpers that read and write typed values in one private SharedPreferences file named
 * "app". Each call opens the file again through the given Context. Getters fall back to a default
 * when the key is absent. Each setter writes a single key and commits it before returning.
 */
package ui.util.shell_root;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences工具类
 */

public class SpUtils {

    /**
     * Every method uses this one file, so all keys share one namespace across types; reading a key
     * stored as a different type makes SharedPreferences throw ClassCastException.
     */
    private static final String spFileName ="app";

    public static int getInt(Context context, String key) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key gives -1, so callers cannot tell a stored -1 from an absent key.
        return sf.getInt(key, -1);
    }
    public static int getInt(Context context, String key, int defaultVal) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sf.getInt(key, defaultVal);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key gives "", which cannot be told apart from a stored empty string.
        return sf.getString(key, "");
    }
    public static String getString(Context context, String key, String defaultVal) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sf.getString(key, defaultVal);
    }

    public static long getLong(Context context, String key, long defaultVal) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sf.getLong(key, defaultVal);
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sf.getLong(key, -1);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // The Boolean default is unboxed for getBoolean, so a null default throws
        // NullPointerException.
        return sf.getBoolean(key, defaultValue);
    }
    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return sf.getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        Editor ed = sf.edit();
        ed.putInt(key, value);
        // commit() writes to storage synchronously on the calling thread, so the value is saved
        // once this method returns.
        ed.commit();

    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        Editor ed = sf.edit();
        ed.putString(key, value);
        ed.commit();

    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        Editor ed = sf.edit();
        ed.putLong(key, value);
        ed.commit();

    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences sf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        Editor ed = sf.edit();
        // A null value is unboxed here and throws NullPointerException.
        ed.putBoolean(key, value);
        ed.commit();

    }
}
