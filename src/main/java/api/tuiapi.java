/*
 * Exposes static getters and setters for named UI controls, so callers address a control by its
 * identifier string instead of by a view reference. Getters take one of three routes: they
 * delegate to OptionUi, they scan UserActivity.mControlIDList for the view registered under the
 * name and read it directly, or they search the radio array held by
 * WebViewDataProvider.mHtmlParamBean. Setters either delegate to OptionUi or
 * TFloatWinService.setControlsValue, or they pack the name and value into a Message for
 * UserActivity.msgHandler, with the name in obj, the value in a Bundle and a separate what code
 * per property. A failed lookup shows a message box through tcapi.msgbox and returns a sentinel:
 * -1 for colours, 0.0f for sizes, a one-character string holding char 0 for text and styles, and
 * false for radio state.
 */
package api;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.ais.dev.TButton;
import app.ais.dev.TCheckBox;
import app.ais.dev.TEditText;
import app.ais.dev.TFloatWinService;
import app.ais.dev.TRadioButton;
import app.ais.dev.TTextView;
import app.ais.dev.UserActivity;
import app.ais.dev.Utils;

import com.jaldelia.R;

import config.OptionUi;

import java.util.Iterator;
import java.util.Map;

import ui.webview.RadioControl;
import ui.webview.WebViewDataProvider;

/**
 * 用户界面相关API
 */
public final class tuiapi {

	/**
	 * 获取下拉列表框被选中项目的索引
	 * 
	 * @param controlName
	 *            下拉列表框标识符
	 * @return 被选中项的索引号
	 */
	public static int getSelectsCheckItemIndex(String controlName) {
		// Any exception from the lookup or from the Integer.valueOf conversion, such as a
		// non-numeric result, is logged and leaves pos at 0, so a failure returns the same value
		// as a selection at index 0.
		int pos = 0;
		try {
			pos = Integer.valueOf(OptionUi.getSelectsCheckItemIndex(controlName));
		} catch (Exception e) {
			Log.d("tag", "错误的传值");
		}
		return pos;
	}

	/**
	 * Pure delegation to OptionUi; no name check or sentinel is applied here, so whatever OptionUi
	 * returns for an unknown name passes through unchanged.
	 */
	public static String getSelectsItemContent(String controlName) {
		return OptionUi.getSelectsItemContent(controlName);
	}

	/**
	 * Button text is read through OptionUi, while the colour, size and style getters below read
	 * the TButton view directly from mControlIDList.
	 */
	public static String getbuttontext(String controlName) {
		return OptionUi.getbuttontext(controlName);
	}

