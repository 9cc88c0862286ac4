/*
 * Data holder that pairs a postion string with a list of WidgetBean entries, each holding an id
 * and a status string.
 */
package config;

import java.util.List;

public class SpinnerBean {

    private String postion;

    private List<WidgetBean> widgetBeans;

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public List<WidgetBean> getWidgetBeans() {
        return widgetBeans;
    }

    public void setWidgetBeans(List<WidgetBean> widgetBeans) {
        this.widgetBeans = widgetBeans;
    }
}
