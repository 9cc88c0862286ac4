/*
 * Holds one Application in a static field for the other configutils helpers. getApp returns null
 * until init runs, and each later init replaces the stored value.
 */
package configutils;

import android.app.Application;

public class Utils {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