	/**
	 * 获取按钮的字体颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回按钮字体颜色值
	 */
	public static int getbuttontextcolor(String controlName) {
		// Linear scan of the view-to-name map, where the name is the map value, so each lookup
		// costs one pass over the registered controls. If several views share a name, the first
		// one met in iteration order whose type code also matches wins. A null value in the map
		// would throw at toString.
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				// The type check runs after the name match, so a name registered for a view of
				// another type is skipped and the scan continues. The cast below depends on type
				// code 1 only being reported for TButton instances.
				if (Utils.getControlType(item.getKey().getClass().getName()) == 1) {
					TButton button = ((TButton) item.getKey());
					// Both debug lines log the same colour, masked and unmasked, under the
					// T_Lib_JNI tag; they have no effect on the result.
					Log.e("T_Lib_JNI", "0x00FFFFFF&et.getCurrentTextColor()" + ((0x00FFFFFF & button.getCurrentTextColor())));
					Log.e("T_Lib_JNI", "et.getCurrentTextColor()" + button.getCurrentTextColor());
					// Masking with 0x00FFFFFF drops the alpha byte: an opaque red 0xFFFF0000 comes
					// back as 0x00FF0000, which is 16711680. The result always lies in
					// 0..0xFFFFFF, so it can never equal the -1 failure value.
					return ((0x00FFFFFF & button.getCurrentTextColor()));
				}
			}
		}
		// Reached when no entry has both the name and the type code, including a null controlName,
		// since equals(null) is false; the user sees a box and the caller gets -1.
		tcapi.msgbox("错误的控件名称:" + controlName);
		return -1;
	}

	/**
	 * 获取按钮字体大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回按钮字体大小值
	 */
	public static float getbuttontextsize(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 1) {
					// The float from getTextSize is returned as-is, with no rounding or
					// conversion; on failure 0.0f is returned instead.
					return ((TButton) item.getKey()).getTextSize();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return 0.0f;
	}

	/**
	 * 获取按钮字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回按钮字体样式
	 */
	public static String getbuttontextstyle(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 1) {
					// Utils.getTextStyleString turns the view's Typeface into the string form
					// returned here.
					return Utils.getTextStyleString(((TButton) item.getKey()).getTypeface());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		// (char) 0 + "" builds a string of length one containing char 0, not an empty string, so a
		// caller testing isEmpty() will not detect the failure.
		return (char) 0 + "";
	}

	/**
	 * 获取复选框的字体颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回复选框的字体颜色值
	 */
	public static int getcheckboxcolor(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				// Same scan as the button getters, but only entries whose type code is 6 are cast
				// to TCheckBox; a name shared with a control of another type is passed over.
				if (Utils.getControlType(item.getKey().getClass().getName()) == 6) {
					return (0x00FFFFFF & ((TCheckBox) item.getKey()).getCurrentTextColor());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return -1;
	}

	/**
	 * 获取复选框是否为选中状态
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return true 表示选中，false 表示未选中。
	 */
	public static boolean getcheckboxselected(String controlName) {
		// Checked state comes from OptionUi and not from the TCheckBox view, unlike the colour,
		// size and style getters in this group.
		return OptionUi.getcheckboxselected(controlName);

	}

	/**
	 * 获取复选框的字体大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回复选框的字体大小值
	 */
	public static float getcheckboxsize(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 6) {
					// Text size is read straight from the matched TCheckBox view on the calling
					// thread.
					return ((TCheckBox) item.getKey()).getTextSize();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return 0.0f;
	}

	/**
	 * 获取复选框的字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回复选框的字体样式
	 */
	public static String getcheckboxstyle(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 6) {
					return Utils.getTextStyleString(((TCheckBox) item.getKey()).getTypeface());
				}
			}
		}
		// As with the other style getters, failure gives the one-character char-0 string after the
		// message box.
		tcapi.msgbox("错误的控件名称:" + controlName);
		return (char) 0 + "";
	}

	/**
	 * 获取复选框的文本
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回复选框的文本内容
	 */
	public static String getcheckboxtext(String controlName) {
		// Delegates to OptionUi; no lookup in mControlIDList happens here.
		return OptionUi.getcheckboxtext(controlName);

	}

	/**
	 * 获取单行输入框的内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回输入框中的内容
	 */
	public static String getedittext(String controlName) {
		// Input text is fetched through OptionUi, and setedittext writes through OptionUi as well.
		return OptionUi.getedittext(controlName);

	}

	/**
	 * 获取单行输入框的文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回输入框的文本颜色值
	 */
	public static int getedittextcolor(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				// Type code 3 guards the TEditText cast; the colour is masked to 24 bits like the
				// other colour getters.
				if (Utils.getControlType(item.getKey().getClass().getName()) == 3) {
					return (0x00FFFFFF & ((TEditText) item.getKey()).getCurrentTextColor());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return -1;
	}

	/**
	 * 获取单行输入框的文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回输入框的文本大小值
	 */
	public static float getedittextsize(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 3) {
					return ((TEditText) item.getKey()).getTextSize();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return 0.0f;
	}

	/**
	 * 获取单行输入框文本样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回输入框文本样式值
	 */
	public static String getedittextstyle(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 3) {
					return Utils.getTextStyleString(((TEditText) item.getKey()).getTypeface());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return (char) 0 + "";
	}

	/**
	 * 获取单选框文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回单选框文本颜色值，颜色值为0x00FFFFFF &amp; 颜色值
	 */
	public static int getradiobuttoncolor(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 7) {
					return (0x00FFFFFF & ((TRadioButton) item.getKey()).getCurrentTextColor());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return -1;
	}

	/**
	 * 获取单选按钮是否被选中
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return true 表示选中，false 表示未选中。
	 */
	public static boolean getradiobuttonselected(String controlName) {
		// Radio state is not read from a view but from the radio array of
		// WebViewDataProvider.mHtmlParamBean. A null bean, a null array or an empty array all fall
		// straight through to the message box.
		if (WebViewDataProvider.mHtmlParamBean != null && WebViewDataProvider.mHtmlParamBean.radio != null
				&& WebViewDataProvider.mHtmlParamBean.radio.length > 0) {
			for (RadioControl temp : WebViewDataProvider.mHtmlParamBean.radio) {
				// Null slots in the array are skipped, so one missing entry does not stop the
				// search.
				if (temp == null)
					continue;
				// controlName is the receiver here, so a null name throws NullPointerException
				// instead of reaching the message box; the first entry whose id matches is used.
				if (controlName.equals(temp.id)) {
					return temp.check;
				}
			}
		}
		// The message text is loaded from the radio_control_not_found string resource, with the
		// name appended after a space, unlike the fixed text used by the view-based getters.
		tcapi.msgbox(ContextUtil.getInstance().getString(R.string.radio_control_not_found) + " " + controlName);
		return false;
	}

	/**
	 * 获取单选框文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回单选框文本大小值
	 */
	public static float getradiobuttonsize(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				// Size, colour and style for radio buttons come from the TRadioButton view under
				// type code 7, while selection and text come from the web view data bean.
				if (Utils.getControlType(item.getKey().getClass().getName()) == 7) {
					return ((TRadioButton) item.getKey()).getTextSize();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return 0.0f;
	}

	/**
	 * 获取单选框文本样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回单选框文本样式
	 */
	public static String getradiobuttonstyle(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 7) {
					return Utils.getTextStyleString(((TRadioButton) item.getKey()).getTypeface());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return (char) 0 + "";
	}

	/**
	 * 获取单选框文本内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回单选框的文本内容
	 */
	public static String getradiobuttontext(String controlName) {
		if (WebViewDataProvider.mHtmlParamBean != null && WebViewDataProvider.mHtmlParamBean.radio != null
				&& WebViewDataProvider.mHtmlParamBean.radio.length > 0) {
			for (RadioControl temp : WebViewDataProvider.mHtmlParamBean.radio) {
				if (temp == null)
					continue;
				if (controlName.equals(temp.id)) {
					// The entry's value field is returned as the radio text, with the same
					// null-skipping and first-match rule as getradiobuttonselected.
					return temp.value;
				}
			}
		}
		tcapi.msgbox(ContextUtil.getInstance().getString(R.string.radio_control_not_found) + " " + controlName);
		return (char) 0 + "";
	}

	/**
	 * 获取静态文本的文本内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回静态文本的文本内容
	 */
	public static String getstatictext(String controlName) {
		// Static text is served by OptionUi, while gettextview below reads a TTextView from
		// mControlIDList.
		return OptionUi.getstatictext(controlName);

	}

	/**
	 * 获取文本视图文本内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回文本视图中的文本内容
	 */
	public static String gettextview(String controlName) {
		
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 2) {
					// getText() is converted with toString(), so any styling spans are dropped and
					// only plain characters are returned.
					return ((TTextView) item.getKey()).getText().toString();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return (char) 0 + "";
	}

	/**
	 * 获取文本视图文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回文本视图文本颜色值
	 */
	public static int gettextviewcolor(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 2) {
					// Type code 2 guards the TTextView cast for this getter and the two after it.
					return (0x00FFFFFF & ((TTextView) item.getKey()).getCurrentTextColor());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return -1;
	}

	/**
	 * 获取文本视图文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回文本视图文本大小值
	 */
	public static float gettextviewsize(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 2) {
					return ((TTextView) item.getKey()).getTextSize();
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return 0.0f;
	}

	/**
	 * 获取文本视图字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @return 返回文本视图字体样式值
	 */
	public static String gettextviewstyle(String controlName) {
		for (Iterator<Map.Entry<View, String>> it = UserActivity.mControlIDList.entrySet().iterator(); it.hasNext();) {
			Map.Entry<View, String> item = it.next();
			if (item.getValue().toString().equals(controlName)) {
				if (Utils.getControlType(item.getKey().getClass().getName()) == 2) {
					return Utils.getTextStyleString(((TTextView) item.getKey()).getTypeface());
				}
			}
		}
		tcapi.msgbox("错误的控件名称:" + controlName);
		return (char) 0 + "";
	}

	/**
	 * 隐藏控件配置界面
	 * 
	 */
	public static void hideConfigWindow() {
		// Delegates entirely to OptionUi; nothing in this class tracks whether the window is
		// shown.
		OptionUi.hideConfigWindow();
	}

	/**
	 * 设置改变控件的相关属性，为""或null的参数以"null"传递
	 * 
	 * @param imgsrc
	 *            图片路径
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            文本
	 * @param color
	 *            颜色字符串
	 * @param size
	 *            文本大小
	 */
	public static void setControlRelatedPorperties(String imgsrc, String controlName, String text, String color, String size) {
		// Builds one comma-joined string in the order imgsrc, text, color, size, with each null or
		// empty value replaced by the literal null, so it has four fields unless a value itself
		// contains a comma. For example, imgsrc "", text "OK", color null and size "12" give
		// "null,OK,null,12". controlName is passed as a separate argument.
		TFloatWinService.setControlsValue("alt_properties", controlName, ((imgsrc == null || imgsrc.equals("") ? "null" : imgsrc) + ","
				+ (text == null || text.equals("") ? "null" : text) + "," + (color == null || color.equals("") ? "null" : color) + ","
				+ (size == null || size.equals("") ? "null" : size)));
	}

	/**
	 * 根据下拉列表框的标题和列表项目，设置被选中项目
	 * 
	 * @param controlName
	 *            控件标识符字符串
	 * @param item
	 *            选项内容字符串
	 */
	public static void setSelectChosedItem(String controlName, String item) {
		// The selection is made by item content, not by index; OptionUi does the matching.
		OptionUi.setSelectChosedItem(controlName, item);
	}

	/**
	 * 设置控件的可视状态
	 * 
	 * @param controlName
	 *            控件标识符字符串
	 * @param visibility
	 *            false表示设置该控件不可视（隐藏），true表示设置该控件可视
	 */
	public static void setVisibility(String controlName, boolean visibility) {
		// The boolean is handed to OptionUi as given.
		OptionUi.setVisibility(controlName, visibility);
	}

	/**
	 * 设置按钮控件上的图片
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param imgSrc
	 *            图片文件路径
	 */
	public static void setbuttonimage(String controlName, String imgSrc) {
		// Setters of this form do not touch the view. They take a Message from msgHandler, put the
		// control name in obj and the value in a Bundle, and queue it. The call therefore returns
		// before the change is applied, and a getter called right away may still read the old
		// value.
		Message msg = UserActivity.msgHandler.obtainMessage();
		// The what code identifies the property to the receiver; the image path travels under the
		// Bundle key src.
		msg.what = 393219;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("src", imgSrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置通用按钮上的文本内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            在按钮控件上的文本内容
	 */
	public static void setbuttontext(String controlName, String text) {
		OptionUi.setbuttontext(controlName, text);
	}

	/**
	 * 设置按钮字体颜色值
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            颜色值。其值可从 0x00RRGGBB-- 0x00FFFFFF ，RR 代表颜色的红色部分，GG
	 *            代表颜色的绿色部分，BB代表颜色的蓝色部分。
	 */
	public static void setbuttontextcolor(String controlName, int color) {
		// The colour is sent unmasked, but any value read back through getbuttontextcolor has its
		// alpha byte cleared, so 0xFF112233 can only read back as 0x00112233.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393221;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置按钮字体大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param size
	 *            字体大小
	 */
	public static void setbuttontextsize(String controlName, float size) {
		// The float is stored under size and queued without a range check; zero or negative sizes
		// are passed on as given.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393220;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putFloat("size", size);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置按钮字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param style
	 *            样式值
	 */
	public static void setbuttontextstyle(String controlName, String style) {
		// The style string is forwarded verbatim under the style key; the getters produce their
		// style strings through Utils.getTextStyleString.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393222;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("style", style);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置复选框的字体颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            颜色值。其值可从 0x00RRGGBB-- 0x00FFFFFF ，RR 代表颜色的红色部分，GG
	 *            代表颜色的绿色部分，BB代表颜色的蓝色部分。
	 */
	public static void setcheckboxcolor(String controlName, int color) {
		// Checkbox colour uses its own what code but the same color key as the other colour
		// setters.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393254;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置复选框是否为选中状态
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param selected
	 *            值为true时，表示选中复选框，值为false时表示不选中复选框
	 */
	public static void setcheckboxselected(String controlName, boolean selected) {
		// Unlike the checkbox colour, size and style setters, selection state goes through
		// OptionUi and not through the message queue.
		OptionUi.setcheckboxselected(controlName, selected);
	}

	/**
	 * 设置复选框的字体大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param size
	 *            字体大小
	 */
	public static void setcheckboxsize(String controlName, float size) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393253;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putFloat("size", size);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置复选框的字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param style
	 *            样式值
	 */
	public static void setcheckboxstyle(String controlName, String style) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393255;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("style", style);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置复选框的文本
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            设置在复选框上的文本
	 */
	public static void setcheckboxtext(String controlName, String text) {
		// Checkbox text is written through OptionUi, matching getcheckboxtext.
		OptionUi.setcheckboxtext(controlName, text);
	}

	/**
	 * 设置单行输入框的内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            要显示在输入框中的内容
	 */
	public static void setedittext(String controlName, String text) {
		OptionUi.setedittext(controlName, text);

	}

	/**
	 * 设置单行输入框的背景
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param imgsrc
	 *            背景来源
	 */
	public static void setedittextbackground(String controlName, String imgsrc) {
		// The edit-text background travels under src, the same key as the button and layout
		// images, so only the what code tells them apart.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393268;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("src", imgsrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单行输入框的文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            文本颜色值
	 */
	public static void setedittextcolor(String controlName, int color) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393237;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单行输入框帮助文本
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param hint
	 *            要显示在输入框中的帮助文本的内容
	 */
	public static void setedittexthint(String controlName, String hint) {
		// The hint goes under the key hint; a null hint is put into the Bundle as null.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393234;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("hint", hint);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单行输入框的输入法类型
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param InputTypeStatus
	 *            输入类型状态
	 */
	public static void setedittextnumber(String controlName, int InputTypeStatus) {
		// The int goes under the key number, not a key named after the parameter, and is passed
		// through without validation.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393235;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("number", InputTypeStatus);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单行输入框的文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param size
	 *            文本大小
	 */
	public static void setedittextsize(String controlName, float size) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393236;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putFloat("size", size);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单行输入框字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param style
	 *            样式值
	 */
	public static void setedittextstyle(String controlName, String style) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393238;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("style", style);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 根据两个图片控件时将图片源更换函数
	 * 
	 * @param imgFlowName
	 *            控件标识字符串
	 * @param domsrc
	 *            图片路径
	 */
	public static void setimageviewdownsrc(String imgFlowName, String domsrc) {
		// The name here is imgFlowName instead of controlName, but it still travels in obj. The
		// down-state path uses the key domsrc, while setimageviewupsrc uses upsrc with a different
		// what code.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393270;
		msg.obj = imgFlowName;
		Bundle bundle = new Bundle();
		bundle.putString("domsrc", domsrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 图片更换函数
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param imgsrc
	 *            图片路径
	 */
	public static void setimageviewsrc(String controlName, String imgsrc) {
		// Single-image replacement uses the shared src key.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393239;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("src", imgsrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 根据两个图片控件时将图片源更换函数
	 * 
	 * @param imgFlowName
	 *            控件标识字符串
	 * @param upsrc
	 *            图片路径
	 */
	public static void setimageviewupsrc(String imgFlowName, String upsrc) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393269;
		msg.obj = imgFlowName;
		Bundle bundle = new Bundle();
		bundle.putString("upsrc", upsrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置线性容器背景
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param imgsrc
	 *            背景来源
	 */
	public static void setlinearlayoutbackground(String controlName, String imgsrc) {
		// Background image for a layout: it uses the same src key as setedittextbackground and is
		// told apart only by what.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393267;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("src", imgsrc);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置线性容器背景颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            颜色值
	 */
	public static void setlinearlayoutcolor(String controlName, int color) {
		// The layout colour is sent as the int given, with no masking.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393266;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单选框文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            颜色值。其值可从 0x00RRGGBB-- 0x00FFFFFF ，RR 代表颜色的红色部分，GG
	 *            代表颜色的绿色部分，BB代表颜色的蓝色部分。
	 */
	public static void setradiobuttoncolor(String controlName, int color) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393249;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单选按钮是否被选中
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param selected
	 *            true 表示选中，false 表示未选中。
	 */
	public static void setradiobuttonselected(String controlName, boolean selected) {
		// The boolean is turned into the string "true" or "false" for setControlsValue under the
		// radio_check key. The matching getter reads WebViewDataProvider.mHtmlParamBean, not
		// anything this call writes directly.
		TFloatWinService.setControlsValue("radio_check", controlName, selected?"true":"false");
	}

	/**
	 * 设置单选框文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param size
	 *            单选框文本大小值
	 */
	public static void setradiobuttonsize(String controlName, float size) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393248;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putFloat("size", size);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单选框文本样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param style
	 *            单选框文本样式
	 */
	public static void setradiobuttonstyle(String controlName, String style) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393250;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("style", style);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置单选按钮文本
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            文本内容
	 */
	public static void setradiobuttontext(String controlName, String text) {
		// The text is forwarded as-is under the radio key, including null.
		TFloatWinService.setControlsValue("radio", controlName, text);
	}

	/**
	 * 设置静态文本框内容
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param text
	 *            设置在静态文本框上的显示内容
	 */
	public static void setstatictext(String controlName, String text) {
		// Static text is written through OptionUi, the counterpart of getstatictext.
		OptionUi.setstatictext(controlName, text);

	}

	/**
	 * 设置文本视图文本
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param value
	 *            文本视图中的文本内容
	 */
	public static void settextview(String controlName, String value) {
		// Text view content is queued under value, while gettextview reads the view immediately,
		// so a read right after this call may return the previous text.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393223;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置文本视图文本颜色
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param color
	 *            颜色值
	 */
	public static void settextviewcolor(String controlName, int color) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393232;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putInt("color", color);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置文本视图链接
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param linkType
	 *            链接类型
	 * @param linkAddress
	 *            链接地址
	 */
	public static void settextviewlinkmode(String controlName, String linkType, String linkAddress) {
		// Two Bundle entries travel in one message: the link type under type and the target under
		// address.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393224;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("type", linkType);
		bundle.putString("address", linkAddress);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置文本视图文本大小
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param size
	 *            文本视图大小值
	 */
	public static void settextviewsize(String controlName, float size) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393225;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putFloat("size", size);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置文本视图字体样式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param style
	 *            文本视图字体样式值
	 */
	public static void settextviewstyle(String controlName, String style) {
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393233;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("style", style);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置web视图控件新地址导航
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param address
	 *            网页URL地址
	 */
	public static void setwebviewaddress(String controlName, String address) {
		// The URL is forwarded without validation under address; it shares that key with
		// settextviewlinkmode but uses a different what code.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393257;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("address", address);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}

	/**
	 * 设置web视图控件打开应用方式
	 * 
	 * @param controlName
	 *            控件标识字符串
	 * @param jumpway
	 *            打开方式
	 */
	public static void setwebviewjumpway(String controlName, String jumpway) {
		// The open-mode string goes under jumpway and is not checked against any set of values
		// here.
		Message msg = UserActivity.msgHandler.obtainMessage();
		msg.what = 393256;
		msg.obj = controlName;
		Bundle bundle = new Bundle();
		bundle.putString("jumpway", jumpway);
		msg.setData(bundle);
		UserActivity.msgHandler.sendMessage(msg);
	}
}
