/*
 * Robolectric tests that follow the app's start from MainActivity into TFloatWinService and then
 * check the float window, the config dialog, the confirm window, dragging, rotation and the
 * service's handler messages. launch() does the system's part: it builds the activity, takes the
 * service intent the activity queued and starts the service with it, then runs the main looper so
 * posted work has happened. Most checks read the service's static fields, such as mElfinFloatView,
 * mWmParams and mHtml5FloatFlameLayout. That makes each test depend on tearDown closing the
 * confirm window and destroying a still-running service before the next test starts.
 */
package app.ais.dev;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import api.ContextUtil;

import com.ft_jaldelia.MainActivity;
import com.jaldelia.R;
import com.zenrorel.tc.Activity.T_RuntimeManager;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testkit.TestKit;

import ui.util.AlertFloatWindow;
import ui.util.FloatGuideDialog;

/** The start (MainActivity), the float window and the config dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private Application app;
    /**
     * Set only by launch(), so only tests that call launch() may use it, as
     * closeTextOpensConfirmWindowWhoseNoAndXCloseAndYesExits does.
     */
    private ActivityController<MainActivity> activity;
    /**
     * Any test that leaves TFloatWinService.wInstance set must also assign this field, because
     * tearDown destroys the service through it.
     */
    private ServiceController<TFloatWinService> controller;
    private TFloatWinService service;
    /**
     * The latest dialog once launch() has run the looper; the tests treat it as the config dialog.
     */
    private Dialog dialog;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestKit.sdcard();
        TestKit.clearDialogStatics();
    }

    @After
    public void tearDown() {
        // The confirm window is closed first. The service is destroyed only while its static
        // instance is still set, so tests that destroyed it themselves, or never started it, are
        // not destroyed a second time.
        AlertFloatWindow.certainCloseFloatWnd();
        if (TFloatWinService.wInstance != null) {
            controller.destroy();
        }
        TestKit.clearDialogStatics();
    }

    /** Launches as Android would: the activity, then the service start it asked for. */
    private void launch() {
        // Granted before setup, because with the permission denied the activity starts no service
        // and shows FloatGuideDialog instead (see launchWithoutOverlayPermissionGuidesToSettings).
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService takes the intent off the shadow's queue. It is then passed on
        // unchanged, so the service receives exactly the extras the activity put in.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("ais_debug_msg_value", started.getStringExtra("ais_debug_msg"));
        // Flags 0 and start id 1. runAfterAStartWithoutScriptGivesAToastAndDestroyStopsTheRun
        // later sends a second start with id 2 to the same controller.
        controller = Robolectric.buildService(TFloatWinService.class, started).create().startCommand(0, 1);
        service = controller.get();
        // The dialog is read only after the looper has run, so anything the start posted to the
        // main looper has already been done.
        idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task now queued on the main looper; clicks, handler messages and setSelection
        // calls in these tests rely on this before they check results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View click(View root, int id) {
        View v = root.findViewById(id);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here. A missing id fails one line earlier, with a NullPointerException.
        assertTrue(v.performClick());
        idle();
        return v;
    }

    private static int resId(ImageView v) {
        // Icons are compared by the resource id Robolectric recorded when the drawable was
        // created, not by their pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches every root view added to the window manager (the float window, the delete view and
     * the confirm window) and returns the first one that contains id. A null result tells the
     * tests that no such window is attached any more.
     */
    private View windowWith(int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void launchStartsDebugServiceWithFloatWindowAndFilledDialog() {
        launch();
        ElfinFloatView elfin = TFloatWinService.mElfinFloatView;
        // The service exposes one view under several static names; assertSame checks they are the
        // very same objects, not equal copies.
        assertSame(elfin, TFloatWinService.mFloatLayout);
        assertSame(elfin.getLayoutParams(), TFloatWinService.mWmParams);
        assertSame(elfin.findViewById(R.id.floatview_imageview_elfin), TFloatWinService.mFloatView_image);
        assertTrue(elfin.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, TFloatWinService.mWmParams.type);
        // Before any run, the float window shows the run label and the run icon.
        assertEquals("运行", elfin.mTvRunScript.getText().toString());
        assertEquals(R.drawable.floatview_elfin_run, resId(elfin.mImgRunAndStop));

        // the bundled tap_rc was copied and unpacked into the script folder, and the dialog shows it
        assertTrue(new File("/sdcard/funny_script/com.jaldelia/ui.twin").isFile());
        assertTrue(dialog.isShowing());
        View content = TFloatWinService.mHtml5FloatFlameLayout;
        // The service's content view must be the direct parent of the dialog's html5 root layout.
        assertSame(content, dialog.findViewById(R.id.html5_pg_root_layout).getParent());
        assertEquals("Jaldelia", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        // Controls are found by tag, the Id they are given in the bundled layout.
        assertNotNull(content.findViewWithTag("cbAuto"));
        assertEquals("10", ((TextView) content.findViewWithTag("etCount")).getText().toString());
        assertNotNull(content.findViewWithTag("btnHelp"));
        // The bundled layout has two tabs, and their titles are collected in order.
        assertEquals(2, service.titleList.size());
        assertEquals("基本设置", service.titleList.get(0));
    }

    @Test
    public void launchWithoutOverlayPermissionGuidesToSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the permission denied, no service start is queued at all.
        assertNull(shadowOf(app).getNextStartedService());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof FloatGuideDialog);
        assertTrue(guide.isShowing());

        // The guide's open button starts the overlay permission settings for the app's own
        // package.
        click(guide.getWindow().getDecorView(), R.id.dialog_miuiguide_button_open);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.jaldelia"), settings.getData());
    }

    @Test
    public void runThenRunAgainStopsAndShowsDialog() throws InterruptedException {
        launch();
        // The dialog is closed first, so the final assertion proves that stopping the run shows it
        // again.
        click(TFloatWinService.mHtml5FloatFlameLayout, R.id.page_close_iv);
        assertFalse(dialog.isShowing());
        ElfinFloatView elfin = TFloatWinService.mElfinFloatView;

        // The first click starts a run on a worker thread.
        click(elfin, R.id.floatview_linearlayout_run);
        // the engine's floatwinrun runs on the worker thread, which clears mThread and ends when it returns
        TestKit.waitFor(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("TFloatWinService.lambda$runScript")));
        // Once the worker has returned, the thread field is cleared again.
        assertNull(service.mThread);
        // While running, the float window shows the stop icon and stop label, and its alpha is
        // 0.5.
        assertEquals(2, ContextUtil.getInstance().STATE_SCRIPT);
        assertEquals(R.drawable.floatview_elfin_stop, resId(elfin.mImgRunAndStop));
        assertEquals("停止", elfin.mTvRunScript.getText().toString());
        assertEquals(0.5f, TFloatWinService.mWmParams.alpha, 0f);

        // The second click stops the run: the state changes, the click and closed flags flip, the
        // run look and full alpha return, and the config dialog is shown.
        click(elfin, R.id.floatview_linearlayout_run);
        assertEquals(1, ContextUtil.getInstance().STATE_SCRIPT);
        assertFalse(TFloatWinService.mIsRunClicked);
        assertTrue(TFloatWinService.isClosed);
        assertEquals(R.drawable.floatview_elfin_run, resId(elfin.mImgRunAndStop));
        assertEquals("运行", elfin.mTvRunScript.getText().toString());
        assertEquals(1f, TFloatWinService.mWmParams.alpha, 0f);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void runAfterAStartWithoutScriptGivesAToastAndDestroyStopsTheRun() {
        launch();
        // A second start whose intent carries no extras leaves the service with nothing to run.
        controller.withIntent(new Intent(app, TFloatWinService.class)).startCommand(0, 2);
        ElfinFloatView elfin = TFloatWinService.mElfinFloatView;
        click(elfin, R.id.floatview_linearlayout_run);
        assertEquals("没有可运行的脚本", ShadowToast.getTextOfLatestToast());
        // The run click only shows a toast; no worker thread is made, yet mIsRunClicked stays true
        // until destroy clears it.
        assertNull(service.mThread);
        assertTrue(TFloatWinService.mIsRunClicked);

        controller.destroy();
        // Destroy puts the float window back to full alpha and detaches it.
        assertEquals(1f, elfin.getLayoutParams().alpha, 0f);
        assertFalse(elfin.isAttachedToWindow());
        assertFalse(TFloatWinService.mIsRunClicked);
    }

    @Test
    public void closeIconDismissesDialogAndSettingsShowsIt() {
        launch();
        // The close icon only hides the dialog; the settings button on the float window shows the
        // same dialog again.
        click(TFloatWinService.mHtml5FloatFlameLayout, R.id.page_close_iv);
        assertFalse(dialog.isShowing());
        click(TFloatWinService.mElfinFloatView, R.id.floatview_linearlayout_setting);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeTextOpensConfirmWindowWhoseNoAndXCloseAndYesExits() {
        launch();
        View content = TFloatWinService.mHtml5FloatFlameLayout;
        // The close text hides the dialog and adds a confirm window, which is looked up by the yes
        // button it holds.
        click(content, R.id.page_close_tv);
        assertFalse(dialog.isShowing());
        View confirm = windowWith(R.id.btn_certain);
        assertEquals("停止脚本", ((TextView) confirm.findViewById(R.id.page_title_tv)).getText().toString());
        // Both the X icon and the no button remove the confirm window without stopping anything.
        click(confirm, R.id.iv_close);
        assertNull(windowWith(R.id.btn_certain));

        click(content, R.id.page_close_tv);
        click(windowWith(R.id.btn_certain), R.id.btn_close);
        assertNull(windowWith(R.id.btn_certain));

        click(content, R.id.page_close_tv);
        View yes = windowWith(R.id.btn_certain).findViewById(R.id.btn_certain);
        // The yes click is run through TestKit.exitStatus and must give 0. After it, the service
        // has been stopped and the activity is finishing.
        assertEquals(0, TestKit.exitStatus(yes::performClick));
        assertEquals(TFloatWinService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void handlerMessagesReachFloatWindow() {
        launch();
        // A single floatwinpos is reused, with fields changed between sends. The handler reads its
        // fields when each message is handled, so the looper is run after every send.
        TFloatWinService.floatwinpos p = new TFloatWinService.floatwinpos();
        // The first send leaves isHide as the object was built, and the icon becomes the left
        // arrow.
        TFloatWinService.msgHandler.obtainMessage(393219, p).sendToTarget();
        idle();
        assertEquals(R.drawable.bt_floatview_arrow_left, resId(TFloatWinService.mFloatView_image));
        p.isHide = 0;
        // With isHide set to 0, the same message turns the icon into the triangle.
        TFloatWinService.msgHandler.obtainMessage(393219, p).sendToTarget();
        idle();
        assertEquals(R.drawable.course_ico_triangle, resId(TFloatWinService.mFloatView_image));

        // h is a fraction of the screen height. For example, with heightPixels 800 and a layout
        // 100 high, h 0.5 gives y = 0.5 * 800 - 100 = 300.
        p.h = 0.5f;
        p.isMove = 0;
        TFloatWinService.msgHandler.obtainMessage(393218, p).sendToTarget();
        idle();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals((int) (0.5f * dm.heightPixels - TFloatWinService.mFloatLayout.getHeight()),
                TFloatWinService.mWmParams.y);
        assertEquals(0, TFloatWinService.m_isMove);

        // This message makes the service stop itself.
        TFloatWinService.msgHandler.obtainMessage(196614).sendToTarget();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private void touch(View v, int action, float x, float y) {
        // Down time 0 and meta state 0. The event is recycled after dispatch because obtain takes
        // it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragMovesWindowAndDropOnDeleteViewStopsService() {
        launch();
        View icon = TFloatWinService.mFloatView_image;
        View delete = windowWith(R.id.delete_floatview_tv);
        WindowManager.LayoutParams params = TFloatWinService.mWmParams;
        // The delete view stays invisible until a drag begins.
        assertEquals(View.INVISIBLE, delete.getVisibility());

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 100 right and 200 down from the down point leaves the window params at (100,
        // 200) and shows the delete view.
        touch(icon, MotionEvent.ACTION_MOVE, 110, 210);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(100, params.x);
        assertEquals(200, params.y);
        // Releasing away from the delete view hides it again and does not stop the service.
        touch(icon, MotionEvent.ACTION_UP, 110, 210);
        idle();
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertNull(shadowOf(app).getNextStoppedService());

        // a drop on the point where the delete view shows
        int[] at = new int[2];
        delete.getLocationOnScreen(at);
        // The drop point is the centre of the delete view on screen. For example, if the view is
        // at (0, 700) and is 200 by 100, the drop is at (100, 750).
        float x = at[0] + delete.getWidth() / 2f, y = at[1] + delete.getHeight() / 2f;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, x, y);
        touch(icon, MotionEvent.ACTION_UP, x, y);
        assertEquals(TFloatWinService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void rotationKeepsWindowOnScreen() {
        launch();
        View elfin = TFloatWinService.mFloatLayout;
        WindowManager.LayoutParams params = TFloatWinService.mWmParams;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The window is placed exactly on the bottom edge in portrait.
        params.y = dm.heightPixels - elfin.getHeight();
        // +land adds the landscape qualifier to the current ones, which changes the display
        // metrics read below.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = app.getResources().getConfiguration();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, land.orientation);
        service.onConfigurationChanged(land);
        idle();
        dm = app.getResources().getDisplayMetrics();
        // After the configuration change the window is again on the new bottom edge. For example,
        // a y of 420 at height 470 with a layout 50 high becomes 270 at height 320.
        assertEquals(dm.heightPixels - elfin.getHeight(), params.y);
    }

    @Test
    public void scriptStartMakesItsAisDownloadedFolder() {
        // The folder is removed first, so the isDirectory check proves the start created it.
        deleteTree(new File("/sdcard/AisDownloaded"));
        Intent start = new Intent(app, TFloatWinService.class)
                .putExtra("scriptName", "demo").putExtra("scriptFileName", "demo.tap");
        // A start carrying scriptName skips launch(). It is still assigned to controller so that
        // tearDown can destroy it.
        controller = Robolectric.buildService(TFloatWinService.class, start).create().startCommand(0, 1);
        // localcache is the script's folder under AisDownloaded, with a trailing separator.
        assertEquals("/sdcard/AisDownloaded/demo/", T_RuntimeManager.localcache);
        assertTrue(new File("/sdcard/AisDownloaded/demo").isDirectory());
        assertTrue(TFloatWinService.mTFloatWinServiceOpened);
    }

    private static void deleteTree(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children are deleted before their folder because File.delete cannot remove a folder that
        // is not empty. Failed deletes are ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    @Test
    public void onDestroyRemovesWindowAndClearsStatics() {
        launch();
        View elfin = TFloatWinService.mFloatLayout;
        // Held before destroy, because mFloatLayout is nulled by it.
        View delete = windowWith(R.id.delete_floatview_tv);
        controller.destroy();
        // Destroy removes both windows, dismisses the dialog, and clears the service's statics and
        // the runtime's localcache.
        idle();
        assertFalse(elfin.isAttachedToWindow());
        assertFalse(delete.isAttachedToWindow());
        assertFalse(dialog.isShowing());
        assertNull(TFloatWinService.wInstance);
        assertNull(TFloatWinService.mFloatLayout);
        assertNull(TFloatWinService.mWmParams);
        assertNull(TFloatWinService.mFloatView_image);
        assertNull(T_RuntimeManager.localcache);
        assertFalse(TFloatWinService.mTFloatWinServiceOpened);
        assertFalse(TFloatWinService.getFloatWinCreated());
    }
}
