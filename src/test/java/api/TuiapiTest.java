/*
 * Drives the tuiapi script calls against the controls loaded into the config dialog. Each test
 * starts the debug float service, takes the dialog it shows, and finds controls by the name tags
 * they carry inside flConfig, or registers extra views in UserActivity.mControlIDList. Getters
 * read at once, but setters only post their work, so tests call idle to run the main looper before
 * reading back. Failed lookups are checked through the message text that bubble takes from
 * ToastService intents, and through each getter's failure value.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.TestKit.idle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ais.dev.MsgBoxParams;
import app.ais.dev.TFloatWinService;
import app.ais.dev.TRadioButton;
import app.ais.dev.UserActivity;

import com.jaldelia.R;

import config.ControlValues;

import configviews.MSpinner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import testkit.TestKit;

import ui.service.ToastService;
import ui.webview.WebViewDataProvider;

/**
 * The script UI API on the config dialog that the float service's debug start loads from the bundled tap_rc.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiapiTest {

    /**
     * One-character string holding char 0, the value that string getters give for a name they
     * cannot use.
     */
    private static final String FAIL = (char) 0 + "";

    /**
     * Destroyed after every test, so each test starts its own service.
     */
    private ServiceController<TFloatWinService> service;
    private Dialog dialog;
    private Context context;
    /**
     * scaledDensity of the test display, used to turn the sp sizes in the loaded layout into the
     * pixel sizes that the getters report.
     */
    private float sp;

    @Before
    public void setUp() throws Exception {
        // The radio data is static: start each test anew.
        WebViewDataProvider.mHtmlParamBean = new WebViewDataProvider.HtmlParamBean();
        context = RuntimeEnvironment.getApplication();
        // Starting in debug mode loads the bundled script and shows the config dialog that the
        // next line picks up.
        service = TestKit.startDebugService();
        dialog = ShadowDialog.getLatestDialog();
        sp = context.getResources().getDisplayMetrics().scaledDensity;
        // Drains the intents from start-up, so each later bubble call sees only messages that the
        // test itself caused.
        bubble();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String id) {
        // Controls carry their script name as their tag, so the name is looked up under flConfig
        // only.
        return (T) dialog.findViewById(R.id.flConfig).findViewWithTag(id);
    }

    /** The text of the last bubble started since the previous call, or null. */
    private String bubble() {
        String text = null;
        Intent it;
        // getNextStartedService removes each intent it returns, so one pass empties the queue.
        while ((it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only ToastService starts carry a message, and the last one found is the one kept.
            if (it.getComponent().getClassName().equals(ToastService.class.getName())) {
                text = ((MsgBoxParams) it.getSerializableExtra("params")).getContent();
            }
        }
        return text;
    }

    /** The size of a drawable's bitmap: the bundled logo is 4x4, the pressed image the test writes 2x3. */
    private static String size(Object drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void registryGettersReadLoadedControlsAndRejectUnknownOrOtherKinds() {
        // Colors come back without alpha, as 24-bit RGB.
        assertEquals(0xFF0000, tuiapi.getcheckboxcolor("cbAuto"));
        // Sizes are in pixels: 16 sp times scaledDensity, compared within 0.01.
        assertEquals(16 * sp, tuiapi.getcheckboxsize("cbAuto"), 0.01f);
        assertEquals("normal", tuiapi.getcheckboxstyle("cbAuto"));
        assertEquals("v1.0", tuiapi.gettextview("tvInfo"));
        assertEquals(12 * sp, tuiapi.gettextviewsize("tvInfo"), 0.01f);
        // The view's color masked to its low 24 bits, the same way the getter drops alpha.
        assertEquals(((TextView) find("btnHelp")).getCurrentTextColor() & 0xFFFFFF, tuiapi.getbuttontextcolor("btnHelp"));
        assertEquals("normal", tuiapi.getedittextstyle("etCount"));
        // Successful lookups show no message.
        assertNull(bubble());

        // A name of another kind is passed over like an unknown one: message box and failure value.
        assertEquals(-1, tuiapi.getbuttontextcolor("cbAuto"));
        // The message names the control that was refused.
        assertEquals("错误的控件名称:cbAuto", bubble());
        assertEquals(0f, tuiapi.getedittextsize("nope"), 0f);
        assertEquals("错误的控件名称:nope", bubble());
        // Two more misses in a row: the string getter gives FAIL and the int getter gives -1.
        assertEquals(FAIL, tuiapi.gettextviewstyle("nope"));
        assertEquals(-1, tuiapi.getradiobuttoncolor("nope"));
        assertEquals(FAIL, tuiapi.gettextview("btnHelp"));
        // bubble keeps only the latest message, so the two before it are drained here too.
        assertEquals("错误的控件名称:btnHelp", bubble());
    }

    @Test
    public void textSettersOfEveryKindApplyOnTheMainLooperAndReadBack() {
        TRadioButton radio = new TRadioButton(context);
        // A view outside the dialog becomes reachable by name once it is in this map.
        UserActivity.mControlIDList.put(radio, "rbFast");

        // Sizes set here read back unchanged, unlike the sp sizes that come from the layout.
        tuiapi.setbuttontextsize("btnHelp", 30f);
        // Alpha given here is dropped when reading back: 0xFF112233 returns as 0x112233.
        tuiapi.setbuttontextcolor("btnHelp", 0xFF112233);
        tuiapi.setbuttontextstyle("btnHelp", "bold");
        tuiapi.settextviewsize("tvInfo", 31f);
        // A color with zero alpha is applied fully opaque, as the later check for 0xFF445566 on
        // the view shows.
        tuiapi.settextviewcolor("tvInfo", 0x00445566);
        tuiapi.settextviewstyle("tvInfo", "italic");
        tuiapi.setedittextsize("etName", 32f);
        tuiapi.setedittextcolor("etName", 0x00778899);
        tuiapi.setedittextstyle("etName", "bold_italic");
        tuiapi.setradiobuttonsize("rbFast", 33f);
        tuiapi.setradiobuttoncolor("rbFast", 0x00AABBCC);
        tuiapi.setradiobuttonstyle("rbFast", "bold");
        tuiapi.setcheckboxsize("cbSound", 34f);
        tuiapi.setcheckboxcolor("cbSound", 0x00DDEEFF);
        tuiapi.setcheckboxstyle("cbSound", "italic");
        // Queued only: the views change when the main looper runs.
        assertEquals("normal", tuiapi.getbuttontextstyle("btnHelp"));
        // Runs the posted setters.
        idle();

        assertEquals(30f, tuiapi.getbuttontextsize("btnHelp"), 0f);
        assertEquals(0x112233, tuiapi.getbuttontextcolor("btnHelp"));
        assertEquals("bold", tuiapi.getbuttontextstyle("btnHelp"));
        assertEquals(31f, tuiapi.gettextviewsize("tvInfo"), 0f);
        assertEquals(0x445566, tuiapi.gettextviewcolor("tvInfo"));
        assertEquals(0xFF445566, ((TextView) find("tvInfo")).getCurrentTextColor());
        assertEquals("italic", tuiapi.gettextviewstyle("tvInfo"));
        assertEquals(32f, tuiapi.getedittextsize("etName"), 0f);
        assertEquals(0x778899, tuiapi.getedittextcolor("etName"));
        assertEquals("bold_italic", tuiapi.getedittextstyle("etName"));
        assertEquals(33f, tuiapi.getradiobuttonsize("rbFast"), 0f);
        assertEquals(0xAABBCC, tuiapi.getradiobuttoncolor("rbFast"));
        assertEquals("bold", tuiapi.getradiobuttonstyle("rbFast"));
        assertEquals(34f, tuiapi.getcheckboxsize("cbSound"), 0f);
        assertEquals(0xDDEEFF, tuiapi.getcheckboxcolor("cbSound"));
        assertEquals("italic", tuiapi.getcheckboxstyle("cbSound"));

        // A setter reaches only its own kind: a text view message leaves the button alone.
        tuiapi.settextview("btnHelp", "x");
        tuiapi.settextview("tvInfo", "v2.0");
        idle();
        // The button keeps its layout text, and only the text view takes the new text.
        assertEquals("帮助", tuiapi.getbuttontext("btnHelp"));
        assertEquals("v2.0", tuiapi.gettextview("tvInfo"));
    }

    @Test
    public void imageLinkHintInputLayoutAndWebSettersChangeTheirViews() throws Exception {
        // The bundled logo is a 4x4 image under the script directory.
        String logo = ControlValues.BaseAisScriptUrl + "logo.png";
        String down = ControlValues.BaseAisScriptUrl + "logo_down.png";
        // A 2x3 image written next to it, to serve as the pressed state.
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", new File(down));
        WebView web = new WebView(context);
        // The web view is not part of the dialog, so it is registered by name here.
        UserActivity.mControlIDList.put(web, "wvHelp");

        tuiapi.setbuttonimage("btnHelp", logo);
        tuiapi.setedittextbackground("etName", logo);
        tuiapi.setlinearlayoutbackground("rowMore", logo);
        tuiapi.setimageviewsrc("ivLogo", logo);
        // Email mode adds a mailto link span but leaves the text itself unchanged, as the later
        // gettextview check shows.
        tuiapi.settextviewlinkmode("tvInfo", "email", "a@b.c");
        tuiapi.setedittexthint("etName", "名");
        // The number is applied as the view's input type exactly as given.
        tuiapi.setedittextnumber("etName", 2);
        // Mode 0 installs a WebViewClient, and mode 1 later removes it again.
        tuiapi.setwebviewjumpway("wvHelp", "0");
        tuiapi.setwebviewaddress("wvHelp", "http://127.0.0.1/help");
        idle();

        // All four image setters show the 4x4 logo.
        assertEquals("4x4", size(find("btnHelp").getBackground()));
        assertEquals("4x4", size(find("etName").getBackground()));
        assertEquals("4x4", size(find("rowMore").getBackground()));
        assertEquals("4x4", size(((ImageView) find("ivLogo")).getDrawable()));
        Spanned text = (Spanned) ((TextView) find("tvInfo")).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("mailto:a@b.c", links[0].getURL());
        assertEquals("v1.0", tuiapi.gettextview("tvInfo"));
        assertEquals("名", ((TextView) find("etName")).getHint().toString());
        assertEquals(2, ((TextView) find("etName")).getInputType());
        assertNotNull(shadowOf(web).getWebViewClient());
        assertEquals("http://127.0.0.1/help", shadowOf(web).getLastLoadedUrl());

        // The normal and pressed images arrive one by one; the image keeps both.
        tuiapi.setimageviewdownsrc("ivLogo", down);
        idle();
        // Setting the normal image after the pressed one keeps both images in one
        // StateListDrawable.
        tuiapi.setimageviewupsrc("ivLogo", logo);
        tuiapi.setlinearlayoutcolor("rowMore", 0x00123456);
        tuiapi.setwebviewjumpway("wvHelp", "1");
        idle();
        StateListDrawable states = (StateListDrawable) ((ImageView) find("ivLogo")).getDrawable();
        // The pressed state resolves to the 2x3 image, and the empty state set to the 4x4 logo.
        assertEquals("2x3", size(states.getStateDrawable(states.findStateDrawableIndex(new int[] {android.R.attr.state_pressed}))));
        assertEquals("4x4", size(states.getStateDrawable(states.findStateDrawableIndex(new int[0]))));
        // The layout color, given with zero alpha, is applied opaque.
        assertEquals(0xFF123456, ((ColorDrawable) find("rowMore").getBackground()).getColor());
        // Mode 1 leaves the web view with no WebViewClient.
        assertNull(shadowOf(web).getWebViewClient());
    }

    @Test
    public void radioTextAndStateRoundTripThroughTheDataProvider() {
        // Text of the string resource that starts the not-found message.
        String notFound = context.getString(R.string.radio_control_not_found);
        assertFalse(tuiapi.getradiobuttonselected("rbFast"));
        // A name with no radio entry yet gives false and a message made of the resource text
        // followed by the name.
        assertTrue(bubble().startsWith(notFound + " rbFast"));
        // The text getter gives FAIL for it and shows the message too.
        assertEquals(FAIL, tuiapi.getradiobuttontext("rbFast"));
        assertTrue(bubble().startsWith(notFound));

        tuiapi.setradiobuttontext("rbFast", "快");
        // Setters create missing entries, so rbSlow and rbFast end up as two entries, as the
        // length check below shows, and repeated calls reuse rbFast's entry.
        tuiapi.setradiobuttonselected("rbSlow", true);
        tuiapi.setradiobuttonselected("rbFast", true);
        tuiapi.setradiobuttonselected("rbFast", false);
        assertEquals("快", tuiapi.getradiobuttontext("rbFast"));
        // The last selection call wins.
        assertFalse(tuiapi.getradiobuttonselected("rbFast"));
        assertTrue(tuiapi.getradiobuttonselected("rbSlow"));
        assertEquals(2, WebViewDataProvider.mHtmlParamBean.radio.length);
        // None of these calls shows a message.
        assertNull(bubble());
    }

    @Test
    public void controlRelatedPropertiesSkipMissingFields() {
        String logo = ControlValues.BaseAisScriptUrl + "logo.png";
        // The arguments are image path, name, text, color string and size string, and all five
        // apply here.
        tuiapi.setControlRelatedPorperties(logo, "btnHelp", "OK", "#00FF00", "25");
        // Empty image, null text and empty size are skipped, so tvInfo only changes color and
        // keeps its text and its 12 sp size.
        tuiapi.setControlRelatedPorperties("", "tvInfo", null, "#0000FF", "");
        // Empty color and null size are skipped, so the image view only gets the image.
        tuiapi.setControlRelatedPorperties(logo, "ivLogo", "", "", null);
        idle();

        TextView button = find("btnHelp");
        assertEquals("4x4", size(button.getBackground()));
        assertEquals("OK", tuiapi.getbuttontext("btnHelp"));
        // #00FF00 is parsed and read back without alpha.
        assertEquals(0x00FF00, tuiapi.getbuttontextcolor("btnHelp"));
        assertEquals(25f, tuiapi.getbuttontextsize("btnHelp"), 0f);
        assertEquals("v1.0", tuiapi.gettextview("tvInfo"));
        assertEquals(0x0000FF, tuiapi.gettextviewcolor("tvInfo"));
        assertEquals(12 * sp, tuiapi.gettextviewsize("tvInfo"), 0.01f);
        assertEquals("4x4", size(((ImageView) find("ivLogo")).getDrawable()));
    }

    @Test
    public void optionUiTextsChecksSpinnerVisibilityAndHideWindow() {
        // The starting values come from the loaded layout, with the spinner's second item
        // selected.
        assertEquals("帮助", tuiapi.getbuttontext("btnHelp"));
        assertEquals("v1.0", tuiapi.getstatictext("tvInfo"));
        assertEquals("10", tuiapi.getedittext("etCount"));
        assertEquals("自动开始", tuiapi.getcheckboxtext("cbAuto"));
        assertTrue(tuiapi.getcheckboxselected("cbAuto"));
        assertEquals(1, tuiapi.getSelectsCheckItemIndex("spMode"));
        assertEquals("普通", tuiapi.getSelectsItemContent("spMode"));
        // A miss gives "error", which the index getter turns into 0.
        assertEquals("error", tuiapi.getbuttontext("nope"));
        assertEquals(0, tuiapi.getSelectsCheckItemIndex("nope"));

        tuiapi.setbuttontext("btnHelp", "帮");
        tuiapi.setstatictext("tvInfo", "v3");
        tuiapi.setedittext("etCount", "");
        tuiapi.setcheckboxtext("cbAuto", "自动");
        tuiapi.setcheckboxselected("cbAuto", false);
        // The items are split at the bar with the trailing empty ones gone, which leaves a and b,
        // and the first item becomes selected.
        tuiapi.setSelectChosedItem("spMode", "a|b||");
        // true makes the control VISIBLE and false makes it GONE.
        tuiapi.setVisibility("cbSound", true);
        tuiapi.setVisibility("etRate", false);
        idle();
        assertEquals("帮", tuiapi.getbuttontext("btnHelp"));
        assertEquals("v3", tuiapi.getstatictext("tvInfo"));
        // An empty edit box reports its hint.
        assertEquals("输入次数", tuiapi.getedittext("etCount"));
        assertEquals("自动", tuiapi.getcheckboxtext("cbAuto"));
        assertFalse(tuiapi.getcheckboxselected("cbAuto"));
        assertEquals(2, ((MSpinner) find("spMode")).getCount());
        assertEquals(0, tuiapi.getSelectsCheckItemIndex("spMode"));
        assertEquals("a", tuiapi.getSelectsItemContent("spMode"));
        assertEquals(View.VISIBLE, find("cbSound").getVisibility());
        assertEquals(View.GONE, find("etRate").getVisibility());

        assertTrue(dialog.isShowing());
        // Hiding is posted like the setters, so the dialog keeps showing until the looper runs.
        tuiapi.hideConfigWindow();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
    }
}
