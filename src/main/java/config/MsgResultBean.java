/*
 * Plain holder for one control's result: an id, a text value, and visible and selected flags. The
 * fields are package-visible and also exposed through getters and setters.
 */
package config;

public class MsgResultBean {

    String Id;
    String value;
    boolean isVisiable;
    boolean isSelect;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
