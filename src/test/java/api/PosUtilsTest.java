/*
 * Covers PosUtils: checkAppInstalled by package name, and pos, which shows usage toasts and then
 * either launches the POS package or reports it missing. The shadow package manager lets a test
 * add that package, first without and then with a launcher activity, to see when a launch happens.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PosUtilsTest {
    /**
     * Package name of the app that pos tries to launch.
     */
    private static final String POS = "com.txy.anywhere";
    /**
     * Toast text expected last whenever that app cannot be launched.
     */
    private static final String MISSING = "当前云机没有安装虚拟定位,请联系管理员处理!";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    @Test
    public void checkAppInstalled() {
        // The test application's own package counts as installed, and empty or null names give
        // false instead of throwing.
        assertTrue(PosUtils.checkAppInstalled(app, app.getPackageName()));
        assertFalse(PosUtils.checkAppInstalled(app, POS));
        assertFalse(PosUtils.checkAppInstalled(app, ""));
        assertFalse(PosUtils.checkAppInstalled(app, null));
    }

    @Test
    public void posWithoutTheAppShowsUsageThenMissing() {
        // isRun asks this machine's shell, where no such process runs.
        assertFalse(PosUtils.isRun(POS));
        PosUtils.pos(app);
        // Six toasts in all: the usage text is among them and the missing message comes last.
        assertEquals(6, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("使用教程\n1.请点击芥子空间悬浮窗-选择脚本\n"
                + "2.点击悬浮窗打开虚拟定位\n3.设置虚拟定位结束后,再次打开芥子空间悬浮窗,选择重启游戏,然后在运行脚本即可!"));
        assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
        // No activity may be started while the app is absent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void posStartsTheInstalledAppOnlyWhenItHasALauncher() {
        PackageInfo info = new PackageInfo();
        info.packageName = POS;
        packages.installPackage(info);
        PosUtils.pos(app);
        // An installed package without a launcher activity has no launch intent, so it still
        // counts as missing.
        assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName main = new ComponentName(POS, POS + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter gives the package a launch intent, which pos then starts.
        packages.addIntentFilterForActivity(main, filter);
        PosUtils.pos(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // Exactly NEW_TASK, which a start from the application context requires.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
