/*
 * Static script helpers that read the external storage root, get this app's package name from
 * ContextUtil's singleton, and show a toast through ToastService.
 */
package api;

import android.os.Environment;

import app.ais.dev.MsgBoxParams;
import ui.service.ToastService;

/**
 * 脚本常用接口
 */
public class tcapi {

    /**
     * 取得SD卡路径
     */
    public static String getsdcardpath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 取得本应用包名
     */
    public static String getMyPackName() {
        return ContextUtil.getInstance().getPackageName();
    }

    /**
     * 弹出气泡提示,显示3秒后消失
     */
    public static void msgbox(String text) {
        // The arguments follow the MsgBoxParams constructor: time 3000, position (100, 200), alpha
        // 255, font size 16 and timer 1.
        ToastService.startToastServier(ContextUtil.getInstance(),
                new MsgBoxParams(text, 3000, 100, 200, 255, 16, 1));
    }
}
