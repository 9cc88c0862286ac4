/*
 * Captures the current state of a config view tree and writes it to a file as JSON. SavaDataToFile
 * clears the three static lists and lets saveUserData walk the tree depth first, adding one bean
 * per CheckBox, EditText and MSpinner. It then puts the lists into configBean, serializes it with
 * Gson, logs the JSON and path, and writes the JSON to the given path. ReadConfig reads the same
 * shape back.
 */
package config;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shizhefei.view.indicator.FixedIndicatorView;

import configutils.FileIOUtils;

import configviews.MSpinner;

import java.util.ArrayList;
import java.util.List;

import savejson.GCheckBoxBean;
import savejson.GEditTextBean;
import savejson.GSpinnerBean;

import ui.util.LogUtils;

public class SaveData {
    private String TAG = "tag";

    /**
     * Static, so every SaveData instance shares these lists.
     */
    static List<GCheckBoxBean> checkBoxBeans = new ArrayList<>();
    static List<GEditTextBean> editTextBeans = new ArrayList<>();
    static List<GSpinnerBean> spinnerBeans = new ArrayList<>();

    private String FALSE = "false";
    private String TRUE = "true";
    ConfigBean configBean = new ConfigBean();

    /**
     * 将界面的数据存到文件中
     */
    public  void SavaDataToFile(ViewGroup rootView, String configFilePath){

        // Clearing first keeps entries from an earlier save out of this file, so the file holds
        // only the widgets seen in this walk.
        checkBoxBeans.clear();
        editTextBeans.clear();
        spinnerBeans.clear();

        saveUserData(rootView);

        configBean.setCheckBoxBeans(checkBoxBeans);
        configBean.setEditTextBeans(editTextBeans);
        configBean.setSpinnerBeans(spinnerBeans);

        Gson gson = new Gson();

        String jsonConfig = gson.toJson(configBean);
        Log.d(TAG, jsonConfig);
        LogUtils.d(configFilePath);
        FileIOUtils.writeFileFromString(configFilePath,jsonConfig);
    }

    /*---------------------------------------自定义方法----------------------------------------------*/

    private void saveUserData(ViewGroup rootView){
        // 获得根控件下的所有控件
        int childCount = rootView.getChildCount();

        // Null children fail every instanceof test, so they are skipped without a separate check.
        for (int i = 0; i < childCount; i++) {
            // 获得子控件
            View view = rootView.getChildAt(i);

            if(view instanceof FixedIndicatorView){
                continue;
            }

            // Uses the same descent rules as the readers: only ViewPager, ScrollView and
            // LinearLayout are entered, and indicator views are skipped.
            if(view instanceof ViewPager){
                saveUserData((ViewPager)view);
            } else if(view instanceof ScrollView){
                saveUserData((ScrollView)view);
            } else if(view instanceof LinearLayout){
                saveUserData((LinearLayout)view);
            } else if(view instanceof CheckBox) {
                GCheckBoxBean bean = new GCheckBoxBean();
                // String.valueOf turns a missing tag into the text "null", so an untagged widget
                // is saved with the id "null".
                bean.setId(String.valueOf(view.getTag()));
                bean.setIsSelect(getSelect(view));
                checkBoxBeans.add(bean);
            } else if(view instanceof EditText) {
                GEditTextBean bean = new GEditTextBean();
                bean.setId(getViewTag(view));
                // Saves only the typed text, so an empty field is saved as an empty string, not as
                // its hint.
                bean.setTitle(getViewTitle(view));
                editTextBeans.add(bean);
            } else if(view instanceof MSpinner) {
                GSpinnerBean bean = new GSpinnerBean();
                bean.setId(getViewTag(view));
                // The position is saved as a decimal string, which ReadConfig parses back with
                // parseInt.
                bean.setSelectItemPosition(getViewSelcet(view));
                spinnerBeans.add(bean);
            }
        }
    }

    private String getViewTag(View view){
        return String.valueOf(view.getTag());
    }

    /**
     * Returns null for any view that is not a TextView. EditText is a TextView, so the caller here
     * always gets text.
     */
    private String getViewTitle(View view){
        String ret = null;

        if( view instanceof TextView){
            ret = String.valueOf(((TextView) view).getText());
        }

        return ret;
    }

    private String getViewSelcet(View view){
        String ret = null;

        if( view instanceof MSpinner){
            ret = String.valueOf(((MSpinner)view).getSelectedItemPosition());
        }

        return ret;
    }

    /**
     * Encodes the checked state as "true" or "false", the values ReadConfig compares against.
     */
    private String getSelect(View view){
        String ret = null;

        if( view instanceof CheckBox){
            boolean r = ((CheckBox)view).isChecked();
            ret = (r ? TRUE : FALSE);
        }

        return ret;
    }
}
