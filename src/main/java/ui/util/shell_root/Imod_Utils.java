/*
 * Keeps the last Context passed to init in a static field.
 */
package ui.util.shell_root;

import android.content.Context;

public class Imod_Utils {
    private static Context context;

    public static void init(Context context) {
        Imod_Utils.context = context;
    }
}
