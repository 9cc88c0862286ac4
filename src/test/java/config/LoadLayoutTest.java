/*
 * Tests the config dialog that the float service's debug start builds from the bundled tap_rc
 * package. It covers the pager and tab strip, the controls made from the layout description and
 * found by their Id tags, the visibility events between controls, the rewriting of Chinese-keyed
 * layout files into English keys by Utils.ModUiFile, and the round trip of values through
 * saveDataJson.txt. Each test gets a freshly started service from TestKit and destroys it
 * afterwards. root is the flConfig container, so find reaches only controls inside the dialog's
 * pages.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testkit.TestKit.idle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ais.dev.TButton;
import app.ais.dev.TCheckBox;
import app.ais.dev.TEditText;
import app.ais.dev.TFloatWinService;
import app.ais.dev.TTextView;
import app.ais.dev.UserActivity;
import app.ais.dev.Utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldelia.R;

import configutils.FileIOUtils;

import configviews.MSpinner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import testkit.TestKit;

/**
 * The config dialog built by the float service's debug start from the bundled tap_rc.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadLayoutTest {

    private ServiceController<TFloatWinService> service;
    private Dialog dialog;
    private LinearLayout root;

    @Before
    public void setUp() throws Exception {
        service = TestKit.startDebugService();
        dialog = ShadowDialog.getLatestDialog();
        root = dialog.findViewById(R.id.flConfig);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String id) {
        // The cast is unchecked: a tag that belongs to another view type fails with a
        // ClassCastException where the result is assigned, and a missing tag gives null.
        return (T) root.findViewWithTag(id);
    }

    private static int dp(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density
        // 1.5, dp(4) is (int) 6.5 = 6.
        return (int) (dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void bundledLayoutFillsPagesTabsAndControls() {
        assertTrue(dialog.isShowing());
        ViewPager pager = dialog.findViewById(R.id.vpConfig);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.vpIndicator)).getChildAt(0);
        assertEquals("基本设置", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("更多", ((TextView) tabs.getChildAt(1)).getText().toString());
        // A tab click shows its page and takes the selected colour.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#333333"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertTrue(pager.getChildAt(0) instanceof ScrollView);

        TCheckBox auto = find("cbAuto");
        assertTrue(auto.isChecked());
        assertEquals("自动开始", auto.getText().toString());
        // Text size is turned back into sp by dividing by scaledDensity, so 16 is the value the
        // layout gives.
        assertEquals(16f, auto.getTextSize() / auto.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.RED, auto.getCurrentTextColor());
        // UserActivity.mControlIDList maps each control back to its Id.
        assertEquals("cbAuto", UserActivity.mControlIDList.get(auto));

        TEditText count = find("etCount");
        assertEquals("10", count.getText().toString());
        assertEquals("输入次数", count.getHint().toString());
        assertEquals("次数", count.getEditTitle());
        // Input types: etCount accepts numbers only, etRate also accepts decimals, and etName is
        // plain text.
        assertEquals(InputType.TYPE_CLASS_NUMBER, count.getInputType());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) count.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(dp(4), lp.topMargin);
        TEditText rate = find("etRate");
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, rate.getInputType());
        assertEquals(dp(48), rate.getLayoutParams().height);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TEditText) find("etName")).getInputType());

        MSpinner mode = find("spMode");
        // The spinner opens on item 1 of its three items, and its selected view uses the
        // tv_spinner item layout.
        assertEquals(1, mode.getSelectedItemPosition());
        assertEquals(3, mode.getCount());
        assertEquals("慢", mode.getItemAtPosition(2));
        assertEquals("模式", mode.getPrompt().toString());
        assertNotNull(mode.getSelectedView().findViewById(R.id.tv_spinner));

        TTextView slow = find("tvSlow");
        assertEquals(View.GONE, slow.getVisibility());
        assertEquals(Gravity.CENTER, slow.getGravity());
        assertEquals(Gravity.CENTER_HORIZONTAL, ((LinearLayout.LayoutParams) slow.getLayoutParams()).gravity);
        assertEquals(Color.YELLOW, ((ColorDrawable) slow.getBackground()).getColor());

        // The Layout kind: a horizontal row holding its own controls side by side.
        LinearLayout row = find("rowMore");
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(Gravity.CENTER_VERTICAL, row.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(Color.parseColor("#EEEEEE"), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(3, row.getChildCount());
        TButton help = (TButton) row.getChildAt(0);
        assertEquals("帮助", help.getText().toString());
        assertEquals(dp(80), help.getLayoutParams().width);
        // The row's second child is set 8dp away from the button by a left margin.
        assertEquals(dp(8), ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).leftMargin);
        ImageView logo = (ImageView) row.getChildAt(2);
        assertEquals("ivLogo", logo.getTag());
        assertNotNull(logo.getDrawable());

        // cbSound is created invisible, not gone.
        assertEquals(View.INVISIBLE, find("cbSound").getVisibility());
    }

    @Test
    public void checkBoxAndSpinnerEventsSetVisibility() {
        TCheckBox auto = find("cbAuto");
        View count = find("etCount");
        // Unchecking cbAuto hides etCount, and checking it again shows etCount.
        auto.performClick();
        assertEquals(View.GONE, count.getVisibility());
        auto.performClick();
        assertEquals(View.VISIBLE, count.getVisibility());

        MSpinner mode = find("spMode");
        View slow = find("tvSlow");
        mode.setSelection(2);
        // The looper is run after each setSelection so the selection listener has acted before
        // visibility is read. Positions 2 and 1 show tvSlow; position 0 hides it.
        idle();
        assertEquals(View.VISIBLE, slow.getVisibility());
        mode.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, slow.getVisibility());
        mode.setSelection(0);
        idle();
        assertEquals(View.GONE, slow.getVisibility());
    }

    @Test
    public void modUiFileTurnsChineseWordsIntoEnglish() throws Exception {
        String dir = ControlValues.BaseAisScriptUrl;
        // The start ran ModUiFile on the unpacked English ui.twin: it is still the bundled one.
        assertEquals(bundledUiTwin(), FileIOUtils.readFile2String(dir + "ui.twin"));
        // ModUiFile on a path with no file does not create one.
        Utils.ModUiFile(dir + "none.twin");
        assertFalse(new File(dir + "none.twin").exists());

        // Keys and kind words are rewritten; a text that happens to be a key word stays.
        String main = dir + "main.twin";
        FileIOUtils.writeFileFromString(main, "{\"TAB页\":[{\"标题\":\"页一\",\"布局\":["
                + "{\"类型\":\"多选框\",\"Id\":\"cnCheck\",\"默认文本\":\"中文\",\"选中\":\"true\"},"
                + "{\"类型\":\"布局\",\"布局\":[{\"类型\":\"下拉框\",\"Id\":\"cnSpin\",\"列表\":\"甲|乙\",\"默认值\":\"1\"},"
                + "{\"类型\":\"标签\",\"Id\":\"cnLabel\",\"默认文本\":\"标题\",\"可见\":\"gone\"}]}]}]}");
        Utils.ModUiFile(main);
        JsonObject en = JsonParser.parseString(FileIOUtils.readFile2String(main)).getAsJsonObject();
        assertEquals("Layout", en.getAsJsonArray("TAB").get(0).getAsJsonObject()
                .getAsJsonArray("Layout").get(1).getAsJsonObject().get("type").getAsString());

        // A fresh LoadLayout reads the rewritten file. setViews and setTitleList give it the lists
        // it fills with one page and one title per tab, and Chinese text values come through
        // unchanged.
        LoadLayout loadLayout = new LoadLayout(RuntimeEnvironment.getApplication());
        List<View> views = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        loadLayout.setViews(views);
        loadLayout.setTitleList(titles);
        LinearLayout cnRoot = new LinearLayout(RuntimeEnvironment.getApplication());
        loadLayout.loadLayout(cnRoot, main, false);
        assertEquals("[页一]", titles.toString());
        View page = views.get(0);
        TCheckBox check = page.findViewWithTag("cnCheck");
        assertTrue(check.isChecked());
        assertEquals("中文", check.getText().toString());
        assertEquals(1, ((MSpinner) page.findViewWithTag("cnSpin")).getSelectedItemPosition());
        TTextView label = page.findViewWithTag("cnLabel");
        assertEquals("标题", label.getText().toString());
        assertEquals(View.GONE, label.getVisibility());
    }

    private static String bundledUiTwin() throws Exception {
        // Reads the bundled tap_rc asset as a zip and skips entries until ui.twin, then decodes
        // that entry as UTF-8. If the package has no ui.twin, getNextEntry returns null and the
        // loop ends in a NullPointerException.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("tap_rc");
             ZipInputStream zip = new ZipInputStream(in)) {
            while (!zip.getNextEntry().getName().equals("ui.twin")) {
            }
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void confirmSavesValuesAndReadConfigPutsThemBack() throws Exception {
        // The start read the bundled saveDataJson.txt back over the layout's values.
        assertTrue(((TCheckBox) find("cbSound")).isChecked());
        assertEquals("玩家", ((TEditText) find("etName")).getText().toString());

        String save = ControlValues.BaseAisScriptUrl + "saveDataJson.txt";
        TCheckBox auto = find("cbAuto");
        TEditText count = find("etCount");
        MSpinner mode = find("spMode");
        auto.setChecked(false);
        count.setText("25");
        mode.setSelection(2);
        // Confirm writes every control's value to saveDataJson.txt and hides the dialog.
        dialog.findViewById(R.id.certain_html5_config_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        String saved = FileIOUtils.readFile2String(save);
        assertTrue(saved, saved.contains("{\"id\":\"cbAuto\",\"isSelect\":\"false\"}"));

        // Changed again, then the service's own readConfig puts the saved values back.
        auto.setChecked(true);
        count.setText("1");
        mode.setSelection(0);
        // readConfig and initConfigData are reached by reflection with access checks turned off.
        Method readConfig = TFloatWinService.class.getDeclaredMethod("readConfig");
        readConfig.setAccessible(true);
        readConfig.invoke(service.get());
        assertFalse(auto.isChecked());
        assertEquals("25", count.getText().toString());
        assertEquals(2, mode.getSelectedItemPosition());

        // A saved position past the spinner's items falls back to the first item.
        FileIOUtils.writeFileFromString(save, saved.replace("\"2\"", "\"7\""));
        readConfig.invoke(service.get());
        assertEquals(0, mode.getSelectedItemPosition());

        // As at the start, the pages are built anew and read before the pager holds them: the
        // saved unchecked cbAuto still applies its event and hides etCount.
        // Children other than the pager and its indicator, even side by side, go at a reload.
        LinearLayout config = dialog.findViewById(R.id.flConfig);
        config.addView(new View(config.getContext()));
        config.addView(new View(config.getContext()));
        Method initConfigData = TFloatWinService.class.getDeclaredMethod("initConfigData");
        initConfigData.setAccessible(true);
        initConfigData.invoke(service.get());
        // Only the pager and its indicator remain after initConfigData.
        assertEquals(2, config.getChildCount());
        readConfig.invoke(service.get());
        dialog.show();
        idle();
        assertEquals(View.GONE, find("etCount").getVisibility());
    }
}
