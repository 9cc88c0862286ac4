/*
 * Runs DownInstallRedFingerUtils against a loopback server that serves the same 100000 random
 * bytes for every path, with status 404 when the path contains "missing". The downloads run on
 * OkHttp threads, so each test polls with waitFor, idling the main looper where a toast is
 * awaited. Between them the tests check the saved file and the install intent, progress reports,
 * the failure toast for a closed port and the error toast with no install for a 404.
 */
package ui.util.network_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.jaldelia.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testkit.TestKit;

@RunWith(RobolectricTestRunner.class)
public class DownInstallRedFingerUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = new byte[100_000];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestKit.sdcard();
        // A fixed seed gives the same bytes every run, so a failing comparison repeats.
        new Random(7).nextBytes(apk);
        server = TestKit.server(exchange -> {
            // The body is sent even with 404, so only the status code tells the error case apart.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("missing") ? 404 : 200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadApkSavesTheFileAndStartsTheInstaller() throws Exception {
        File target = new File("/sdcard/AisAppDownloadLoc/h3-test.apk");
        // Deleting first keeps a file from an earlier run from passing the check.
        target.delete();
        new DownInstallRedFingerUtils(TestKit.url(server, "/files/h3-test.apk")).downloadApk();
        // The install activity starts only after the background download ends, so its arrival
        // marks the end of the download.
        TestKit.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's file provider, whose path is the file's place under the
        // sdcard.
        assertEquals(Uri.parse("content://com.jaldelia.installAPk.provider/AisAppDownloadLoc/h3-test.apk"), install.getData());
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK;
        // The mask checks both flags are set and lets any others through.
        assertEquals(flags, install.getFlags() & flags);
        target.delete();
    }

    @Test
    public void downloadFileReportsProgress() throws Exception {
        List<long[]> steps = new ArrayList<>();
        long[] read = {-1};
        DownInstallRedFingerUtils.downloadFile(TestKit.url(server, "/x.apk"),
                (bytesRead, total, done) -> steps.add(new long[] {bytesRead, total, done ? 1 : 0}),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        read[0] = response.body().bytes().length;
                    }
                });
        TestKit.waitFor(() -> read[0] >= 0);
        assertEquals(apk.length, read[0]);
        // More than two reports show the body arrives in pieces; bytes read never go down and the
        // total is always the content length.
        assertTrue(steps.size() > 2);
        for (int i = 1; i < steps.size(); i++) {
            assertTrue(steps.get(i)[0] >= steps.get(i - 1)[0]);
            assertEquals(apk.length, steps.get(i)[1]);
        }
        // The last report has read all 100000 bytes with done set to 1.
        long[] last = steps.get(steps.size() - 1);
        assertArrayEquals(new long[] {apk.length, apk.length, 1}, last);
    }

    @Test
    public void unreachableAddressGivesTheFailureToastAndFreesTheNetworkThread() throws Exception {
        // The port has no listener, so the connection is refused and the failure path runs.
        new DownInstallRedFingerUtils("http://127.0.0.1:" + TestKit.closedPort() + "/a.apk").downloadApk();
        String failed = app.getString(R.string.root_downloading_failed_redfinger_hint);
        TestKit.waitFor(() -> {
            // The toast is posted to the main looper, so each poll runs it before checking.
            TestKit.idle();
            return failed.equals(ShadowToast.getTextOfLatestToast());
        });
        // The static client is read by reflection; its running calls dropping to 0 shows the
        // failed call no longer holds the dispatcher.
        OkHttpClient client = ReflectionHelpers.getStaticField(DownInstallRedFingerUtils.class, "okHttpClient");
        TestKit.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void errorStatusGivesTheErrorToastAndNoInstall() throws Exception {
        File target = new File("/sdcard/AisAppDownloadLoc/missing.apk");
        target.delete();
        new DownInstallRedFingerUtils(TestKit.url(server, "/missing.apk")).downloadApk();
        // The error toast is the network error string with " ERROR:10003" after it.
        String error = app.getString(R.string.download_net_timeout_err) + " ERROR:10003";
        TestKit.waitFor(() -> {
            TestKit.idle();
            return error.equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(target.exists());
        // Null means no activity was started, so no install was offered.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
