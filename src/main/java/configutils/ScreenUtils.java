/*
 * Reads the screen orientation and the screen size in pixels from the Application held by
 * configutils.Utils. Utils.init must have run first, because getApp gives null until then.
 */
package configutils;

import android.content.res.Configuration;

public class ScreenUtils {
    public static boolean isPortrait() {
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
