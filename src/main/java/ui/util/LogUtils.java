/*
 * Each method passes the message to android.util.Log at the matching level under one fixed tag, so
 * all output can be filtered by that tag.
 */
package ui.util;

import android.util.Log;

/**
 * 封装一个Log工具类
 */

public class LogUtils {
    private static final String LogTag = "FTLOG";

    public static void v(String msg) {
        Log.v(LogTag, msg);
    }

    public static void d(String msg) {
        Log.d(LogTag, msg);
    }

    public static void e(String msg) {
        Log.e(LogTag, msg);
    }

    public static void i(String msg) {
        Log.i(LogTag, msg);
    }

    public static void w(String msg) {
        Log.w(LogTag, msg);
    }
}
