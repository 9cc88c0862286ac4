/*
 * Shows a confirmation overlay built from the dialog_certain_close layout, drawn over other apps
 * through the system WindowManager. All state is static: the inflated layout doubles as the "is
 * showing" flag, so at most one overlay exists at a time, and clearing it in certainCloseFloatWnd
 * is what lets the next create call build a fresh one. The close icon and close button both call
 * certainCloseFloatWnd, while the confirm button stops the float service and exits the app.
 */
package ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ContextUtil;

import app.ais.dev.TFloatWinService;

import com.jaldelia.R;

import ui.util.shell_root.AppUtils;

public class AlertFloatWindow {
    private static Button mCertainBtn;

    static WindowManager mHtml5WindowManager;
    static WindowManager.LayoutParams wmHtml5WndParams;
    static LinearLayout mCertainCloseFloatWnd;
    static FrameLayout mHtml5FloatFlameLayout;

    public static boolean mUpdateWindowOpen;
    private static boolean mIsDownloadAisApp;

    /**
     * Does nothing when no overlay is showing, so a second call is harmless. The view is removed
     * before the reference is cleared, and nulling it re-arms the guard in
     * createCertainCloseFloatWindow; the two booleans are reset along with it.
     */
    public static void certainCloseFloatWnd() {
        if (mCertainCloseFloatWnd != null) {
            mHtml5WindowManager.removeView(mCertainCloseFloatWnd);
            mCertainCloseFloatWnd.setVisibility(View.GONE);
            mCertainCloseFloatWnd = null;
            wmHtml5WndParams = null;
            mUpdateWindowOpen = false;
            mIsDownloadAisApp = false;
        }
    }

    /**
     * Rebuilds the layout params and fetches the WindowManager on every call, but inflates and
     * adds a view only when none is showing and TFloatWinService.wInstance is non-null; otherwise
     * it returns with nothing shown.
     */
    @SuppressLint("WrongConstant")
    public static void createCertainCloseFloatWindow() {
        wmHtml5WndParams = new WindowManager.LayoutParams();
        mHtml5WindowManager = (WindowManager) ContextUtil.getInstance().getSystemService(Context.WINDOW_SERVICE);

        // Window type by API level: 26 and up use TYPE_APPLICATION_OVERLAY, 19 to 23 use
        // TYPE_TOAST, and the rest, which is below 19 plus 24 and 25, fall to TYPE_PHONE. For
        // example, API 24 skips the second branch because that branch requires an API level below
        // 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmHtml5WndParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            wmHtml5WndParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmHtml5WndParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        wmHtml5WndParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL lets
        // touches outside the overlay reach the windows behind it.
        wmHtml5WndParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmHtml5WndParams.gravity = Gravity.CENTER;
        wmHtml5WndParams.alpha = 1.0f;
        wmHtml5WndParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmHtml5WndParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (mCertainCloseFloatWnd == null && TFloatWinService.wInstance != null) {
            // Inflated with a null parent because it goes straight to the WindowManager; the title
            // and message are then set from string resources.
            mCertainCloseFloatWnd = (LinearLayout) LayoutInflater.from(ContextUtil.getInstance()).inflate(R.layout.dialog_certain_close, null);
            TextView titleTv = mCertainCloseFloatWnd.findViewById(R.id.page_title_tv);
            titleTv.setText(ContextUtil.getInstance().getString(R.string.float_window_stop_script));

            TextView messageTv = mCertainCloseFloatWnd.findViewById(R.id.find_new_version_tv);
            messageTv.setText(R.string.float_window_exit_or_not);

            ImageView closeIv = mCertainCloseFloatWnd.findViewById(R.id.iv_close);
            final Button btnCertain = mCertainCloseFloatWnd.findViewById(R.id.btn_certain);
            Button btnClose = mCertainCloseFloatWnd.findViewById(R.id.btn_close);

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    certainCloseFloatWnd();
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    certainCloseFloatWnd();
                }
            });

            mCertainBtn = btnCertain;
            btnCertain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TFloatWinService.stopTFloatService(ContextUtil.getInstance());
                    AppUtils.exitApp();
                }
            });

            // Added only after every listener is attached, so the overlay never appears with
            // buttons that do nothing.
            mHtml5WindowManager.addView(mCertainCloseFloatWnd, wmHtml5WndParams);
        }
    }
}
