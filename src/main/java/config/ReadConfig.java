/*
 * Restores saved widget state. readConfig parses a JSON file into a ConfigBean and appends its
 * checkbox, edit text and spinner entries to the instance lists. setConfig then walks a view tree
 * and applies each entry to the widget whose tag equals the entry's id. readConfig must run first,
 * or setConfig finds no entries and changes nothing; the file shape matches what SaveData writes.
 */
package config;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.shizhefei.view.indicator.FixedIndicatorView;

import configutils.FileIOUtils;

import configviews.MSpinner;

import java.util.ArrayList;
import java.util.List;

import savejson.GCheckBoxBean;
import savejson.GEditTextBean;
import savejson.GSpinnerBean;

public class ReadConfig {

    private String FALSE = "false";
    private String TRUE = "true";
    private List<GCheckBoxBean> configCheckboxBeans = new ArrayList<>();
    private List<GEditTextBean> configEditTextBeans = new ArrayList<>();
    private List<GSpinnerBean>  configSpinnerBeans = new ArrayList<>();

    /**
     * Entries are appended, not replaced, so reading twice keeps the older entries. For checkboxes
     * and edit texts, the first match in list order wins.
     */
    public void readConfig(String configFilePath){
        Gson gson = new Gson();
        ConfigBean configBean = gson.fromJson(FileIOUtils.readFile2String(configFilePath)
                ,ConfigBean.class);
        configCheckboxBeans.addAll(configBean.getCheckBoxBeans());
        configEditTextBeans.addAll(configBean.getEditTextBeans());
        configSpinnerBeans.addAll(configBean.getSpinnerBeans());
    }

    public void setConfig(ViewGroup defaulView){

        if(defaulView == null){
            return;
        }
        // 获得根控件下的所有控件
        int childCount = defaulView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // 获得子控件
            View view = defaulView.getChildAt(i);
            if(view == null){
                return;
            }
            if(view instanceof FixedIndicatorView){
                continue;
            }

            // Descends only into ViewPager, ScrollView and LinearLayout, and skips indicator views
            // along with their children.
            if(view instanceof ViewPager){
                setConfig((ViewPager)view);
            } else if(view instanceof ScrollView){
                setConfig((ScrollView)view);
            } else if(view instanceof LinearLayout){
                setConfig((LinearLayout)view);
            } else if(view instanceof CheckBox){
                // Only the value "true" checks the box; any other value unchecks it.
                for (GCheckBoxBean bean:configCheckboxBeans) {
                    if(view.getTag().equals(bean.getId())){
                        ((CheckBox)view).setChecked(bean.getIsSelect().equals(TRUE));
                        break;
                    }
                }
            } else if(view instanceof EditText){
                for (GEditTextBean bean:configEditTextBeans) {
                    if(view.getTag().equals(bean.getId())){
                        ((EditText)view).setText(bean.getTitle());
                        break;
                    }
                }
            } else if(view instanceof MSpinner){
                for (GSpinnerBean bean:configSpinnerBeans) {
                    if(view.getTag().equals(bean.getId())){
                        // A saved position beyond the adapter falls back to 0. With 3 items and
                        // position 3, the test 3 < 4 holds, so the first item is chosen. The
                        // position is stored as a string, so a non-numeric value makes parseInt
                        // throw.
                        int count = ((MSpinner)view).getAdapter().getCount();
                        if(count < Integer.parseInt(bean.getSelectItemPosition())+1){
                            ((MSpinner)view).setSelection(0);
                            continue;
                        }
                        ((MSpinner)view).setSelection(Integer.parseInt(bean.getSelectItemPosition()));
                    }
                }
            }

        }
    }
}
