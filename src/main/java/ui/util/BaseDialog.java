/*
 * Base for themed dialogs that dim what lies behind them and size themselves as a fraction of the
 * screen. onCreate applies the default dim. The two-argument setDialogSize stores new fractions,
 * which later no-argument calls then reuse.
 */
package ui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import api.ContextUtil;

public class BaseDialog extends Dialog {

    private float widthPercentage = 0.8f; //窗口宽度与屏幕比率
    private float heightPercentage = 0.8f; //窗口高度与屏幕比率

    protected ContextUtil contextUtil; //Application对象

    /**
     * The application context is cast to ContextUtil, so construction throws ClassCastException if
     * the app's Application is some other class.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        contextUtil = (ContextUtil) context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBlurEffect();
    }

    /**
     * 默认背景变暗
     */
    protected void setBlurEffect() {
        // A value of 0.5 darkens the area behind the dialog halfway.
        this.setBlurEffect(0.5f);
    }

    /**
     * 背景变暗
     *
     * @param dimAmount 窗口后方区域的变暗程度 0为不变暗，1为完全变暗 范围为0-1
     */
    protected void setBlurEffect(float dimAmount) {
        Window vWindow = this.getWindow();
        WindowManager.LayoutParams windowParams = vWindow.getAttributes();

        // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added right after.
        windowParams.dimAmount = dimAmount;
        vWindow.setAttributes(windowParams);
        vWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 获取屏幕分辨率
     */
    public static Point getResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Point point = new Point();

        Display display = wm.getDefaultDisplay();
        display.getSize(point);

        return point;
    }

    /**
     * 设置对话框的尺寸
     */
    protected void setDialogSize() {
        Point point = BaseDialog.getResolution(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The cast truncates: with the 0.8 defaults, a 1080 x 1920 display gives 864 x 1536.
        params.width = (int) (point.x * widthPercentage);
        params.height = (int) (point.y * heightPercentage);

        getWindow().setAttributes(params);
    }

    /**
     * 设置对话框的尺寸
     *
     * @param widthPercentage  宽度比例 范围是0-1
     * @param heightPercentage 高度比例 范围是0-1
     */
    protected void setDialogSize(float widthPercentage, float heightPercentage) {
        this.widthPercentage = widthPercentage;
        this.heightPercentage = heightPercentage;
        setDialogSize();
    }
}
