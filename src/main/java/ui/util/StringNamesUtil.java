/*
 * Collects the shared constants the app uses to talk to its server and between its screens: keys
 * for request and result data, servlet path suffixes, three-digit status codes, error texts,
 * broadcast and intent names, and the control-type names of script parameter pages. Every field is
 * a literal except REGIST_SERVER_URL_FRONT, which calls GetUrlsConfigUtils.getApkPorts with the
 * COMMON_URL_SERVER key. Java copies literal constants into the classes that read them, so only
 * reading REGIST_SERVER_URL_FRONT runs the class initializer; if that call throws, the first such
 * read fails with ExceptionInInitializerError. A status code only has meaning together with its
 * endpoint, since the same code string recurs with different meanings.
 */
package ui.util;

/**
 * 说明：data时获取的key值
 */

public class StringNamesUtil {
	/**
	 * Shared tag value, so a log filter on "cq" catches every caller that passes this constant.
	 */
	public static final String TAG = "cq";

	public static final String AIS_APP_PACKNAME = "com.ais.script.app.app";
	/**
	 * 手机唯一标示
	 */
	public static final String DEVICE_NO = "deviceNo";
	public static final String DEV_USER_ID = "devUserId";
	/**
	 * 版本号
	 */
	public static final String VERSION_CODE = "verNo";
	/**
	 * 手机MAC
	 */
	public static final String MAC = "mac";
	/**
	 * 右上角标记,如t_t
	 */
	public static final String MARK = "mark";
	/**
	 * 获取脚本与插件列表
	 */
	public static final String SCRIPT_LIST_URL_END = "ScriptServlet";
	/**
	 * 更新脚本与插件
	 */
	public static final String NEW_SCRIPT_VERSION_SERVLET = "UpgradeScriptServlet";
	/**
	 * 更新轮播图
	 */
	public static final String NEW_VERSION_RC_SERVLET = "UpgradeScriptRcServlet";
	/**
	 * 获取app版本
	 */
	public static final String NEW_VERSION_SERVLET = "ais/app/version";
	/**
	 * 轮播图URL后缀
	 */
	public static final String ROTATE_IMAGE_URL_END = "RotationImgServlet";
	/**
	 * 端口配置中通用URL的键
	 */
	public static final String COMMON_URL_SERVER = "common_url_servlet";
	/**
	 * 登录/注册URL/ModifyPwdSecond第一个参数URL
	 */
	public static final String REGIST_SERVER_URL_FRONT = GetUrlsConfigUtils.getApkPorts(COMMON_URL_SERVER);
	/**
	 * 登录服务
	 */
	public static final String LOGIN_SERVER_URL_END = "LoginServlet";
	/**
	 * 注册URL后缀
	 */
	public static final String REGIST_SERVER_URL_END = "RegistServlet";
	/**
	 * 注册短信
	 */
	public static final String REGIST_INFO_SERVER_URL_END = "RegistInfoServlet";
	/**
	 * 密保URL后缀
	 */
	public static final String MODIFY_PWD_SERVLET_URL_END = "ModifyPwdServlet";
	/**
	 * 密保发送验证码
	 */
	public static final String MODIFY_PWD_CODE_SERVLET_URL_END = "ModifyPwdCodeServlet";

	/**
	 * 注册、登录 description
	 */
	public static final String LOGIN_METHOD = "loginMethod";

	/**
	 * 返回为空时的提示信息
	 */
	public static final String RESULT_LOGIN_NULL = "登录result为空!";
	/**
	 * These texts cover objects that came back null; RESULT_NULL's text names the registration
	 * profile-completion result, not a generic result.
	 */
	public static final String RESULT_NULL = "注册完善资料result为空!";
	public static final String CALL_LOGIN_NULL = "callLogin为空!";
	public static final String LOGIN_SERVICE_NULL = "Login services为空!";

	public static final String RESULT_REGIST_NULL = "注册result为空!";
	public static final String RESPONSE_NULL = "response返回为空!";
	public static final String ON_HTTP_RESULT_LISTENER_NULL = "OnHttpResultListener为空!";
	/**
	 * User-facing text rather than a status code; server replies are matched against the
	 * three-digit codes further down.
	 */
	public static final String LOGIN_FAIL = "登录失败!";

	/**
	 * 密保修改
	 */
	public static final String OLD_PWD_VERIFY_FAILURE = "003";
	/**
	 * Keys for the password-protection change request; lookups match exact strings, so "oldPwd"
	 * and "newPwd" must keep their case.
	 */
	public static final String CONTENT = "content";
	public static final String QQ = "qq";
	public static final String OLD_PWD = "oldPwd";
	public static final String NEW_PWD = "newPwd";

