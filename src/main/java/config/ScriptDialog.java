/*
 * A Dialog whose window gets a system overlay type chosen by API level, so it can be shown from a
 * non-activity context such as a service. setScriptView just passes the view to setContentView.
 */
package config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScriptDialog extends Dialog {


    public ScriptDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY. API 24 and 25 use
        // TYPE_PHONE, and older versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.setType(WindowManager.LayoutParams.TYPE_PHONE);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
    }

    public ScriptDialog(@NonNull Context context, int themeResId) {

        super(context, themeResId);

        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                window.setType(WindowManager.LayoutParams.TYPE_PHONE);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        }

        // Clearing these flags lets the window take focus and lets the soft keyboard type into its
        // text fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The keyboard starts hidden, and when it is shown the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * This constructor leaves the window type unchanged.
     */
    public ScriptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setScriptView(View view) {
        setContentView(view);
    }
}
