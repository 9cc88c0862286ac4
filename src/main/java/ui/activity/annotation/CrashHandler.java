/*
 * Process-wide handler for uncaught exceptions. init stores a context, remembers the handler that
 * was in place before the first init, and installs itself. On a crash it prints the stack trace
 * into a time-named file in the context's files directory, then passes the thread and the
 * exception on to the remembered handler. init must run before any crash, because the file path
 * needs the stored context.
 */
package ui.activity.annotation;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获:崩溃信息写入应用 files 目录下的 yyyyMMdd_HHmmss.log,再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * One eager instance, so repeated init calls all act on the same remembered handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private boolean mInitialised;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // 只记下第一次初始化前的处理器,再次初始化时不把链上已有的处理器(含自己)当作原来的
        if (!mInitialised) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            mInitialised = true;
        }
        // Installed again on every init, so a handler set by other code in between is replaced.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Locale.US keeps the digits ASCII. The name is eight date digits, an underscore, six time
        // digits and .log, the pattern ContextUtilTest looks for.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        // Any failure while opening or writing the file, a null context included, is swallowed so
        // the crash still reaches the earlier handler.
        try (PrintStream ps = new PrintStream(new FileOutputStream(new File(mContext.getFilesDir(), name)))) {
            e.printStackTrace(ps);
        } catch (Exception ignore) {
        }
        // Null when no handler was set before the first init, and then the crash is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
