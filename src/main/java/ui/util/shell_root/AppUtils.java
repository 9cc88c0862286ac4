/*
 * Ends the app through ContextUtil's exit, and opens the system package installer for an APK file
 * shared through a FileProvider content URI.
 */
package ui.util.shell_root;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import api.ContextUtil;

import java.io.File;

public class AppUtils {

    /**
     * 退出应用
     */
    public static void exitApp() {
        ContextUtil.getInstance().exit();
    }

    /**
     * 通过 FileProvider 调起安装界面
     */
    public static void installApp(File file, String authority) {
        Context context = ContextUtil.getInstance();
        // The authority must match a declared FileProvider whose paths cover the file, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK is needed because
        // the start comes from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
