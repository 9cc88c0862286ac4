/*
 * Groups saved form state into one object, with one list each for check boxes, text inputs and
 * spinners. Getters return the stored lists as they are, and each list stays null until its setter
 * runs.
 */
package config;

import java.util.List;

import savejson.GCheckBoxBean;
import savejson.GEditTextBean;
import savejson.GSpinnerBean;

public class ConfigBean {

    private List<GCheckBoxBean> checkBoxBeans;
    private List<GEditTextBean> editTextBeans;
    private List<GSpinnerBean> spinnerBeans;

    public List<GCheckBoxBean> getCheckBoxBeans() {
        return checkBoxBeans;
    }

    public List<GEditTextBean> getEditTextBeans() {
        return editTextBeans;
    }

    public List<GSpinnerBean> getSpinnerBeans() {
        return spinnerBeans;
    }

    public void setCheckBoxBeans(List<GCheckBoxBean> checkBoxBeans) {
        this.checkBoxBeans = checkBoxBeans;
    }

    public void setEditTextBeans(List<GEditTextBean> editTextBeans) {
        this.editTextBeans = editTextBeans;
    }

    public void setSpinnerBeans(List<GSpinnerBean> spinnerBeans) {
        this.spinnerBeans = spinnerBeans;
    }
}
