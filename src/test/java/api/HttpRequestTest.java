/*
 * Exercises HttpRequest, whose request state is static. open sets the method and URL,
 * setRequestHeader and setFileInfo add to that request, send performs it and returns 0 or -1, and
 * getResponseBody and getError read the outcome. A local server echoes what it received, so each
 * assertion reads back how the request was built. A new open is expected to drop the headers of
 * the previous request.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testkit.TestKit;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started before and stopped after every test.
     */
    private HttpServer server;

    /** The server answers with the method, the X-Tc header and the request body it got. */
    @Before
    public void setUp() throws Exception {
        // The reply is the method, a space, the X-Tc value, a space and the body. A request
        // without that header therefore shows the word null in the middle.
        server = TestKit.server(exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Tc") + " "
                    + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getIntoTheBodyWithHeadersThenIntoAFile() throws Exception {
        // The method is given in lower case but arrives as GET, so open upper-cases it.
        HttpRequest.open("get", TestKit.url(server, "/a"));
        HttpRequest.setRequestHeader("X-Tc", "v1");
        // An empty body on GET gives the reply GET v1 followed by one space.
        assertEquals(0, HttpRequest.send(""));
        assertEquals("GET v1 ", HttpRequest.getResponseBody());
        // Success leaves the error as an empty string, not null.
        assertEquals("", HttpRequest.getError());

        File out = new File(tmp.getRoot(), "got.txt");
        HttpRequest.open("GET", TestKit.url(server, "/a"));
        // A plain path on GET means download: the reply goes into that file and the response body
        // stays empty.
        HttpRequest.setFileInfo(out.getPath());
        assertEquals(0, HttpRequest.send(""));
        assertEquals("", HttpRequest.getResponseBody());
        // The null in the reply shows that the header from the first request was not sent again.
        assertEquals("GET null ", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void postSendsFieldsAndFiles() throws Exception {
        File up = tmp.newFile("up.txt");
        Files.write(up.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
        HttpRequest.open("POST", TestKit.url(server, "/p"));
        HttpRequest.setRequestHeader("X-Tc", "v2");
        // The doc@ prefix names the form field that carries the uploaded file.
        HttpRequest.setFileInfo("doc@" + up.getPath());
        // Fields split at & and each field at its first =, so a gets b=c, broken has no = and is
        // left out, and d keeps its UTF-8 text.
        assertEquals(0, HttpRequest.send("a=b=c&broken&d=中文"));
        String body = HttpRequest.getResponseBody();
        assertTrue(body, body.startsWith("POST v2 "));
        assertTrue(body, body.contains("name=\"a\"") && body.contains("b=c"));
        assertTrue(body, body.contains("name=\"d\"") && body.contains("中文"));
        assertFalse(body, body.contains("broken"));
        // The part's filename is the file's own name, not the whole path.
        assertTrue(body, body.contains("name=\"doc\"; filename=\"up.txt\"") && body.contains("file-content"));

        // Without "field@" the file goes under the field "file"; the earlier header is not sent again.
        HttpRequest.open("POST", TestKit.url(server, "/p"));
        HttpRequest.setFileInfo(up.getPath());
        assertEquals(0, HttpRequest.send(""));
        assertTrue(HttpRequest.getResponseBody().startsWith("POST null "));
        assertTrue(HttpRequest.getResponseBody().contains("name=\"file\"; filename=\"up.txt\""));

        // A malformed URL fails rather than posting to the previous one.
        HttpRequest.open("POST", "http://bad host/p");
        // An unparsable URL makes send return -1 and clears the body left from the previous reply.
        assertEquals(-1, HttpRequest.send("a=1"));
        assertEquals("", HttpRequest.getResponseBody());
    }

    @Test
    public void refusedConnectionGivesMinusOneAndTheError() throws Exception {
        // closedPort gives a port nothing listens on, so the connection is refused.
        HttpRequest.open("GET", "http://127.0.0.1:" + TestKit.closedPort() + "/");
        assertEquals(-1, HttpRequest.send(""));
        // The text of the connection failure is what getError returns.
        assertTrue(HttpRequest.getError(), HttpRequest.getError().contains("refused"));
        assertEquals("", HttpRequest.getResponseBody());
    }
}
