/*
 * Checks what the application sets up at start: ContextUtil as the application and singleton, with
 * shared preferences, the configutils screen helpers backed by it, and a crash handler that logs
 * uncaught exceptions into the files directory. It also checks that exit finishes every activity
 * registered through addActivity and then ends the process with status 0.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configutils.ScreenUtils;

import testkit.TestKit;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilTest {

    @Test
    public void startUpInstallsTheCrashHandlerWhichLogsACrash() throws Exception {
        // Under Robolectric the test application is a ContextUtil, so the cast holds and
        // getInstance must return this same object.
        ContextUtil app = (ContextUtil) RuntimeEnvironment.getApplication();
        assertSame(app, ContextUtil.getInstance());
        assertNotNull(app.sharedPreferences);
        // Matching widths show that configutils.Utils already holds the application.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ScreenUtils.getScreenWidth());

        // The exception escapes the thread, so it reaches the default uncaught handler installed
        // at start.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("h3-crash");
        });
        crashing.start();
        // join returns only after the handler has run on the dying thread, so the log file exists
        // by then.
        crashing.join();
        // Only names of eight digits, an underscore, six digits and .log count, which is the crash
        // log format.
        String[] logs = app.getFilesDir().list((dir, name) -> name.matches("\\d{8}_\\d{6}\\.log"));
        // Exactly one log, so start-up must leave no such files and each crash writes one.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), logs[0]).toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("IllegalStateException: h3-crash"));
    }

    @Test
    public void exitFinishesTheRegisteredActivitiesThenEndsTheProcess() {
        ContextUtil app = ContextUtil.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(first);
        app.addActivity(second);
        // The status that exit ends the process with, as exitStatus reports it, must be 0.
        assertEquals(0, TestKit.exitStatus(app::exit));
        // Both registered activities must be finishing after exit.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
