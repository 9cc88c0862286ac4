/*
 * Starts the app the same way the float-window tests' launch() does, then prints the float
 * window's and the config dialog's view trees to standard output rather than asserting anything.
 * show walks a tree depth first and prints one line per leaf view.
 */
package com.ft_jaldelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ais.dev.TFloatWinService;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app as Android would (launcher activity, then the service start it asks for) and
 * prints what the float window and the config dialog show. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // External storage is pointed at /sdcard, the root the script paths in the other tests
        // use.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TFloatWinService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Float window");
        show(TFloatWinService.mFloatLayout, "  ");
        System.out.println("== Config dialog");
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
    }

    private static void show(View v, String indent) {
        // Only a String tag is printed, which is the form an Id from the layout file takes.
        String tag = v.getTag() instanceof String ? " " + v.getTag() : "";
        String line = v.getClass().getSimpleName() + tag;
        if (v.getVisibility() != View.VISIBLE) {
            line += v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        }
        // A Spinner is tested before ViewGroup because it is itself a ViewGroup; otherwise its
        // item views would be walked as children. With items a, b and c and b selected, the line
        // ends "= b of a|b|c".
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < s.getCount(); i++) {
                items.append(i == 0 ? "" : "|").append(s.getItemAtPosition(i));
            }
            System.out.println(indent + line + " = " + s.getSelectedItem() + " of " + items);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The tab strip prints as "Tabs" and each pager child as "Page". Other groups print a
            // header only when they carry a String tag; untagged groups add no line and no indent,
            // so their children print at the parent's level.
            String header = g instanceof ScrollIndicatorView ? "Tabs"
                    : g.getParent() instanceof ViewPager ? "Page" : tag.isEmpty() ? null : line;
            if (header != null) {
                System.out.println(indent + header);
                indent += "  ";
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                show(g.getChildAt(i), indent);
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            line += " \"" + t.getText() + "\"";
            // CompoundButton and EditText are both TextViews, so they are handled inside this
            // branch and add a check mark or a hint to the quoted text.
            if (t instanceof CompoundButton) {
                line += ((CompoundButton) t).isChecked() ? " [x]" : " [ ]";
            }
            if (t instanceof EditText && t.getHint() != null) {
                line += " hint \"" + t.getHint() + "\"";
            }
            System.out.println(indent + line);
        } else if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            // An ImageView with no drawable, or one not made from a resource, prints without a
            // resource name. Views of any other kind print nothing.
            int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
            System.out.println(indent + line + (res > 0 ? " " + v.getResources().getResourceEntryName(res) : ""));
        }
    }
}
