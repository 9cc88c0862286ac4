/*
 * Lets other code read and change widgets in the config window by their tag string, with the
 * static view field as the root of the tree. Setters wrap the id and value in a MsgResultBean and
 * post it to mHandler. Its handleMessage turns each message code into a type string for
 * setOptionByIdConfig, so a change happens later on the handler's thread, not during the call.
 * Getters run getOptionByIdConfig directly on the caller's thread under the class lock, after
 * setting the shared result field to "error". Both walks descend the same container types and pick
 * a widget by its class and its tag.
 */
package config;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.ContextUtil;

import app.ais.dev.TFloatWinService;

import com.jaldelia.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

import configviews.MSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语言互调类
 */

public class OptionUi {

  // 获取输入框中的内容
  private static final int getEdittext_int = 0;
  // 设置输入框中的内容
  private static final int setEdittext_int = 1;
  // 获取文本框中的内容
  private static final int getStaticText_int = 2;
  // 设置文本框中的内容
  private static final int setStaticText_int = 3;
  // 设置按钮的背景文字
  private static final int setBtnText_int = 4;
  // 获取按钮的背景文字
  private static final int getBtnText_int = 5;
  // 设置多选框的背景文字
  private static final int setCheckBoxText_int = 6;
  // 获取多选框的背景文字
  private static final int getCheckBoxText_int = 7;
  // 设置多选框的状态是否选中
  private static final int setCheckBoxCheck_int = 8;
  // 获取多选框的状态是否选中
  private static final int getCheckBoxCheck_int = 9;
  // 获取列表项选择的内容
  private static final int getSpinnerItemText_int = 10;
  // 设置列表项的内容
  private static final int setSpinnerListText_int = 11;
  // 设置控件是否可见
  private static final int setVisable_int = 12;
  // 获取列表项选中项的索引
  private static final int getSelectsCheckItemIndex_int = 13;
  // 关闭悬浮对话框
  private static final int setConfigWindowGone_int = 14;

  /**
   * These strings stand in for booleans because setOptionByIdConfig takes every value as a String.
   * "true" means checked or VISIBLE, and any other value means unchecked or GONE.
   */
  private final static String FALSE = "false";
  private final static String TRUE = "true";
  /**
   * Default that getedittext and getSelectsCheckItemIndex return when the lookup throws.
   */
  private final static String intNum = "0";

  /**
   * Type strings passed to the two walks. Each names one read or write, and a walk acts on a
   * tagged widget only when the widget's class fits that type.
   */
  private final static String getEdittext = "getEdittext";
  private final static String setEdittext = "setEdittext";
  private final static String getStaticText = "getStaticText";
  private final static String setStaticText = "setStaticText";
  private final static String setBtnText = "setBtnText";
  private final static String getBtnText = "getBtnText";
  private final static String setCheckBoxText = "setCheckBoxText";
  private final static String getCheckBoxText = "getCheckBoxText";
  private final static String setCheckBoxCheck = "setCheckBoxCheck";
  private final static String getCheckBoxCheck = "getCheckBoxCheck";
  private final static String getSpinnerItemText = "getSpinnerItemText";
  private final static String setSpinnerListText = "setSpinnerListText";
  private final static String getSelectsCheckItemIndex = "getSelectsCheckItemIndex";
  private final static String setVisable = "setVisable";
  /**
   * Written into result before each getter walk, so a lookup that matches no tag returns "error".
   */
  private final static String ERROR = "error";
  private final static String nullText = "null";
  /**
   * Shared by all lookups. Nested calls write their match here and their return value is ignored,
   * so the outermost call sees it only through this field. The getters that reset it are
   * synchronized, so calls from different threads take turns with it.
   */
  private static String result = null;

  /**
   * Root of the widget tree that every getter and every handled setter walks, so it must be
   * assigned first. While it is null, setters do nothing and getters return an empty string.
   */
  @SuppressLint("StaticFieldLeak")
  public static ViewGroup view;

