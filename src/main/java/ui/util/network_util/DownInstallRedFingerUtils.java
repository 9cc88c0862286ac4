/*
 * Downloads an APK from the URL given at construction, saves it under a fixed folder on external
 * storage and hands the saved file to AppUtils.installApp. downloadApk starts a new thread that
 * runs DownloadApk, which calls the static downloadFile. downloadFile enqueues an asynchronous
 * OkHttp call, so the work continues in the callback on OkHttp's own thread. That callback streams
 * the body to disk and then installs it. Failures become SHOW_ERROR messages or a posted toast on
 * the handler's thread.
 */
package ui.util.network_util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import api.ContextUtil;
import api.tcapi;

import com.jaldelia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ui.util.CheckNewVersionUtils;
import ui.util.ToastUtil;
import ui.util.shell_root.AppUtils;

public class DownInstallRedFingerUtils {
    private static final String TAG = "cq";
    /**
     * Shared base client with a 25 s connect timeout and 20 s read and write timeouts;
     * downloadFile derives per-call clients from it with newBuilder, so they inherit these
     * settings.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(25 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * The only message.what value the handler reacts to; any other value is ignored.
     */
    public static final int SHOW_ERROR = 1;
    private String mUrl;
    private Thread mDownloadThread;
    public DownInstallRedFingerUtils( String url) {
        this.mUrl = url;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SHOW_ERROR){
                Toast.makeText(ContextUtil.getInstance(),
                        ContextUtil.getInstance().getString(R.string.download_net_timeout_err)+" "+msg.obj,Toast.LENGTH_LONG).show();
            }
        }
    };

    public static void downloadFile(String url, final CheckNewVersionUtils.ProgressListener progressListener,
                                    okhttp3.Callback callback){
        // A network interceptor wraps every response body in ProgressResponseBody, so bytes read
        // from it are reported to progressListener.
        OkHttpClient newClient = okHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {  //增加拦截器，获取下载进度
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        //拦截
                        Response originalResponse = chain.proceed(chain.request());
                        //包装响应体并返回
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();

        Request request = null;
        // A malformed URL makes the builder throw, the request stays null and nothing is enqueued,
        // so the callback is never called.
        try{request = new Request.Builder().url(url).build();}catch (Exception ignore){}
        if(request != null)
            newClient.newCall(request).enqueue(callback);
    }

    /**
     * fos and is are fields so the finally block in onResponse can close whatever was opened
     * before a failure.
     */
    private class DownloadApk implements Runnable{

        FileOutputStream fos;
        InputStream is;
        public DownloadApk(){}
        @Override
        public void run() {
            // The progress listener is empty; progress is only logged during the copy loop.
            downloadFile(mUrl,new CheckNewVersionUtils.ProgressListener() {
                @Override
                public void onProgress(long progress, long total, boolean done) {
                }
            }, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Shown on the handler's thread, so the network thread returns at once.
                    handler.post(() -> ToastUtil.showToast(ContextUtil.getInstance(),
                            ContextUtil.getInstance().getString(R.string.root_downloading_failed_redfinger_hint)));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    File target;
                    try {
                        // Non-2xx responses throw here and end up in the IOException branch, which
                        // shows ERROR:10003.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        int curLen = 0; // 当前总读取长度
                        final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AisAppDownloadLoc";
                        File downloadDir = new File(savePath);
                        if (!downloadDir.exists())
                            downloadDir.mkdirs();
                        // The file name is the last URL path segment, e.g. ".../files/app.apk"
                        // gives "app.apk"; split drops trailing empty strings, so ".../files/"
                        // gives "files". An existing file with that name is overwritten.
                        String[] urlTemp = mUrl.split("/");
                        target = new File(savePath, urlTemp[urlTemp.length - 1]);
                        fos = new FileOutputStream(target);
                        is = response.body().byteStream();
                        byte[] buf = new byte[8192];      //使用缓存，每次读取一部分数据，防止出现OOM（大文件时）
                        int len = 0;      //每次读取的数据长度
                        // Reads in 8 KB chunks until the stream returns -1, flushing each chunk
                        // and adding its length to curLen.
                        while ((len = is.read(buf)) != -1) {
                            try{
                                Thread.sleep(1);
                                fos.write(buf, 0, len);
                                fos.flush();
                                curLen += len;
                                //打印当前下载进度
                                Log.d(TAG, "---------progress: " + curLen);
                            }catch (InterruptedException ignore){}
                        }
                        // Installation starts only after the whole body has been read to end of
                        // stream.
                        AppUtils.installApp(target,tcapi.getMyPackName()+".installAPk.provider");
                    }catch (IOError e){
                        e.printStackTrace();
                    }catch(IOException e) {
                        Message message = Message.obtain();
                        message.what = SHOW_ERROR;
                        message.obj = "ERROR:10003";
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = SHOW_ERROR;
                        message.obj = "ERROR:10003";
                        handler.sendMessage(message);  //发送Message到主线程提示错误
                    } catch (Throwable ignore) {

                    } finally {
                        // Both streams are closed and nulled on every path, and response.close
                        // releases the connection even when the body was never opened.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            is = null;
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fos = null;
                        }
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Each call starts a separate thread and download; mDownloadThread keeps only the latest one.
     */
    public void downloadApk(){
        mDownloadThread = new Thread(new DownloadApk());
        mDownloadThread.start();
    }
}
