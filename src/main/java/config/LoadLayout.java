/*
 * Builds pages from a JSON layout file. Each TAB entry becomes a ScrollView around a vertical
 * LinearLayout that addControls fills, and its Title goes to the same index in the title list.
 * addControls creates one view per control object from its type word and nests LinearLayout
 * entries as horizontal rows. It adds each view to its parent and then runs the ordered handler
 * table, one handler for each JSON key present. The tag handler registers views in UserActivity's
 * shared table, and the onclick handler wires checkboxes and spinners to show or hide tagged views
 * across all pages.
 */
package config;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ais.dev.TButton;
import app.ais.dev.TCheckBox;
import app.ais.dev.TEditText;
import app.ais.dev.TTextView;
import app.ais.dev.UserActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldelia.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import configutils.DensityUtil;
import configutils.FileIOUtils;

import configviews.MSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据布局文件(ui.twin, 英文键)生成配置界面: 每个 TAB 页是一个可滚动的竖直页面, 放进 views, 标题放进 titleList
 */
public class LoadLayout {

    /**
     * Receives the view and its key's value as text: primitives are unwrapped, and objects arrive
     * as their JSON text.
     */
    private interface KeyHandler {
        void apply(View view, String value);
    }

    private final Context context;
    /**
     * The setters replace these lists with the caller's lists, which loadLayout then clears and
     * fills in place.
     */
    private List<View> views = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * 指示器、适配器和 ViewPager 由调用者在 loadLayout 之后用 views 和 titleList 设置好
     */
    private ScrollIndicatorView indicator;
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter;
    private ViewPager vpConfig;
    /**
     * 键的处理表, 按此顺序应用(列表要在默认值之前, 选中状态要在点击事件之前)
     */
    private final Map<String, KeyHandler> handlers = new LinkedHashMap<>();

