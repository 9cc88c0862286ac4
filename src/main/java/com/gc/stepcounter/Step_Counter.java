/*
 * Wraps a native step-counting library, loaded as "stepcounter" when the class is first used, and
 * exposes init, start, stop and destory as native calls. onEventII takes an EventCode value plus
 * two integer parameters. A finish event stops and then destroys the native session, and every
 * event is logged.
 */
package com.gc.stepcounter;

import android.util.Log;

public final class Step_Counter {
    static { System.loadLibrary("stepcounter"); }

    public class EventCode {
        /**
         * 计数开始
         */
        public static final int EVENT_COUNTER_BEGIN = 0;
        /**
         * 发生错误
         */
        public static final int EVENT_COUNTER_ERROR = 1;
        /**
         * 处理中
         */
        public static final int EVENT_COUNTER_WAITING = 2;
        /**
         * 计数结束
         */
        public static final int EVENT_COUNTER_FINISH = 3;
    }

    public class ErrorCode {
        /**
         * 文件不可写
         */
        public static final int EVENT_NOT_WRITABLE = 1;

        public static final int EVENT_WRITE_FAILED = 0;

    }

    public void onEventII(int nEvent, int wParam, int lParam) {
        // Only EVENT_COUNTER_FINISH (3) triggers teardown; begin, error and waiting codes reach
        // just the log line.
        if (nEvent == EventCode.EVENT_COUNTER_FINISH) {
            stop();
            // stop is called before destory, and the log below still runs after teardown.
            destory();
        }
        Log.d("tag", "nEvent-->" + nEvent
                + "---wParam--->" + wParam
                + "--->lParam" + lParam);
    }
    /**
     * 构造方法
     */
    public Step_Counter(){}


    /**
     * 初始化
     */
    public native int init();

    /**
     * 启动
     *
     * @param handle     数据源句柄 ,或者文件地址
     * @param sampleRate 采样率
     */
    public native int start(long handle, int sampleRate);

    /**
     * 结束
     */

    public native int stop();

    /**
     * 销毁
     */

    public native void destory();


}
