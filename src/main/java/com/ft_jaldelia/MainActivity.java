/*
 * Registers itself through ContextUtil.addActivity, then decides once, in onCreate, between
 * starting the float service in debug mode and showing the overlay permission guide.
 */
package com.ft_jaldelia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import api.ContextUtil;

import app.ais.dev.TFloatWinService;

import ui.util.FloatGuideDialog;
import ui.util.StringNamesUtil;

/**
 * Launcher: opens the float window service in debug mode, or, without the overlay permission,
 * the guide dialog that leads to its settings page.
 */
public class MainActivity extends Activity {

    public static int rotatescreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextUtil.getInstance().addActivity(this);

        // The check runs only here, so after the permission is granted the service starts the next
        // time this activity is created.
        if (Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(this, TFloatWinService.class);
            intent.putExtra(StringNamesUtil.AIS_DEBUG_MSG, StringNamesUtil.AIS_DEBUG_MSG_VALUE);
            startService(intent);
        } else {
            FloatGuideDialog dialog = new FloatGuideDialog(this);
            // The package: URI opens this app's own overlay permission page; the dialog's result
            // value is ignored.
            dialog.setConfirmResult(result -> startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()))));
            dialog.show();
        }
    }
}