    public LoadLayout(Context context) {
        this.context = context;
        // setVisibility finds views by this tag through findViewWithTag. The table is keyed by
        // view, so one id may cover several views.
        handlers.put(ControlValues.TAGID_en, (v, s) -> {
            v.setTag(s);
            UserActivity.mControlIDList.put(v, s);
        });
        // Applies to every TextView, including buttons, checkboxes and inputs; on an EditText, the
        // later defaultValue handler overwrites it when both keys are present.
        handlers.put(ControlValues.defaultText_en, (v, s) -> {
            if (v instanceof TextView) ((TextView) v).setText(s);
        });
        handlers.put(ControlValues.Title_en, (v, s) -> {
            if (v instanceof MEditText) ((MEditText) v).setEditTitle(s);
            if (v instanceof MSpinner) ((MSpinner) v).setPrompt(s);
        });
        handlers.put(ControlValues.hintText_en, (v, s) -> {
            if (v instanceof TextView) ((TextView) v).setHint(s);
        });
        handlers.put(ControlValues.spinnerList_en, (v, s) -> {
            if (v instanceof MSpinner) {
                // Splitting on an escaped pipe turns 'a|b|c' into three items. The ArrayList copy
                // keeps the adapter's list resizable, which a plain Arrays.asList list is not.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item,
                        R.id.tv_spinner, new ArrayList<>(Arrays.asList(s.split("\\|"))));
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                ((MSpinner) v).setAdapter(adapter);
            }
        });
        handlers.put(ControlValues.defaultValue_en, (v, s) -> {
            if (v instanceof EditText) ((EditText) v).setText(s);
            // The value is a position, so '2' selects the third item; a value that is not a number
            // throws NumberFormatException.
            if (v instanceof MSpinner) ((MSpinner) v).setSelection(Integer.parseInt(s));
        });
        handlers.put(ControlValues.isSelect_en, (v, s) -> {
            // Only the exact text 'true' checks the box. Because onclick runs later, this initial
            // state fires no visibility events.
            if (v instanceof CompoundButton) ((CompoundButton) v).setChecked("true".equals(s));
        });
        // getLayoutParams is already set because addControls adds the view with params before it
        // runs the handlers; size() converts the value.
        handlers.put(ControlValues.width_en, (v, s) -> v.getLayoutParams().width = size(s));
        handlers.put(ControlValues.height_en, (v, s) -> v.getLayoutParams().height = size(s));
        handlers.put(ControlValues.margin_en, (v, s) -> {
            // '12dp' becomes 12 dp in pixels, applied to all four sides.
            int m = DensityUtil.dip2px(context, Float.parseFloat(s.replace("dp", "")));
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(m, m, m, m);
        });
        // Sets the view's position inside its parent LinearLayout as layout gravity, unlike
        // location_text, which places the view's content.
        handlers.put(ControlValues.location_en, (v, s) -> ((LinearLayout.LayoutParams) v.getLayoutParams()).gravity = gravity(s));
        handlers.put(ControlValues.location_text_en, (v, s) -> {
            if (v instanceof TextView) ((TextView) v).setGravity(gravity(s));
            if (v instanceof LinearLayout) ((LinearLayout) v).setGravity(gravity(s));
        });
        handlers.put(ControlValues.textSize_en, (v, s) -> {
            // '14sp' is read as 14 and applied in sp units.
            if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(s.replace("sp", "")));
        });
        handlers.put(ControlValues.textColor_en, (v, s) -> {
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on others.
            if (v instanceof TextView) ((TextView) v).setTextColor(Color.parseColor(s));
        });
        handlers.put(ControlValues.backgroundColor_en, (v, s) -> v.setBackgroundColor(Color.parseColor(s)));
        // Only 'gone' and 'invisible' hide the view; any other value, including a misspelled one,
        // leaves it visible.
        handlers.put(ControlValues.isVisible_en, (v, s) ->
                v.setVisibility("gone".equals(s) ? View.GONE : "invisible".equals(s) ? View.INVISIBLE : View.VISIBLE));
        handlers.put(ControlValues.inputType_en, (v, s) -> {
            // 0 文本, 1 整数, 2 小数
            if (v instanceof EditText) ((EditText) v).setInputType("1".equals(s) ? InputType.TYPE_CLASS_NUMBER
                    : "2".equals(s) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    : InputType.TYPE_CLASS_TEXT);
        });
        handlers.put(ControlValues.path_en, (v, s) -> {
            // The path is relative to BaseAisScriptUrl; a file that cannot be decoded gives a null
            // bitmap and an empty image.
            if (v instanceof ImageView) ((ImageView) v).setImageBitmap(BitmapFactory.decodeFile(ControlValues.BaseAisScriptUrl + s));
        });
        // The onclick value is an object, so it arrives here as JSON text for the bean parsers.
        handlers.put(ControlValues.onclick_en, this::setClickListener);
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public void setIndicator(ScrollIndicatorView indicator) {
        this.indicator = indicator;
    }

    public void setPagerAdapter(IndicatorViewPager.IndicatorPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void setVpConfig(ViewPager vpConfig) {
        this.vpConfig = vpConfig;
    }

    /**
     * 读取布局文件, 每个 TAB 页生成一个页面. keep 为 false 时先清空已有的页面、标题和控件表
     */
    public void loadLayout(LinearLayout root, String path, boolean keep) {
        // With keep true, new pages and titles are appended after the earlier ones, and the old
        // ids stay registered.
        if (!keep) {
            views.clear();
            titleList.clear();
            UserActivity.mControlIDList.clear();
        }
        JsonObject layout = JsonParser.parseString(FileIOUtils.readFile2String(path)).getAsJsonObject();
        // Every TAB entry needs a LinearLayout array of controls and a Title; each page's index in
        // views matches its title's index.
        for (JsonElement tab : layout.getAsJsonArray(ControlValues.TAB_en)) {
            JsonObject tabObject = tab.getAsJsonObject();
            ScrollView page = new ScrollView(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            addControls(content, tabObject.getAsJsonArray(ControlValues.LinearLayout_en));
            // The ScrollView takes the single column as its child, full width and as tall as its
            // content.
            page.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(page);
            titleList.add(tabObject.get(ControlValues.Title_en).getAsString());
        }
    }

    private void addControls(LinearLayout parent, JsonArray controls) {
        for (JsonElement element : controls) {
            JsonObject control = element.getAsJsonObject();
            // Every control needs a type; any word outside the listed ones skips the control and
            // all its keys.
            String type = control.get(ControlValues.type_en).getAsString();
            View view;
            if (type.equals(ControlValues.CheckBox_en)) {
                view = new TCheckBox(context);
            } else if (type.equals(ControlValues.Button_en)) {
                view = new TButton(context);
            } else if (type.equals(ControlValues.TextView_en)) {
                view = new TTextView(context);
            } else if (type.equals(ControlValues.EditText_en)) {
                view = new TEditText(context);
            } else if (type.equals(ControlValues.Spinner_en)) {
                view = new MSpinner(context);
            } else if (type.equals(ControlValues.Image_en)) {
                view = new ImageView(context);
            } else if (type.equals(ControlValues.LinearLayout_en)) {
                // 布局: 横向排列它自己的控件
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The row's own LinearLayout array is built first, recursing to any depth, before
                // the row joins its parent.
                addControls(row, control.getAsJsonArray(ControlValues.LinearLayout_en));
                view = row;
            } else {
                continue;
            }
            // The view is added before the handlers run, so the width, height, margin and location
            // handlers find LinearLayout params to change.
            parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (Map.Entry<String, KeyHandler> handler : handlers.entrySet()) {
                JsonElement value = control.get(handler.getKey());
                // Missing keys and array values are skipped; a number such as 12 reaches its
                // handler as '12'.
                if (value != null && !value.isJsonArray()) {
                    handler.getValue().apply(view, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
    }

    /**
     * 多选框的状态等于 isCheck, 或下拉框选中 postition 时, 每个事件的控件(按 Id 查找)取其 status 为可见性
     */
    private void setClickListener(View view, String json) {
        // CheckBox covers TCheckBox; any other view type gets no listener from onclick.
        if (view instanceof CheckBox) {
            CheckBoxChangeBean bean = CheckBoxChangeBean.objectFromData(json);
            ((CheckBox) view).setOnCheckedChangeListener((buttonView, isChecked) -> {
                for (CheckBoxChangeBean.CheckBoxBean item : bean.getCheckBox()) {
                    // isCheck is compared as text with 'true' or 'false', and every matching
                    // entry's events run in order.
                    if (String.valueOf(isChecked).equals(item.getIsCheck())) {
                        for (CheckBoxChangeBean.CheckBoxBean.EventBean event : item.getEvent()) {
                            setVisibility(event.getId(), event.getStatus());
                        }
                    }
                }
            });
        } else if (view instanceof MSpinner) {
            SpinnerSelectItemBean bean = SpinnerSelectItemBean.objectFromData(json);
            ((MSpinner) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    for (SpinnerSelectItemBean.SpinnerBean item : bean.getSpinner()) {
                        // The position is zero-based and compared as text with postition, so '0'
                        // matches the first item.
                        if (String.valueOf(position).equals(item.getPostition())) {
                            for (SpinnerSelectItemBean.SpinnerBean.EventBean event : item.getEvent()) {
                                setVisibility(event.getId(), event.getStatus());
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void setVisibility(String id, int status) {
        for (View page : views) {
            // Searches every page, including pages kept from earlier loads. findViewWithTag stops
            // at the first match, so a tag repeated within one page changes only its first view.
            View target = page.findViewWithTag(id);
            if (target != null) {
                // status goes straight to setVisibility, so it must be a View constant such as 0
                // for VISIBLE, 4 for INVISIBLE or 8 for GONE.
                target.setVisibility(status);
            }
        }
    }

    private int size(String value) {
        // Only the exact uppercase words map to the constants. Anything else is read as dp, so
        // '120dp' or '120' becomes 120 dp in pixels.
        if ("MATCH_PARENT".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("WRAP_CONTENT".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return DensityUtil.dip2px(context, Float.parseFloat(value.replace("dp", "")));
    }

    /**
     * left、center、right、top、bottom 等词(可用 | 连接)对应 Gravity 的常量
     */
    private static int gravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        for (String word : value.split("\\|")) {
            try {
                // 'center_vertical|right' becomes CENTER_VERTICAL | RIGHT by field lookup. Unknown
                // words add nothing, so a value made only of unknown words gives NO_GRAVITY.
                gravity |= Gravity.class.getField(word.trim().toUpperCase()).getInt(null);
            } catch (ReflectiveOperationException e) {
                // 不认识的词忽略
            }
        }
        return gravity;
    }
}
