/*
 * Drives ToastService the way Android would: msgbox and startToastServier only record a
 * started-service intent, deliver replays it through one ServiceController, and the bubble is the
 * newest view in the shadowed window manager. Hide timers run on RxJava's computation scheduler,
 * which setUp swaps for a TestScheduler, so pass moves virtual time and then drains the main
 * looper. The tests cover the text and its markers, clamping of position, alpha and font size,
 * when the bubble hides, and removal of its window on destroy.
 */
package ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import api.tcapi;
import app.ais.dev.MsgBoxParams;

import com.jaldelia.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToastServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private ServiceController<ToastService> service;

    @Before
    public void setUp() {
        // Every request for the computation scheduler gets this one TestScheduler, so delays never
        // wait on real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Puts the default scheduler handlers back so later tests get real schedulers.
        RxJavaPlugins.reset();
    }

    /** Runs the start Android would run for the intent the app sent; returns the bubble's root. */
    private View deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ToastService.class.getName(), intent.getComponent().getClassName());
        // The service is created once and later intents go to that instance, as Android does for a
        // service already running, so later messages reuse its window.
        if (service == null) {
            service = Robolectric.buildService(ToastService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        // The service is expected to add its window during the start; the last view in the list is
        // the newest.
        return windows().get(windows().size() - 1);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void pass(long ms) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        // The clock moves first so due timers fire, then the idle runs what they posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float sp(int size) {
        // Converts sp to pixels with the test display's metrics, the unit getTextSize reports in.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    @Test
    public void msgboxShowsTheTextReadablyThenHidesIt() {
        tcapi.msgbox("HSZ提示FTZS");
        View root = deliver();
        TextView text = root.findViewById(R.id.tv_content);
        String jzkj = app.getString(R.string.JZKJ);
        // Both HSZ and FTZS in the message come out as the JZKJ string, with the text between them
        // kept.
        assertEquals(jzkj + "提示" + jzkj, text.getText().toString());
        assertEquals(sp(16), text.getTextSize(), 0.01f);
        assertEquals(1f, params(root).alpha, 0f);
        // A plain msgbox hides after 3000 ms: still visible at 2999, gone after one more
        // millisecond.
        pass(2999);
        assertEquals(View.VISIBLE, root.getVisibility());
        pass(1);
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void alphaFontAndPositionAreClamped() {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Going by the assertions, x of -20 becomes 0, y of 99999 the screen height, alpha 300
        // full opacity 1 and font 60 the 40 sp maximum.
        ToastService.startToastServier(app, new MsgBoxParams("a", 5000, -20, 99999, 300, 60, 0));
        View root = deliver();
        TextView text = root.findViewById(R.id.tv_content);
        assertEquals(0, params(root).x);
        assertEquals(height, params(root).y);
        assertEquals(1f, params(root).alpha, 0f);
        assertEquals(sp(40), text.getTextSize(), 0.01f);

        // The opposite limits: x 99999 becomes the screen width, y -20 becomes 0, alpha -5 becomes
        // 0 and font 5 the 10 sp minimum; deliver returning the same root shows the window is
        // reused, not added again.
        ToastService.startToastServier(app, new MsgBoxParams("b", 5000, 99999, -20, -5, 5, 0));
        assertEquals(root, deliver());
        assertEquals(width, params(root).x);
        assertEquals(0, params(root).y);
        assertEquals(0f, params(root).alpha, 0f);
        assertEquals(sp(10), text.getTextSize(), 0.01f);
        // No timer and a non-zero time: the bubble stays.
        pass(60000);
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void hideModes() {
        // Time 0 hides at once.
        ToastService.startToastServier(app, new MsgBoxParams("a", 0, 0, 0, 128, 16, 0));
        View root = deliver();
        assertEquals(View.GONE, root.getVisibility());
        // The next message shows it again; raw alpha 1 hides it after the time.
        ToastService.startToastServier(app, new MsgBoxParams("b", 1000, 0, 0, 1, 16, 0));
        deliver();
        assertEquals(View.VISIBLE, root.getVisibility());
        pass(1000);
        assertEquals(View.GONE, root.getVisibility());
        // A message that comes before an earlier one's hide time is not hidden by it.
        ToastService.startToastServier(app, new MsgBoxParams("c", 1000, 0, 0, 1, 16, 0));
        deliver();
        pass(500);
        ToastService.startToastServier(app, new MsgBoxParams("d", 5000, 0, 0, 128, 16, 0));
        deliver();
        // At 1100 ms c's 1000 ms is past but d's 5000 ms is not, so the bubble still showing means
        // c's timer no longer hides it.
        pass(600);
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void stopToastServiceRemovesTheWindow() {
        tcapi.msgbox("x");
        View root = deliver();
        assertTrue(windows().contains(root));
        ToastService.stopToastService(app);
        // Robolectric only records the stop request, so the test destroys the service itself to
        // run onDestroy.
        assertEquals(ToastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(windows().contains(root));
    }
}