	/**
	 * 安卓版开发者模式
	 */
	public static final String DEVELOPER_MODE = "2";
	/**
	 * 安卓版普通用户模式
	 */
	public static final String NORMAL_USER_MODE = "1";
	/**
	 * 安卓版更新强制退出
	 */
	public static final String SCRIPT_UPDATE = "scirpt/ais/apk/rc/upgrade";
	/**
	 * 安卓版更新提示后可退出
	 */
	public static final String SCRIPT_UPDATE_CHECK = "script/ais/apk/rc/details";
	/**
	 * 轮播图更新强制退出
	 */
	public static final String SCRIPT_RC_FORCE_UPDATE = "scirpt/ais/apk/rc/isUpdate";
	/**
	 * 轮播图可退出
	 */
	public static final String SCRIPT_RC_VERSION = "scirpt/ais/apk/rc/version";
	/**
	 * 是否清除数据
	 */
	public static final String SCRIPT_UPDATE_ISCLEAR = "scirpt/ais/apk/rc/cleardata";
	/**
	 * 修改密保专用返回状态码
	 */
	public static final String ALT_PWD_SUCCEED = "000";
	/**
	 * Codes are reused across endpoints: "001" here also means a login parameter error and an
	 * empty password elsewhere, so a code only has meaning together with the servlet that returned
	 * it.
	 */
	public static final String ALT_PWD_PARAM_ERR = "001";

	/**
	 * 修改密保专用返回状态码
	 */
	public static final String USER_PWD_ERR = "003";
	public static final String USER_PWD_NULL = "002";
	/**
	 * USER_PWD_NULL and USER_NOT_EXIST both hold "002"; a reply of "002" equals both, so an
	 * if-else chain over them always takes whichever branch it tests first.
	 */
	public static final String USER_NOT_EXIST = "002";

	/**
	 * 修改密保专用返回状态码
	 */
	public static final String VERIFY_CODE_SUCCESS = "000";// 验证码发送成功
	/**
	 * Codes are three-character zero-padded strings compared by value: a reply of "8" or the int 8
	 * does not equal "008", and == on a string parsed from a response may be false even when the
	 * text matches.
	 */
	public static final String VERIFY_CODE_WRONG = "008";// 验证码错误

	/**
	 * 修改密码专用返回状态码
	 */
	public static final String DATA_ERR_CALL_THE_MANAGER = "003";// 数据异常，请联系管理员
	public static final String PWD_CANNOT_NULL = "001";// 密码不能为空
	
	/**
	 * 轮播图
	 */
	public static final String ROTATE_RESULT_NULL = "轮播图返回Base64的String为空!";
	/**
	 * Key for the Base64 string; ROTATE_RESULT_NULL above is the matching empty-result text.
	 */
	public static final String BASE_64_STR = "base64Str";

	public static final String MARK_INFO = "markInfo";// 第三方登录插件上传登录信息
	public static final String USER_ID = "userId";

	/**********************************************************
	 *********************** 启动脚本以及脚本列表键值对 **********************
	 *********************************************************/
	public static final String SCRIPT_NAME = "scriptName";// 名称
	public static final String SCRIPT_DATE = "scriptDate";// 创建日期
	public static final String SCRIPT_ID = "scriptId";// 脚本ID
	/**
	 * Same text as PHONE, so both constants read or write one map entry.
	 */
	public static final String PHONE_NUM = "phone";
	public static final String SCRIPT_APP_TYPE = "type";
	public static final String TOP_PACK_NAME = "topPackageName";
	/**********************************************************
	 *************************** 软件更新 ***************************
	 *********************************************************/
	public static final String SCRIPT_APP_PACK = "packageName";
	public static final String SCRIPT_APP_PACK_NAME = "pageName";
	/**
	 * Same value as SCRIPT_APP_PACK, so both name one entry, while SCRIPT_APP_PACK_NAME just above
	 * is the different key "pageName".
	 */
	public static final String SCRIPT_APP_PACK_NAME_FULL = "packageName";
	public static final String SCRIPT_APP_VERSION_NAME = "version";

	/**********************************************************
	 *************************** 注册 ***************************
	 *********************************************************/
	public static final String PHONE = "phone";
	public static final String USER_NAME = "name";
	/**
	 * The two name keys differ, "name" against "userName", so one cannot stand in for the other in
	 * a lookup.
	 */
	public static final String USER_NAME_REGIS = "userName";
	public static final String PASS_WORD = "pwd";
	/**
	 * Same text as PASS_WORD, so either constant addresses the same "pwd" entry.
	 */
	public static final String PWD = "pwd";

