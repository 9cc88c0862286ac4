/*
 * Keeps a static table from views to script ids, which LoadLayout fills, and a Handler on the main
 * looper that walks the table to change those views' properties. A message's what picks both the
 * view class it may touch and the property to set. Its obj names the target id, and its Bundle
 * holds the value under a key fixed for each code. Every registered view with that id and a
 * matching class is changed, so one message can update several views. Codes outside the switch are
 * dropped before the table is read.
 */
package app.ais.dev;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 脚本界面控件: 控件表和执行 tuiapi 设置消息的 Handler
 */
public class UserActivity extends Activity {

    /**
     * 已注册的控件 (控件 -> 标识), 按注册顺序遍历
     */
    public static Map<View, String> mControlIDList = new LinkedHashMap<>();

    /**
     * 样式词, 下标即 Typeface 的样式值
     */
    private static final List<String> STYLES = Arrays.asList("normal", "bold", "italic", "bold_italic");

    /**
     * 在主线程上把 tuiapi 发来的设置作用到标识为 msg.obj 且类型相符的每个控件上
     */
    public static Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 每个消息只作用于一种控件
            Class<?> kind;
            // kind.isInstance also accepts subclasses, so ImageView codes reach any ImageView
            // subclass and LinearLayout codes reach every tagged LinearLayout, including the row
            // layouts LoadLayout builds.
            switch (msg.what) {
                case 393219: case 393220: case 393221: case 393222:
                    kind = TButton.class;
                    break;
                case 393223: case 393224: case 393225: case 393232: case 393233:
                    kind = TTextView.class;
                    break;
                case 393234: case 393235: case 393236: case 393237: case 393238: case 393268:
                    kind = TEditText.class;
                    break;
                case 393239: case 393269: case 393270:
                    kind = ImageView.class;
                    break;
                case 393248: case 393249: case 393250:
                    kind = TRadioButton.class;
                    break;
                case 393253: case 393254: case 393255:
                    kind = TCheckBox.class;
                    break;
                case 393256: case 393257:
                    kind = WebView.class;
                    break;
                case 393266: case 393267:
                    kind = LinearLayout.class;
                    break;
                default:
                    return;
            }
            Bundle data = msg.getData();
            for (Map.Entry<View, String> item : mControlIDList.entrySet()) {
                View view = item.getKey();
                // obj must equal the registered id string, so a null obj matches nothing. An id
                // shared by views of different classes only reaches the views of this message's
                // kind.
                if (!item.getValue().equals(msg.obj) || !kind.isInstance(view)) {
                    continue;
                }
                switch (msg.what) {
                    case 393220: case 393225: case 393236: case 393248: case 393253: // 字体大小
                        // 与 getTextSize 同为像素, 设置值可原样读回
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getFloat("size"));
                        break;
                    // OR-ing in the alpha byte makes the color opaque: 0x3366CC becomes
                    // 0xFF3366CC, and a missing key reads as 0, which gives opaque black.
                    case 393221: case 393232: case 393237: case 393249: case 393254: // 字体颜色 0x00RRGGBB
                        ((TextView) view).setTextColor(0xFF000000 | data.getInt("color"));
                        break;
                    // An unknown or missing style gives indexOf -1, which is clamped to 0, normal;
                    // 'bold_italic' is index 3, which is Typeface.BOLD_ITALIC.
                    case 393222: case 393233: case 393238: case 393250: case 393255: // 字体样式
                        ((TextView) view).setTypeface(Typeface.defaultFromStyle(Math.max(0, STYLES.indexOf(data.getString("style")))));
                        break;
                    case 393223: // 文本视图文本
                        ((TextView) view).setText(data.getString("value"));
                        break;
                    case 393224: { // 文本视图链接: 整段文本链接到地址
                        String type = data.getString("type");
                        // 'email' adds the mailto: prefix, 'phone' adds the tel: prefix, and any
                        // other type uses the address as given.
                        String scheme = "email".equals(type) ? "mailto:" : "phone".equals(type) ? "tel:" : "";
                        // The span covers the current text, so a later 393223 replaces the text
                        // and drops the link.
                        SpannableString text = new SpannableString(((TextView) view).getText());
                        // The span is set with flags 0; the movement method set after it is what
                        // makes the span respond to taps.
                        text.setSpan(new URLSpan(scheme + data.getString("address")), 0, text.length(), 0);
                        ((TextView) view).setText(text);
                        ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    break;
                    case 393234: // 输入框帮助文本
                        ((TextView) view).setHint(data.getString("hint"));
                        break;
                    // The int goes straight to setInputType, so it must already be Android
                    // InputType bits.
                    case 393235: // 输入框输入类型
                        ((TextView) view).setInputType(data.getInt("number"));
                        break;
                    case 393219: case 393268: case 393267: // 按钮图片, 输入框和线性容器背景
                        // A path that cannot be decoded yields null, which removes the background.
                        view.setBackground(Drawable.createFromPath(data.getString("src")));
                        break;
                    case 393239: // 图片控件图片
                        ((ImageView) view).setImageDrawable(Drawable.createFromPath(data.getString("src")));
                        break;
                    case 393269: case 393270: { // 图片控件常态和按下的图片, 两者都保留
                        ImageView image = (ImageView) view;
                        Drawable up = image.getDrawable();
                        Drawable down = null;
                        if (up instanceof StateListDrawable) {
                            // Reads back a drawable that this case built earlier: index 0 is the
                            // pressed entry and index 1 the wildcard, in the order they are added
                            // below. Any other drawable is kept whole as up.
                            down = ((StateListDrawable) up).getStateDrawable(0);
                            up = ((StateListDrawable) up).getStateDrawable(1);
                        }
                        if (msg.what == 393269) {
                            up = Drawable.createFromPath(data.getString("upsrc"));
                        } else {
                            down = Drawable.createFromPath(data.getString("domsrc"));
                        }
                        // 按下时显示 down (未设置时显示 up), 其余状态显示 up
                        StateListDrawable states = new StateListDrawable();
                        // If only 393270 is sent, up stays the current image and down is the new
                        // file; if only 393269 is sent, the pressed state falls back to up.
                        states.addState(new int[]{android.R.attr.state_pressed}, down != null ? down : up);
                        states.addState(StateSet.WILD_CARD, up);
                        image.setImageDrawable(states);
                    }
                    break;
                    case 393266: // 线性容器背景颜色
                        // Uses the same opaque-alpha rule as the text colors.
                        view.setBackgroundColor(0xFF000000 | data.getInt("color"));
                        break;
                    case 393256: // web视图打开方式: "0" 在本视图内打开, 其余交给系统浏览器
                        ((WebView) view).setWebViewClient("0".equals(data.getString("jumpway")) ? new WebViewClient() : null);
                        break;
                    case 393257: // web视图地址
                        ((WebView) view).loadUrl(data.getString("address"));
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
