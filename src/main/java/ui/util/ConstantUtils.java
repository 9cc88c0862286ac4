/*
 * Holds shared constants: integer codes, key and name strings, file suffixes, relative request
 * paths, and two storage paths built when the class loads. Most fields are static final. The
 * others are plain static fields that any code can reassign at runtime, and pk starts null, with
 * nothing here setting it. Reading a compile-time constant such as NEW_VERSION is inlined by the
 * compiler and does not load the class, while reading a non-constant field such as spLogin runs
 * the static initializer and with it the path lookups below.
 */
package ui.util;

import android.os.Environment;

import api.ContextUtil;

import java.io.File;
import java.security.PublicKey;

public class ConstantUtils {
    public static final int NEW_VERSION = 0;
    public static final int OLD_VERSION = 1;
    /**
     * 0用户自己的脚本版本 1第三方脚本版本
     */
    public static final int THIRD_SCRIPT = 0;
    public static final int ZD_SCRIPT = 1;
    public static final String SPUser = "user";
    public static final String SPUser_Token = "userToken";
    public static final String SPUuse_Id = "userId";
    public static final String SPUser_Name = "userName";
    public static final String SPUser_Script_Count = "scriptCount";

    public static final String SPOption = "option";
    public static final String SPAccount = "account";
    public static final String SPAccount_EAMIL = "email";
    public static final String SPAccount_PWD = "pwd";
    public static final String SPFloatWindowFlag = "floatWindowFlag";
    public static final String spIsStartApp = "IsStartApp_sp";
    public static final String spIsStartApp_flag = "IsStartApp_flag_sp";
    public static final String spInput = "inputMethod";
    public static final String spInput_defualt_input = "default_input";
    public static final String spScript = "script";
    public static final String spScriptVersion = "scriptVersion";

    /**
     * Unlike the keys above these are not final, so their values can be replaced at runtime.
     */
    public static String spLogin_UserId = "UserId";
    public static String spLogin_Phone = "Phone";
    public static String spLogin_Status = "loginStatus";


    /**
     * The only negative code here, kept apart from the 0 and 1 values above.
     */
    public static final int HEAD_TEXT = -1;
    public static final String ZIP = ".zip";
    public static final String APK = ".apk";
    public static final String UTF8 = "utf-8";
    public static final String Md5Error = "000001";
    public static final String thirdApkName = "ThirdApk";
    public static final String spInstallFt = "install_ft_sp";
    public static final String spInstallFt_isInstalled = "install_ft_installed_sp";
    public static String spLogin = "Login";
    public static String spThirdApkVersion = "thirdApkVersionCode";

    /**
     * Built from the public Downloads directory plus a fixed subfolder, ending in a separator so a
     * file name can be appended directly. It is computed once and is not created here.
     */
    public static String DownloadUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "IModGames" + File.separator;
    /**
     * Needs ContextUtil.getInstance() to return a usable context when the class initializes. If
     * this throws, class initialization fails and the class stays unusable for the rest of the
     * process.
     */
    public static String FileBaseUrl = ContextUtil.getInstance().getFilesDir() + File.separator + "imod" + File.separator;

    public static String DownloadAuthorities = "com.imodgames.installAPk.provider";
    public static String spSearch = "search";
    public static String spSearch_search = "search_content";

    public static final String SP_SCRIPT_AD = "sp_script_ad";
    public static final String SP_SCRIPT_AD_TIME = "sp_script_ad_time";
    public static final String SP_SCRIPT_AD_END_TIME = "sp_script_ad_end_time";
    public static final String SP_SCRIPT_AD_LAND_CONTENT = "sp_script_ad_land_content";
    public static final String SP_SCRIPT_AD_PORTRAIT_CONTENT = "sp_script_ad_portrait_content";
    public static PublicKey pk = null;

    /**
     * 搜索游戏
     */
    public static final String Search = "scirpt/game/search/name";
    /**
     * 热搜游戏
     */
    public static final String hotSearch = "scirpt/game/hot/search";
    /**
     * 游戏列表
     */
    public static final String GameList = "scirpt/game/and/apk/count";
    /**
     * 平台rc发版
     */
    public static final String GetRcVersion = "scirpt/ais/apk/id/rc/version";
    /**
     * 获取rc详情
     */
    public static final String rcFromGame = "scirpt/game/to/apk/rc";
    /**
     * 版本更新
     */
    public static final String VersionUpdate = "client/aisApp/channel/version/updated";
    /**
     * 脚本安装次数
     */
    public static final String ScriptAmout = "scirpt/aisapp/day/amout";
    /**
     * 脚本安装数
     */
    public static final String APKAmount = "client/ais/app/day/activity";
    /**
     * 渠道类型-脚本安装次数
     */
    public static final String APKAmountChannel = "script/aisapp/channel/amount";

    /**
     * Three related fixed strings sharing one prefix: a name, an identifier and an icon address.
     */
    public static final String FT_HSS = "feitianhss";
    public static final String FT_HSS_GAMEID = "402881485e84a6d3015e84b375120003";
    public static final String FT_HSS_GAMEICON = "http://cdn.example:7777/2018/5/20/script/2018070004073648417.png";
}
