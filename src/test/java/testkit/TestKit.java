package testkit;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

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
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
