/*
 * Helpers shared by the Robolectric tests: they point the shadowed external storage at /sdcard,
 * run an HTTP server on loopback, poll a condition, drain the main looper, start the float service
 * with its debug extra, and catch System.exit through a temporary security manager.
 * startDebugService needs the steps in its order: storage first, then the service's static dialog
 * fields cleared, then create and start, then an idle so work posted during the start has run
 * before the test looks.
 */
package testkit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ais.dev.TFloatWinService;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared bits of the tests: the device's external storage, a loopback server, waiting. */
public final class TestKit {
    private TestKit() {}

    /** Makes /sdcard the device's external storage, as the app's script folder expects. */
    public static File sdcard() {
        File root = new File("/sdcard");
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(root.getPath()));
        return root;
    }

    /** An HTTP server on loopback with one handler at "/"; the caller stops it. */
    public static HttpServer server(HttpHandler handler) throws Exception {
        // Port 0 lets the system pick a free port, and url reads the chosen port back from
        // getAddress, so tests never depend on a fixed port; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A loopback port that nothing listens on. */
    public static int closedPort() throws Exception {
        // The socket binds a free loopback port and closes when the try ends, so the returned port
        // has no listener and a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 checks 50 ms apart, about ten seconds in all; the assertion checks once
        // more, so a condition that turns true after the last sleep still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        // Runs every task queued on the paused main looper, so work the code posted to the UI
        // thread happens before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service keeps its dialog and layout in statics, bound to the looper of the test that made them. */
    public static void clearDialogStatics() {
        // Both fields are set by name through reflection, so renaming them in the service breaks
        // this call at run time, not at compile time.
        ReflectionHelpers.setStaticField(TFloatWinService.class, "scriptDialog", null);
        ReflectionHelpers.setStaticField(TFloatWinService.class, "mHtml5FloatFlameLayout", null);
    }

    /** The float service's debug start, as MainActivity asks for it, on a new dialog. */
    public static ServiceController<TFloatWinService> startDebugService() {
        sdcard();
        clearDialogStatics();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFloatWinService.class)
                .putExtra("ais_debug_msg", "ais_debug_msg_value");
        ServiceController<TFloatWinService> service =
                Robolectric.buildService(TFloatWinService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }

    /** Runs the call with System.exit trapped and returns the status it exited with. */
    public static int exitStatus(Runnable call) {
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, so the call runs as normal; only
        // exit is stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels as the exception message: System.exit(3) throws with "3",
                // which the catch parses back to 3.
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            call.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            // Runs on every path, so the earlier manager is back whether the call exited, threw or
            // returned.
            System.setSecurityManager(previous);
        }
        // Reached only when the call returned without exiting; fail throws, so the return after it
        // never runs.
        fail("did not exit");
        return -1;
    }
}
