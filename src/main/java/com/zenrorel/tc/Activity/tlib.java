package com.zenrorel.tc.Activity;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * JNI bindings for the native library "tlib". Every native method here needs a matching exported
 * symbol in that library. Otherwise the first call throws UnsatisfiedLinkError.
 */
public class tlib {
	static {
		// Runs once, when the class is first initialised. On Android it loads libtlib.so. If the
		// library is missing, class initialisation fails and no method here can be used.
		System.loadLibrary("tlib");
	}

	public static native void StopConnect();

	/**
	 * 验证Jar包服务是否失效
	 * 1 可用
	 * 0 不可用
	 */
	public static native int detectJarServer();

	/**
	 * 获取Jar包版本号
	 */
	public static native String getJarVersion();

	/**
	 * 屏幕截图
	 * 
	 * @param filename
	 *            文件名
	 * @param ZoomRadio
	 *            缩放比例(按照宽度)
	 */
	public static native void screenshot(String filename, int ZoomRadio, int type);

	/**
	 * 结束当前脚本运行
	 */
	public static native void stop();

	/**
	 * 初始化函数，在程序开始需要首先执行
	 */
	public static native void initial();

	public static native void exit();

	/**
	 * Takes a file path and returns the result as a String.
	 */
	public static native String scanSrcToFunlist(String szFilePath);

	public static native String setIME(String szName);

	public static native String getmyuserinfo();

	public static native String findtext(String key, String text);

	public static native String clouddbsql(String option);

	public static native String getfinanceinfo(int device_id,int start_time,int end_time,int nexiauthorfinance,String last_msg_date,String last_msg_id);

	public static native String getmyapplist();

	public static native String getunreadmsg();

	public static native int addmyapp(int nAppID);

	public static native int deletemyapp(int nAppID);

	public static native int topmyapp(int nAppID);

	public static native int setreadmsg(int msg_id,int interfacetype);

	public static native int setreadAllmsg(int nlastID,int nlastType);

	public static native String contactfindbyAccount(String account);

	public static native String getapplist(String search_key,int page,int page_size,int order,int direct);

	public static native String getappinfo(int nAppID);

	public static native String getapptypes(int type);

	public static native String orderpay(int order_id,int payment_type,int buy_account,String pay_password);


	public static native int isNetWorkError(int error_code);

	/**
	 * Unlike most calls here, the result comes back as raw bytes rather than a String. Callers
	 * must decode it themselves.
	 */
	public static native byte[] geterr(int error_code);

	public static native String getOtherUserInfo(int user_id);

	public static native String getmyfriendlist();

