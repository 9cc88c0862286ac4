/*
 * Keeps the last Context passed to init in a static field.
 */
package ui.util;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context;
    }
}
