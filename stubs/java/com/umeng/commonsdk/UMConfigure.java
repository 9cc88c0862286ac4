// Stand-in for the Umeng analytics SDK's UMConfigure: no analytics service here, it only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    /**
     * Only logs, unlike Umeng's init, which starts its SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + context.getPackageName() + " deviceType " + deviceType);
    }
}