	/**********************************************************
	 ************** 脚本 ScriptListFragment 接收药丸广播 *****************
	 *********************************************************/
	public static final String SCRIPT_CONFIG_DATES = "scriptConfigDates";
	public static final String FRAGMENT_CODE = "fragment_code";//跳转到参数页面
	/**
	 * The two first-launch keys differ only in suffix, "_flag" against "_param", and address
	 * separate entries.
	 */
	public static final String FIRST_LAUNCH_FLAG = "first_launch_flag";//	软件是否第一次启动
	public static final String FIRST_LAUNCH_PARAM = "first_launch_param";//	配置页面是否第一次启动 
	public static final String PAGE_CODE = "page";//脚本参数页面	
	public static final String SCRIPT_FILE_URL = "scriptFileUrl";
	public static final String SCRIPT_FILE_NAME = "scriptFileName";
	public static final String SCRIPT_ICON_URL = "scriptIconUrl";//图片
	/*******************************************************************************************/

	public static final String AIS_DEBUG_MSG = "ais_debug_msg";// 调试
	public static final String AIS_DEBUG_MSG_VALUE = "ais_debug_msg_value";// 调试

	/**********************************************************
	 ******************* 脚本参数页面 启动按钮 ***********************
	 *********************************************************/
	/**************** component_alt.xml控件类型 打开 关闭 <!--Html页面-->********************/
	public static final String HTML_HIDE_RADIO_CHECK = "hide_radio_check";
	/**
	 * Control-type and action names from component_alt.xml; matching is by whole string, so
	 * "check_box", "check_box_txt" and "radio_check" are three distinct types.
	 */
	public static final String OPEN_HTML5_CONFIG_PG = "open_html5_page";
	public static final String CLOSE_HTML5_CONFIG_PG = "close_html5_page";
	/**
	 * Edit fields use the bare "text" while static labels use "static_text"; a contains or
	 * endsWith test would match both.
	 */
	public static final String HTML_EDIT_TEXT = "text";
	public static final String HTML_STATIC_TEXT = "static_text";
	public static final String HTML_GET_STATIC_TEXT = "get_static_text";
	public static final String HTML_BUTTON = "button";
	public static final String HTML_RADIO = "radio";
	public static final String HTML_CHECKBOX = "check_box";
	public static final String HTML_RADIO_CHECK = "radio_check";
	public static final String HTML_CHECKBOX_TXT = "check_box_txt";
	public static final String GET_HTML_BUTTON_TXT = "get_button_txt";
	public static final String HTML_SELECT = "select";
	public static final String HTML_ALT_PROPERTIES = "alt_properties";

	/**********************************************************
	 *************************** 脚本 ***************************
	 *********************************************************/
	public static final String DOWN_SCRIPT_SERVLET_END = "DownScriptServlet";// 下载脚本后缀
	public static final String SCRIPT_RESULT_NULL = "脚本列表返回Base64的String为空!";

	/**********************************************************
	 ************************* 反馈 *****************************
	 *********************************************************/
	public static final String FEED_BACK_SERVLET = "OpinionServlet";// 反馈问题
	/**********************************************************
	 ************************** 登录 ****************************
	 *********************************************************/
	public static final String LOGIN_PARAM_ERR = "001";// 登录参数异常
	/**
	 * "000" marks success here and is shared by ALT_PWD_SUCCEED, VERIFY_CODE_SUCCESS,
	 * REGISTER_GAIN_VERIFY_CODE_SUCCEED, DOWNLOAD_SEND_SUCC and COMPLETE_MSG_SUCCESS;
	 * FILE_UPLOAD_SUCCESS differs, using "002".
	 */
	public static final String LOGIN_VERIFY_SUCCEED = "000";// 登录 验证 成功

	/**********************************************************
	 **************************** 更新 **************************
	 *********************************************************/
	public static final String INSTALL_FEITIAN = "client/ais/app";//版本更新安装地址

	/**********************************************************
	 ************************** 注册 *****************************
	 *********************************************************/
	public static final String ROLE_PARAM_ERR = "001";// 注册角色参数异常
	/**
	 * ROLE_PARAM_ERR and REGISTER_ROLE_PARAM_ERR both hold "001", and the next two both hold
	 * "002"; within each pair the constants test identically.
	 */
	public static final String REGISTER_ROLE_PARAM_ERR = "001";// 注册角色参数异常
	public static final String REGISTER_PARAM_NOT_NULL = "002";
	public static final String REGISTER_PARAM_CANNOT_NULL = "002";
	public static final String PHONE_NUM_NOT_NULL = "003";// 手机号不能为空
	public static final String REGISTER_GAIN_VERIFY_CODE_SUCCEED = "000";// 注册时，获取验证码成功

