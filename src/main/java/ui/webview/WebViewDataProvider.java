/*
 * One static, reassignable HtmlParamBean shared by all callers. Its radio array starts empty
 * rather than null, so it can be iterated without a null check.
 */
package ui.webview;

/**
 * 脚本界面参数的数据源
 */
public class WebViewDataProvider {

    public static HtmlParamBean mHtmlParamBean = new HtmlParamBean();

    public static class HtmlParamBean {
        public RadioControl[] radio = new RadioControl[0];
    }
}
