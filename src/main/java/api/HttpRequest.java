/*
 * Static, one-request-at-a-time HTTP helper over the Apache client. The call order is: open sets
 * the mode and URL, setRequestHeader and setFileInfo adjust the pending request, send performs it,
 * and getResponseBody and getError read the outcome. All state lives in static fields, so every
 * caller shares one pending request. For GET, a file name makes the response be saved to that
 * path; for POST, it attaches that file to a multipart upload. send tears down the client and
 * request objects whether it succeeds or fails.
 */
package api;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequest {
	private static final String Tag = "httpError";
	/**
	 * Size in bytes of the copy buffer used when saving a download.
	 */
	private static final int cache = 4096;
	private static HttpClient httpClient = null;
	private static HttpGet httpGet = null;
	private static HttpPost httpPost = null;
	private static String httpMode = null, httpUrl = null; // get/post
	private static String httpFileInfo = null, httpError = null;
	private static String httpResponseBody = null,
			httpCharset = "utf-8";
    /**
     * Both values are in milliseconds: 9 s to connect and 8 s of read inactivity.
     */
    private static final int CONN_TIMEOUT = 9000;
    private static final int SO_TIMEOUT = 8000;

	public static void open(String Mode, String Url) {
		httpMode = Mode.toUpperCase();
		httpUrl = Url;
		// Because the file info, error and body are cleared here, setFileInfo must be called after
		// open or its value is lost.
		try {
			httpFileInfo = null;
			httpError = null;
			httpResponseBody = null;
			// A client is reused only within one open/send cycle, because send sets it back to
			// null.
			if (httpClient == null)
				httpClient = new DefaultHttpClient();
			if (httpMode.equals("GET")) {
				if (httpGet == null){
					httpGet = new HttpGet();
				}
				httpGet.setURI(new URI(httpUrl));
			} else if (httpMode.equals("POST")) {
				if (httpPost == null){
					httpPost = new HttpPost();
				}
				httpPost.setURI(new URI(httpUrl));
			}
		} catch (URISyntaxException e) {
			httpError = e.getMessage();
			e.printStackTrace();
		}
        // Set after the try, so the timeouts apply even when the URL fails to parse.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), SO_TIMEOUT);
	}

	/**
	 * Needs open first: the mode is null before any open, and the request objects are null again
	 * after send, so a header set then throws. Modes other than GET and POST ignore the header.
	 */
	public static void setRequestHeader(String Name, String Value) {
		if (httpMode.equals("GET")) {
			httpGet.setHeader(Name, Value);
		} else if (httpMode.equals("POST")) {
			httpPost.setHeader(Name, Value);
		}
	}

	/**
	 * Decodes response bodies and encodes POST text fields; open does not reset it, so it carries
	 * over to later requests.
	 */
	public static void setCharset(String Charset) {
		httpCharset = Charset;
	}

	/**
	 * An empty string means no body, as before any send or after a GET that was saved to a file.
	 */
	public static String getResponseBody() {
		if (httpResponseBody == null) {
			httpResponseBody = "";
		}
		return httpResponseBody;
	}

	public static String getError() {
		if (httpError == null) {
			httpError = "";
		}
		return httpError;
	}

	public static void setFileInfo(String file_name) {
		httpFileInfo = file_name;
	}

	/**
	 * Copies the stream to the named file in 4096-byte chunks, overwriting it, and closes both
	 * streams even on failure; the result is always 0.
	 */
	static int writefile(String file_Name, InputStream in) throws IOException {
		FileOutputStream fileout = null;
		try {
        	File file = new File(file_Name);
			fileout = new FileOutputStream(file);
			byte[] buffer = new byte[cache];
			int ch = 0, ret = 0;
			while ((ch = in.read(buffer)) != -1) {
				fileout.write(buffer, 0, ch);
			}
			return ret;
		} finally {
			in.close();
			if (fileout != null) {
				fileout.flush();
				fileout.close();
			}
		}
	}

	static int get() throws IOException {
		int ret = 0;
		HttpResponse response = httpClient.execute(httpGet);
		HttpEntity entity = response.getEntity();
		// With a file name set, the body goes to disk and httpResponseBody stays null.
		if (httpFileInfo != null) { // 从服务器获取数据并写到本地文件
			ret = writefile(httpFileInfo, entity.getContent());
		} else {
			httpResponseBody = EntityUtils.toString(entity, httpCharset);
		}
		return ret;
	}

	static int post(String Body) throws ParseException, IOException {
		int ret = 0;
		MultipartEntity Entity = new MultipartEntity();
		if (httpFileInfo != null) { // 附加要上传的本地文件,格式为 "文件" 或 "字段名@文件"
			// For example, "photo@/sdcard/a.png" sends /sdcard/a.png under the field photo, while
			// "/sdcard/a.png" alone uses the field file.
			if (httpFileInfo.indexOf("@") == -1) {
				Entity.addPart("file", new FileBody(new File(httpFileInfo)));
			} else {
				String[] uploadfile = httpFileInfo.split("[@]", 2);
				Entity.addPart(uploadfile[0],
						new FileBody(new File(uploadfile[1])));
			}
		}
		// A null Body throws here, and send turns that into -1.
		String[] uploadbody = Body.split("[&]");
		for (String b : uploadbody) {
			// Parsed like a query string: "a=1&b=x=y&c" gives a=1 and b=x=y, since the limit of 2
			// keeps later equals signs in the value, and c is dropped for lacking one. No URL
			// decoding is done.
			String[] value2 = b.split("[=]", 2);
			if (value2.length == 2) {
				Entity.addPart(value2[0], new StringBody(value2[1], Charset.forName(httpCharset)));
			}
		}
		httpPost.setEntity(Entity);
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		httpResponseBody = EntityUtils.toString(entity, httpCharset);
		return ret;
	}

	/**
	 * Returns 0 on success and -1 on any throwable, with the text then available from
	 * getResponseBody or getError. Modes other than GET and POST send nothing but still tear down.
	 */
	public static int send(String Body) {
		int ret = 0;
		try {
			if (httpMode.equals("GET")) {
				ret = get();
			} else if (httpMode.equals("POST")) {
				ret = post(Body);
			}
			if (httpClient != null) {
				// The client and both requests are dropped after every send, and the next open
				// builds new ones, so no URL or header carries into a later request.
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
			if (httpGet != null) {
				httpGet = null;
			}
			httpPost = null;
			// An error left by open is only logged on this path and does not alter the returned
			// value.
			if (httpError != null) {
				Log.e(Tag, "httpError:" + httpError);
			}
		} catch (Exception e) {
			// An Exception or an Error gives -1 and its message as the error.
			ret = -1;
			httpError = e.getMessage();
			Log.e(Tag, "httpError:" + e.getMessage());
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
			if (httpGet != null) {
				httpGet = null;
			}
			httpPost = null;
		} catch (Throwable e) {
			// Handles the remaining Throwables with the same reset, so every path leaves the
			// client and both requests null.
			ret = -1;
			httpError = e.getMessage();
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
			if (httpGet != null) {
				httpGet = null;
			}
			httpPost = null;
			if (httpError != null) {
				Log.e(Tag, "httpError:" + httpError);
			}
		}
		return ret;
	}

}
