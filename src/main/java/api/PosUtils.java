/*
 * pos shows a long usage toast, then makes sure the virtual-location app with a fixed package name
 * is running. It returns if isRun finds that package in the process list, and reports through a
 * toast when the app is missing or has no launch intent. Otherwise it starts the app in a new
 * task. checkAppInstalled asks the package manager for the package's info, and isRun searches the
 * output of ps through ShellUtils.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ui.util.ShellUtils;
import ui.util.ToastUtil;

/**
 * desc   : pos 关联操作
 */
public class PosUtils {

    /**
     * 判断App是否安装的工具方法
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // Null or empty names return false without reaching the package manager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 提示使用方法,并在虚拟定位未运行时启动它
     */
    public static void pos(Context mContext) {
        ToastUtil.showLongToast(mContext,
                "使用教程\n" +
                        "1.请点击芥子空间悬浮窗-选择脚本\n" +
                        "2.点击悬浮窗打开虚拟定位\n" +
                        "3.设置虚拟定位结束后,再次打开芥子空间悬浮窗,选择重启游戏,然后在运行脚本即可!", 5);
        String txyx_pos = "com.txy.anywhere";
        boolean isRun = isRun(txyx_pos);
        // When the app is already running there is nothing to launch, but the tutorial toast has
        // still been shown.
        if (isRun) {
            return;
        }
        if (!checkAppInstalled(mContext, txyx_pos)) {
            ToastUtil.showToast(mContext, "当前云机没有安装虚拟定位,请联系管理员处理!");
            return;
        }
        // 进入 虚拟定位
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(txyx_pos);
        // getLaunchIntentForPackage gives null when the package has no launcher activity; that
        // case gets the same message as a missing app.
        if (intent == null) {
            ToastUtil.showToast(mContext, "当前云机没有安装虚拟定位,请联系管理员处理!");
            return;
        }
        // Needed because mContext may be a non-activity context, which cannot start an activity
        // outside a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 判断 APK 是否启动
     */
    public static boolean isRun(String pkgName) {
        // 包名加单引号转义,避免被当作 shell 命令解析
        String ps = "ps | grep '" + pkgName.replace("'", "'\\''") + "'";
        // Quoting turns a name such as a'b into 'a'\''b'. The match is by substring, so a package
        // whose name contains this one also counts as running, and a null success message counts
        // as not running.
        String suc_msg =  ShellUtils.execCommand(ps, true).successMsg;
        return null != suc_msg && suc_msg.contains(pkgName);
    }
}
