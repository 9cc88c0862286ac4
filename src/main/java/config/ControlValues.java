package config;

import api.ContextUtil;

import java.io.File;

public class ControlValues {

    public static final String   BaseAisUrl  = "/sdcard/funny_debug/";
    /**
     * Evaluated once, when this class is first loaded, so ContextUtil must already return a
     * context by then. It uses the same funny_script/<package>/ layout that T_RuntimeManager
     * builds, but with a fixed /sdcard root. Like localcache, it ends with a separator.
     */
    public static final String   BaseAisScriptUrl  = File.separator + "sdcard" + File.separator + "funny_script"
            + File.separator + ContextUtil.getInstance().getPackageName() + File.separator;
    /**
     * Integer type codes for controls. The codes must stay distinct. Codes 7 to 10 are not
     * assigned, and the numbering resumes at 11.
     */
    public static final int   SpinnerFlag  = 0;     //下拉框
    public static final int   RadioButtonFlag  = 1; //单选框
    public static final int   CheckBoxFlag  = 2;     //多选框
    public static final int   ButtonFlag  = 3;      //按钮
    public static final int   EditTextFlag  = 4;    //输入框
    public static final int   TextViewFlag  = 5;    // 标签
    public static final int   lineFeedFlag  = 6;    // 换行
    public static final int   ImageFlag  = 11;      // 图片
    public static final int   LinearLayoutFlag  = 12; // 布局
    public static final int   TabFlag  = 13;          // tab页

    /**
     * Each Chinese key has an *_en counterpart, and the two should be changed together. These
     * fields are static but not final, so any code can reassign them at runtime. TAGID and
     * TAGID_en hold the same value.
     */
    public static String      TAGID = "Id";            // id
    public static String      TAB = "TAB页";           // TAB页
    public static String      CheckBox = "多选框";    // 多选框
    public static String      Button = "按钮";        // 按钮
    public static String      EditText = "输入框";    // 输入框
    public static String      TextView = "标签";      // 标签
    public static String      Spinner = "下拉框";     // 下拉框
    public static String      Image = "图片框";       // 图片
    public static String      LinearLayout = "布局";  // 布局


    public static String      TAB_en = "TAB";
    public static String      TAGID_en = "Id";            // id
    public static String      CheckBox_en = "CheckBox";       // 多选框
    public static String      Button_en = "Button";           // 按钮
    public static String      TextView_en = "TextView";       // 标签
    public static String      EditText_en = "EditText";       // 输入框
    public static String      Spinner_en = "Spinner";         // 下拉框
    /**
     * Some English keys differ from the field names. Image maps to "ImageView", LinearLayout to
     * "Layout", location to "gravity" and location_text to "textGravity". Look up a key by its
     * value, not by its field name.
     */
    public static String      Image_en = "ImageView";         // 图片
    public static String      LinearLayout_en = "Layout";      // 布局


    public static String      isSelect = "选中";              // 是否选中
    public static String      isSelect_en = "isSelect";              // 是否选中
    public static String      onclick = "点击事件";              // 控件的点击事件
    public static String      onclick_en = "clickListener";      // 控件的点击事件
    public static String      isVisible = "可见";                   // 控件是否可见 gone--不可见  visible---可见 invisible---不可见但有位置
    public static String      isVisible_en = "isVisible";                   // 控件是否可见 gone--不可见  visible---可见 invisible---不可见但有位置
    public static String      defaultValue = "默认值";       // 控件的默认值
    public static String      defaultValue_en = "defaultValue";       // 控件的默认值
    public static String      Title = "标题";
    public static String      Title_en = "title";
    public static String      hintText = "提示文本";     // 控件未输入内容时候的提示文本
    public static String      hintText_en = "hintText";     // 控件未输入内容时候的提示文本
    public static String      defaultText = "默认文本";  // 控件默认显示的文本
    public static String      defaultText_en = "defaultText";  // 控件默认显示的文本
    public static String      width = "宽度";            // 宽度 MATCH_PARENT、WRAP_CONTENT、具体值例如23dp
    public static String      width_en = "width";            // 宽度 MATCH_PARENT、WRAP_CONTENT、具体值例如23dp
    public static String      height = "高度";           // 高度 MATCH_PARENT、WRAP_CONTENT、具体值例如23dp
    public static String      height_en = "height";           // 高度 MATCH_PARENT、WRAP_CONTENT、具体值例如23dp
    public static String      textSize = "字体大小";      // 文本字体大小 sp
    public static String      textSize_en = "textSize";      // 文本字体大小 sp
    public static String      margin = "边距";          // 边距 dp
    public static String      margin_en = "margin";          // 边距 dp
    public static String      textColor = "字体颜色";    // 文本字体颜色 red#000000...
    public static String      textColor_en = "textColor";    // 文本字体颜色 red#000000...
    public static String      backgroundColor = "背景颜色";    // 背景颜色 red#000000...
    public static String      backgroundColor_en = "backgroundColor";    // 背景颜色 red#000000...
    public static String      spinnerList = "列表";      // 下拉框的列表数据
    public static String      spinnerList_en = "spinnerList";      // 下拉框的列表数据
    public static String      location = "位置";         // 按钮或者标签的位置 //LinearLayout 、RelativeLayout 都适用
    public static String      location_en = "gravity";         // 按钮或者标签的位置 //LinearLayout 、RelativeLayout 都适用

    public static String      location_text = "文本位置";         // 按钮或者标签的文本位置 //LinearLayout 、RelativeLayout 都适用
    public static String      location_text_en = "textGravity";         // 按钮或者标签的文本位置 //LinearLayout 、RelativeLayout 都适用

    public static String      path = "路径";         // 路径
    public static String      path_en = "path";         // 路径

    public static String      inputType = "输入类型";  // 输入框的属性 //输入框类型                  0：文本   1：整型   2：小数
    public static String      inputType_en = "inputType";  // 输入框的属性 //输入框类型                  0：文本   1：整型   2：小数

    public static String      type = "类型";
    public static String      type_en = "type";
}
