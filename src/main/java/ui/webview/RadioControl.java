/*
 * Mutable entry of WebViewDataProvider's radio array; all fields are public and start as null and
 * false.
 */
package ui.webview;

/**
 * 单选按钮的数据: 标识, 文本, 是否选中
 */
public class RadioControl {
    public String id;
    public String value;
    public boolean check;
}
