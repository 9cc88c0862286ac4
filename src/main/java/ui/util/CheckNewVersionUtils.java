package ui.util;

/**
 * Holds only the ProgressListener callback type for download progress.
 */
public class CheckNewVersionUtils {

    /**
     * 自定义进度监听
     */
    public interface ProgressListener {
        /**
         * @param bytesRead     当前读取下载字节数
         * @param contentLength 总字节数
         * @param done          是否下载完成
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