  /**
   * Built with the no-argument constructor, so it is bound to the Looper of the thread that first
   * initializes OptionUi, and all widget writes run there in the order they were posted. A getter
   * called right after a setter may still see the old value, because the write is only queued.
   */
  @SuppressLint("HandlerLeak")
  private static Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {

      MsgResultBean obj = (MsgResultBean) msg.obj;

      // A message with a null payload is dropped, so every sender must attach a bean, even one
      // that carries nothing.
      if (obj == null) {
        return;
      }

      switch (msg.what) {
        case setEdittext_int:
          setOptionByIdConfig(view, obj.getId(), obj.getValue(), setEdittext);
          break;
        case setStaticText_int:
          setOptionByIdConfig(view, obj.getId(), obj.getValue(), setStaticText);
          break;
        case setBtnText_int:
          setOptionByIdConfig(view, obj.getId(), obj.getValue(), setBtnText);
          break;
        case setCheckBoxText_int:
          setOptionByIdConfig(view, obj.getId(), obj.getValue(), setCheckBoxText);
          break;
        case setCheckBoxCheck_int:
          // The bean's boolean is turned into "true" or "false" because the walk accepts only
          // strings.
          setOptionByIdConfig(view, obj.getId(), obj.isSelect() ? TRUE : FALSE, setCheckBoxCheck);
          break;
        case setSpinnerListText_int:
          setOptionByIdConfig(view, obj.getId(), obj.getValue(), setSpinnerListText);
          break;
        case setVisable_int:
          setOptionByIdConfig(view, obj.getId(), obj.isVisiable() ? TRUE : FALSE, setVisable);
          break;
        case setConfigWindowGone_int:
          // Closes the dialog through TFloatWinService without walking any widgets.
          TFloatWinService.dismissDialog();
          break;
        default:
          break;
      }
    }
  };

  /**
   * True only when the argument is a View whose tag equals s, so a view with no tag never matches.
   * The type parameter lets callers pass any View subclass without a cast.
   */
  private static <T> boolean isViewTag(T view, String s) {
    return ((view instanceof View) && ((View) view).getTag() != null) && ((View) view).getTag()
        .equals(s);
  }

  /**
   * Returns the selected position of the MSpinner tagged id as a string, "error" if no tag
   * matches, and "0" if the walk throws.
   */
  public static synchronized String getSelectsCheckItemIndex(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getSelectsCheckItemIndex);
    } catch (Exception e) {
      return intNum;
    }
  }

  /**
   * Returns the tagged MSpinner's selected item through String.valueOf. If an exception occurs, it
   * returns the id itself.
   */
  public static synchronized String getSelectsItemContent(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getSpinnerItemText);
    } catch (Exception e) {
      return id;
    }
  }

  /**
   * Only the exact string "true" counts as checked, so the "error" from an unmatched id also
   * yields false.
   */
  public static synchronized boolean getcheckboxselected(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getCheckBoxCheck).equals(TRUE);
    } catch (Exception e) {
      return false;
    }
  }

  public static synchronized String getcheckboxtext(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getCheckBoxText);
    } catch (Exception e) {
      return id;
    }
  }

  public static synchronized String getbuttontext(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getBtnText);
    } catch (Exception e) {
      return id;
    }
  }

  /**
   * Returns the field's text, or its hint when the text is empty, and "0" if an exception occurs.
   */
  public static synchronized String getedittext(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getEdittext);
    } catch (Exception e) {
      return intNum;
    }
  }

  /**
   * Returns the text of the tagged plain TextView, or the id if an exception occurs.
   */
  public static synchronized String getstatictext(String id) {
    try {
      result = ERROR;
      return getOptionByIdConfig(view, id, getStaticText);
    } catch (Exception e) {
      return id;
    }
  }

  /**
   * Queues a visibility change: true shows the view, and false sets it GONE so it takes no layout
   * space.
   */
  public static void setVisibility(String id, boolean visiable) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setVisiable(visiable);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setVisable_int, bean);
      mHandler.sendMessage(message);
    }
  }

  public static void setcheckboxselected(String id, boolean select) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setSelect(select);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setCheckBoxCheck_int, bean);
      mHandler.sendMessage(message);
    }
  }

  public static void setcheckboxtext(String id, String text) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setValue(text);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setCheckBoxText_int, bean);
      mHandler.sendMessage(message);
    }
  }

  public static void setbuttontext(String id, String text) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setValue(text);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setBtnText_int, bean);
      mHandler.sendMessage(message);
    }
  }

  public static void setedittext(String id, String text) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setValue(text);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setEdittext_int, bean);
      mHandler.sendMessage(message);
    }
  }

  public static void setstatictext(String id, String text) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setValue(text);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setStaticText_int, bean);
      mHandler.sendMessage(message);
    }
  }

  /**
   * selectItems is a "|"-separated list that replaces the spinner's items. For example, "Low|High"
   * gives two entries.
   */
  public static void setSelectChosedItem(String id, String selectItems) {
    MsgResultBean bean = new MsgResultBean();
    bean.setId(id);
    bean.setValue(selectItems);
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setSpinnerListText_int, bean);
      mHandler.sendMessage(message);
    }
  }

  /**
   * Sends an empty bean rather than null because handleMessage ignores messages whose obj is null.
   */
  public static void hideConfigWindow() {
    MsgResultBean bean = new MsgResultBean();
    if (mHandler != null) {
      Message message = mHandler.obtainMessage(setConfigWindowGone_int, bean);
      mHandler.sendMessage(message);
    }
  }


  /**
   * 根据Id设置某个控件的值
   */
  public static void setOptionByIdConfig(ViewGroup rootLayout, String id, String name,
      String type) {
    // A null root turns every queued setter into a no-op.
    if (rootLayout == null) {
      return;
    }
    // 获得根控件下的所有控件
    int childCount = rootLayout.getChildCount();

    // 遍历每个子控件
    for (int i = 0; i < childCount; i++) {
      // 获得子控件
      View view = rootLayout.getChildAt(i);
      if (view == null) {
        return;
      }
      // Indicator views are skipped along with all of their children.
      if (view instanceof FixedIndicatorView) {
        continue;
      }

      // Only ViewPager, ScrollView and LinearLayout are descended into, so widgets inside any
      // other container type are never reached. CheckBox is tested before Button and TextView, and
      // EditText before TextView, because CheckBox extends Button and both extend TextView.
      // Reordering these branches would send those widgets to the wrong branch.
      if (view instanceof ViewPager) {
        setOptionByIdConfig((ViewPager) view, id, name, type);
      } else if (view instanceof ScrollView) {
        setOptionByIdConfig((ScrollView) view, id, name, type);
      } else if (view instanceof LinearLayout) {
        setOptionByIdConfig((LinearLayout) view, id, name, type);
      } else if (view instanceof CheckBox) {
        CheckBox mCheckBox = (CheckBox) view;
        if (isViewTag(mCheckBox, id) && type.equals(setCheckBoxText)) {
          mCheckBox.setText(name);
        } else if (isViewTag(mCheckBox, id) && type.equals(setCheckBoxCheck)) {
          mCheckBox.setChecked(name.equals(TRUE));
        }
      } else if (view instanceof EditText) {
        EditText mEditText = (EditText) view;
        if (isViewTag(mEditText, id) && type.equals(setEdittext)) {
          mEditText.setText(name);
        }
      } else if (view instanceof MSpinner) {
        MSpinner mSpinner = (MSpinner) view;
        if (isViewTag(mSpinner, id) && type.equals(setSpinnerListText)) {
          ArrayList<String> arrayAdapters = new ArrayList<>();
          // split takes a regex, so the bar is escaped. Trailing empty parts are dropped, so
          // "A|B|" yields two items.
          List<String> list = Arrays.asList(name.split("\\|"));
          arrayAdapters.addAll(list);
          // Each update builds a new adapter on ContextUtil's context, using the project's item
          // and dropdown layouts.
          ArrayAdapter<String> adapter =
              new ArrayAdapter<>(ContextUtil.getInstance(), R.layout.simple_spinner_item,
                  R.id.tv_spinner, arrayAdapters);
          adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
          mSpinner.setAdapter(adapter);
        }
      } else if (view instanceof Button) {
        Button mBtn = (Button) view;
        if (isViewTag(mBtn, id) && type.equals(setBtnText)) {
          mBtn.setText(name);
        }
      } else if (view instanceof TextView) {
        TextView mTv = (TextView) view;
        if (isViewTag(mTv, id) && type.equals(setStaticText)) {
          mTv.setText(name);
        }
      }

      // Visibility is checked for every tagged view after the type branch, so it applies to
      // LinearLayouts as well as widgets, but not to ScrollView or ViewPager. The walk does not
      // stop at a match, so every view carrying the tag is updated.
      if (!(view instanceof ScrollView)
          && !(view instanceof ViewPager)
          && isViewTag(view, id)
          && type.equals(setVisable)) {
        view.setVisibility(name.equals(TRUE) ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * 根据Id返回某个控件的值
   */
  public static  String getOptionByIdConfig(ViewGroup rootLayout, String id,
      String type) {
    // Returns "" rather than result for a null root, so getters then yield an empty string instead
    // of "error".
    if (rootLayout == null) {
      return "";
    }
    int childCount = rootLayout.getChildCount();

    for (int i = 0; i < childCount; i++) {
      // 获得子控件
      View view = rootLayout.getChildAt(i);
      if (view == null) {
        break;
      }
      if (view instanceof FixedIndicatorView) {
        continue;
      }

      if (view instanceof ViewPager) {
        getOptionByIdConfig((ViewPager) view, id, type);
      } else if (view instanceof ScrollView) {
        getOptionByIdConfig((ScrollView) view, id, type);
      } else if (view instanceof LinearLayout) {
        getOptionByIdConfig((LinearLayout) view, id, type);
      } else if (view instanceof CheckBox) {
        CheckBox mCheckBox = (CheckBox) view;
        // The first matching widget in depth-first order wins. Its value is stored in result
        // before returning, so an enclosing call can pick it up.
        if (type.equals(getCheckBoxText) && isViewTag(mCheckBox, id)) {
          result = String.valueOf(mCheckBox.getText());
          return result;
        } else if (type.equals(getCheckBoxCheck) && isViewTag(mCheckBox, id)) {
          result = mCheckBox.isChecked() ? TRUE : FALSE;
          return result;
        }

      } else if (view instanceof EditText) {
        EditText mEditText = (EditText) view;
        if (isViewTag(mEditText, id) && type.equals(getEdittext)) {
          // An empty field falls back to its hint, so a field showing only the hint "10" reads as
          // "10".
          if (TextUtils.isEmpty(mEditText.getText())) {
            result = mEditText.getHint().toString();
            return result;
          }
          result = String.valueOf(mEditText.getText());
          return result;
        }
      } else if (view instanceof MSpinner) {
        MSpinner mSpinner = (MSpinner) view;
        if (isViewTag(mSpinner, id) && type.equals(getSpinnerItemText)) {
          result = String.valueOf(mSpinner.getSelectedItem());
          return result;
        } else if (isViewTag(mSpinner, id) && type.equals(getSelectsCheckItemIndex)) {
          result = String.valueOf(mSpinner.getSelectedItemPosition());
          return result;
        }
      } else if (view instanceof Button) {
        Button mBtn = (Button) view;
        if (isViewTag(mBtn, id) && type.equals(getBtnText)) {
          result = String.valueOf(mBtn.getText());
          return result;
        }
      } else if (view instanceof TextView) {
        TextView mTv = (TextView) view;
        if (isViewTag(mTv, id) && type.equals(getStaticText)) {
          result = String.valueOf(mTv.getText());
          return result;
        }
      }
    }

    // Reached when this level has no match. result then holds a nested call's match, or the
    // "error" that the getter set.
    return result;
  }

  /**
   * Drops every pending message, including queued widget writes and a queued hide.
   */
  public static void removeHandler() {
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }

}
