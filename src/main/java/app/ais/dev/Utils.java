/*
 * Static helpers for script controls. They give a numeric code for a control class name and a
 * style word for a Typeface. They also rewrite a JSON layout file, replacing the values of
 * ControlValues' base fields with the values of their _en twins, which is the form LoadLayout
 * reads.
 */
package app.ais.dev;

import android.graphics.Typeface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import config.ControlValues;

import configutils.FileIOUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 控件类名对应的类型码: 1 按钮, 2 标签, 3 输入框, 6 多选框, 7 单选框, 其他 0
     */
    public static int getControlType(String className) {
        // Compares fully qualified names, so a simple name, a subclass name or null gives 0.
        if (TButton.class.getName().equals(className)) {
            return 1;
        } else if (TTextView.class.getName().equals(className)) {
            return 2;
        } else if (TEditText.class.getName().equals(className)) {
            return 3;
        } else if (TCheckBox.class.getName().equals(className)) {
            return 6;
        } else if (TRadioButton.class.getName().equals(className)) {
            return 7;
        }
        return 0;
    }

    /**
     * 字体样式: normal, bold, italic, bold_italic
     */
    public static String getTextStyleString(Typeface typeface) {
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        switch (style) {
            case Typeface.BOLD:
                return "bold";
            case Typeface.ITALIC:
                return "italic";
            case Typeface.BOLD_ITALIC:
                return "bold_italic";
            default:
                return "normal";
        }
    }

    /**
     * 把用 ControlValues 中文词写的布局文件(键和控件类型)改写成对应的 *_en 英文词, 英文文件保持不变
     */
    public static void ModUiFile(String path) {
        if (!new File(path).exists()) {
            return;
        }
        Map<String, String> words = new HashMap<>();
        try {
            // Pairs each field X_en with field X and maps X's value to X_en's value. If any base
            // field is missing, the catch returns and leaves the file unchanged.
            for (Field field : ControlValues.class.getFields()) {
                String name = field.getName();
                if (name.endsWith("_en")) {
                    words.put((String) ControlValues.class.getField(name.substring(0, name.length() - 3)).get(null),
                            (String) field.get(null));
                }
            }
        } catch (ReflectiveOperationException e) {
            return;
        }
        // Both trees are printed in compact form, so only a changed word causes a write, and a
        // rewritten file loses its original formatting.
        JsonElement layout = JsonParser.parseString(FileIOUtils.readFile2String(path));
        String text = layout.toString();
        String en = toEnglish(layout, words).toString();
        if (!en.equals(text)) {
            FileIOUtils.writeFileFromString(path, en);
        }
    }

    private static JsonElement toEnglish(JsonElement element, Map<String, String> words) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(toEnglish(item, words));
            }
            return array;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            // Keys outside the map stay as they are; if two keys map to the same word,
            // JsonObject.add keeps the later value.
            String key = words.getOrDefault(entry.getKey(), entry.getKey());
            JsonElement value = entry.getValue();
            // 控件类型的值也是中文词
            if (key.equals(ControlValues.type_en) && value.isJsonPrimitive()) {
                value = new JsonPrimitive(words.getOrDefault(value.getAsString(), value.getAsString()));
            }
            // Nested objects and arrays are rewritten in turn, while primitives and nulls come
            // back unchanged.
            object.add(key, toEnglish(value, words));
        }
        return object;
    }
}
