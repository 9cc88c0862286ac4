/*
 * Application subclass that acts as the process-wide holder for shared objects: onCreate publishes
 * the instance through getInstance, installs the crash handler and the crash-reporting and
 * analytics libraries, opens a private preferences file and initializes the helper utilities.
 * Activities register through addActivity so exit can finish them all and end the process. A media
 * projection manager, an intent and an int result sit in plain fields behind setters and getters,
 * so one component can store them and another read them later. getInstance returns null until
 * onCreate has run.
 */
package api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;

import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import configutils.Utils;

import java.util.LinkedList;

import ui.activity.annotation.CrashHandler;
import ui.util.shell_root.Imod_Utils;

public class ContextUtil extends Application {
    public static final String TAG = "zdjl";

    /**
     * Only addActivity adds to this private list and nothing in this class removes from it, so it
     * grows for the life of the process.
     */
    private LinkedList<Activity> activityList = new LinkedList<>();
    private static ContextUtil instance;

    private MediaProjectionManager mMediaProjectionManager;
    private Intent intent;
    private int result;
    public SharedPreferences sharedPreferences;

    public static boolean isStartServer = false;
    public int STATE_SCRIPT;

    public static ContextUtil getInstance() {
        return instance;
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        // Finishes activities in the order they were added, then ends the process with status 0.
        for (int i = 0, size = activityList .size(); i < size; i++) {
            activityList .get(i).finish();
        }
        System.exit(0);
    }

    public Intent getIntent() {
        return intent;
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mMediaProjectionManager;
    }

    public int getResult() {
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below so getInstance no longer returns null while they
        // run.
        instance = this;
        CrashHandler.getInstance().init(this);
        Bugly.init(this,"YOUR_BUGLY_APP_ID",false);
        UMConfigure.init(this, 1, null);
        // The file is named after the package plus ".ContextUtil", and MODE_PRIVATE limits it to
        // this app.
        sharedPreferences = getSharedPreferences(getPackageName()
                + ".ContextUtil", Context.MODE_PRIVATE);
        Imod_Utils.init(instance);
        Utils.init(this);
        ui.util.Utils.init(this);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        this.mMediaProjectionManager = mediaProjectionManager;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