	/**
	 * 高层封装登录方法
	 *
	 * @param nUserName
	 *            云Ai账号
	 * @param password
	 *            云Ai密码
	 */
	public static int login(String nUserName, String password) {
		// Both credentials go to native code as fixed 32-byte buffers, zero-padded after the UTF-8
		// bytes. For example, "abc" becomes 3 bytes followed by 29 zeros. Input longer than 32
		// UTF-8 bytes (11 Chinese characters already are) leaves both buffers all zeros, which the
		// native login refuses. A null argument throws NullPointerException.
		byte[] username = new byte[32];
		byte[] pass = new byte[32];
		try {
			byte[] byteName = nUserName.getBytes("UTF-8");
			byte[] bytePass = password.getBytes("UTF-8");
			if (byteName.length <= username.length && bytePass.length <= pass.length) {
				System.arraycopy(byteName, 0, username, 0, byteName.length);
				System.arraycopy(bytePass, 0, pass, 0, bytePass.length);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on the JVM, so this branch does not occur in practice. If
			// it did, all-zero buffers would still be passed to the native login.
			e.printStackTrace();
		}
		return login(username, pass);
	}

	/**
	 * Native overload that receives the padded 32-byte buffers built by the public login(String,
	 * String).
	 */
	private static native int login(byte[] nUserName, byte[] password);

	public static native int logout();

	public static native int getCurrentUserID();

	public static native String ordertempadd(int product_id,int buy_account,int product_type);

	public static native byte[] dofun(String cmdBuffer);

	/**
	 * 启动TS文件
	 * 
	 * @param path
	 *            TS文件路径
	 * @param log_tag
	 *            打印TS日志标示
	 * @return nFunHandle 返回TS句柄
	 */
	public static native int serializeTs(String path, String log_tag, int nTaskID);

	/**
	 * 启动模块化的TapApp
	 * 
	 * @param path
	 *            模块化的 Tapapp路径
	 * @param param
	 *            加密参数
	 * 
	 */
	public static native int serializeAppcenterTs(String path, String param);

	/**
	 * 解压模块化Tap文件
	 * 
	 * @param src
	 *            被解压文件
	 * @param path
	 *            存储路径
	 * @param param
	 *            加密参数
	 */
	public static native int unExtractTapProj(String src, String path, String param);

	public static native String MD5(String nMd5);

	/**
	 * 初始化数据服务连接
	 * 
	 * @return 1 连接成功
	 */
	public static native int initServerSocket();

	/**
	 * 发送得到认证
	 *
	 * @return int
	 */
	public static native int MsgAuthentication(String nAppName, String nAppID, String nPassword, String nDBname,
			String nHost, String nPort, String AdditionalInfo);

	/**
	 * 得到认证信息
	 */
	public static native String MsgGetAuthenticationInfo();

	/**
	 * 通过服务器套接字 读取数据
	 */
	public static native String RecvDataFromServerSocket(int timeout);

	/**
	 * 获取ip和端口
	 */
	public static native String GetDebugHostIpAndPort();

	/**
	 * 初始化包名称
	 *
	 * @param nPackName
	 *            包名
	 */
	public static native void InitPackName(String nPackName);

	/**
	 * 初始化设备信息
	 *
	 * @param context
	 *            上下文
	 */
	public static native String InitDeviceInfo(Context context);

	/**
	 * 财务资金转账
	 * 
	 * @param nDeviceId
	 *            设备ID
	 * @param nNowTime
	 *            月份
	 */
	public static native String FinanceAuthorincomesumMsg(String nDeviceId, String nNowTime);

	/**
	 * 财务资金充值
	 * 
	 * @param nDeviceId
	 *            设备ID
	 * @param nNowTime
	 *            月份
	 */
	public static native String FinanceExpenserechargesumMsg(String nDeviceId, String nNowTime);

	/**
	 * T_RuntimeManager calls this right after initial(), passing localcache, which ends with a
	 * path separator.
	 */
	public static native void SetDebugProjFilePath(String nPath);

	public static native void SendDebugEndCmd();

	public static native int SetWindosDebugHost(String nIp, int nPort, int nRunMode);

	/**
	 * 用户注册
	 */
	public static native int mobileregister(String userName,String pass,String code);


	public static native int mobileregisterValidate(String userName,String pass,String code);

	public static native int mobileverify(int type,String mobile,String verify_code);


	/**
	 * @param img_url 图片uri
	 * @param img_type  1--拍照，2--相册
	 */
	public static native String ocr(String img_url,String img_type);


	/**
	 * 修改用户信息
	 * @param type
	 * 			0 ---头像
	 * 			1----昵称
	 * 			2----联系电话
	 * 			3---带证件号码的真实姓名
	 * @param content 内容
	 */
	public static native int modifyuserinfo(int type,String content);

	public static native int changepassword(int type,String oldpassword,String newpassword);

	public static native int addfriend(int friend_id,String friend_type,String note);

	public static native int deletefriend(int friend_id);

	public static native int auditfriend(int friend_id,int result,String note);

	public static native int blackfriend(int friend_id);

	/**
	 * 设置备注
	 * @param friend_id 朋友id
	 * @param note  备注
	 */
	public static native int notefriend(int friend_id,String note);

	/**
	 * 获取云盘文件夹信息
	 */
	public static native byte[] cloudfileGetfolderinforXml();

	/**
	 * 下载文件
	 * @param remotePath 远程路径
	 * @param localPath 本地路径
	 */
	public static native int cloudfileDown(String remotePath,String localPath);

	/**
	 * 获取下载进度
 	 * @param jsonoid json Id
	 */
	public static native int cloudfileGetDownStep(String jsonoid);

	/**
	 * 上传文件
	 * @param localPath 本地路径
	 * @param remotePath 远程路径
	 */
	public static native int cloudfileUp(String localPath,String remotePath);

	/**
	 * 获取上传进度
	 */
	public static native int cloudfileGetUpStep(String jsonid);



	/**
	 * 删除文件
	 * @param webpath  用户云盘根目录至文件路径 包含文件
	 */
	public static native int cloudfileDeleteFile(String webpath);

	/**
	 * 删除文件夹
	 * @param webpath 删除文件夹
	 */
	public static native int cloudfileDeleteFolder(String webpath);


	/**
	 * 强行删除文件夹
	 */
	public static native int cloudfileDeleteFolderAll(String webpath);

	/**
	 * 文件改名
	 * @param path  路径
	 * @param newname 名字
	 */
	public static native int cloudfileRenameFile(String path,String newname);

	/**
	 * 移动文件
	 */
	public static native int cloudfileMoveFile(String path,String newpath);

	/**
	 * 创建文件夹
	 */
	public static native int cloudfileNewfolder(String path);

	/**
	 * 文件夹改名
	 * @param webpath 路径 根目录路径 至旧的文件夹
	 * @param newname 新名字
	 */
	public static native int cloudfileRenamefolder(String webpath,String newname);

	/**
	 * 移动文件夹
	 * @param folderPath  新路径
	 * @param oldwebpath  旧路径
	 */
	public static native int cloudfileMoveFolder(String folderPath,String oldwebpath);

	/**
	 * 执行 脚本
	 */
	public static native int apprunstart(int nAppID,String app_parmer);

	public static native int SendFriendTextMsg(int nUserId,int nOperate,String szTip);

	public static native int SendFriendPicMsg(int nUserId,int nOperate,String szTip);

}