	public static final String REGISTER_USER_DATE_ERR = "007";  // 用户注册数据异常，请联系管理员
	public static final String PHONE_NUM_FORMAT_WRONG = "004";// 手机号长度不符合规定
	public static final String PHONE_REGISTED = "005";// 手机号已注册
	public static final String NOT_EXIST_THE_PHONE_MSG = "006";// 该手机号不存在！
	/**
	 * A servlet path suffix despite sitting among registration codes, in the same family as the
	 * other *_URL_END values.
	 */
	public static final String DOWNLOAD_DETAIL_URL_END = "ScriptDetailServlet";// 脚本/台本说明后缀
	public static final String REGISTER_FLAG = "registFlag";// 注册还是修改密保密保标记
	/**
	 * The only value defined for REGISTER_FLAG; it is the string "1", so under equals it never
	 * matches an Integer 1.
	 */
	public static final String REGISTER_FLAG_VALUE = "1";

	/**********************************************************
	 *********************** Service、广播接收器 *********************
	 *********************************************************/
	public static final String DOWNLOAD_FILE_SAVE_LOC_NAME = "AisDownloaded";
	public static final String DOWNLOAD_APP_SAVE_LOC_NAME = "AisAppDownloadLoc";
	/**
	 * Download result codes reuse "000" and "001" with their own meanings for the service and
	 * broadcast path.
	 */
	public static final String DOWNLOAD_SEND_SUCC = "000";// 下载成功
	public static final String DOWNLOAD_SEND_FAIL = "001";// 下载失败
	public static final String COMPLETE_MSG_SUCCESS = "000";// 获取广告百分比接收扫码成功

	public static final String LOGS_SERVLET_END = "LogsServlet";// 启动脚本日志
	public static final String ERROR_LOG_SERVLET = "ScriptErrorLogsServlet";// 脚本出错异常上传
	/**********************************************************
	 ************************** 轮播图 *****************************
	 *********************************************************/
	public static final String SERVER_URL = "server_url";// 获取网络请求相对路径，如LoginServlet
	/**********************************************************
	 ******************* 下载文件后广播接收器回调 ************************
	 *********************************************************/
	public static final String FILE_ID = "scriptid";// 文件ID

	/**********************************************************
	 ************************ 需要调整参数的启动按钮 ************************
	 *********************************************************/
	public static final String FILE_UPLOAD_SUCCESS = "002";// 上传截图成功

	/**********************************************************
	 ************************** 唤起APP ****************************
	 *********************************************************/
	// 传递启动动作
	public static final String AWAKEN_ACTION = "ui.activity.SENDBROADCAST";
	public static final String AWAKEN_ACTION_KEY_MSG = "action_key_msg";
	/**
	 * An int, unlike its neighbours; placed in an Intent as an int extra it must be read back with
	 * getIntExtra, because getStringExtra on it returns null.
	 */
	public static final int AWAKEN_ACTION_MSG = 1;
	public static final String AWAKEN_ACTION_VALUE_MSG = "2";
	/**
	 * The two launch targets, "activity" and "service", are matched as exact lowercase strings.
	 */
	public static final String LAUNCH_ACTIVITY = "activity";
	public static final String LAUNCH_SERVICE = "service";

	/**********************************************************
	 ********************* 静态启动文件加载方法 **********************
	 *********************************************************/
	//准备启动的脚本
	public static final String AIS_SCRIPT = "funny_script";
	public static final String AUTO_LOAD = "auto_load";
	/**********************************************************
	 ********************* 启动app安装地址provider **********************
	 *********************************************************/
	public static final String INSTAll_AUTHORITIES = "com.imodgame.installAPk.provider";// 需与AndroidManifest中provider的authorities一致
	/**********************************************************
	 ****************** 购买脚本辑TY图片获取方法 *********************
	 *********************************************************/
	public static final String GET_TyTSERVLET = "TyTServlet";
	/**********************************************************
	 ******************** 获取设备与平台对应的包名 **********************
	 *********************************************************/
	public static final String GET_PALTFORM_PACKNAMES = "platform/list/json";//对应AIS包的名称
	public static final String PLAT_FORM_TAG = "platform";//对应AIS包的名称

	/**********************************************************
	 ************************ 密码加密 *****************************
	 *********************************************************/
	public static final String MD5_CODE = "md5_code";

	/**********************************************************
	 ************************* 获取apk图片 **************************
	 *********************************************************/
	public static final String APK_AMOUNT_SERVLET = "ApkAmountServlet";
	/**********************************************************
	 ********************* 端口配置文件名称 ***************************
	 *********************************************************/

	public static final String PORT_CONFIG_PROPERTIES = "PortConfig.properties";// 端口配置文件名称

	public static final String MD5_CODE_DEF = "1.0";// 默认秘钥
	/**********************************************************
	 ******************** 购买apk激活码辨别与启动 **********************
	 *********************************************************/
	public static final String PURCHASE_APK_PORT = "purchase_apk_port";
	public static final String PURCHASE_APK_PORT_CD_KEY = "cdKey ";
	/**
	 * Servlet suffix for the activation request, joined to a base URL like the other *Servlet
	 * constants.
	 */
	public static final String PURCHASE_APK_PORT_SERVLET = "CdkeyActivationServlet";
}
