package com.zenrorel.tc.Activity;

import android.util.Log;

import api.tcapi;

import configutils.FileUtils;

import java.io.File;

public class T_RuntimeManager {

	public static String localcache = null;

	public static boolean isUserActivityLoad = false;

	public T_RuntimeManager() {

	}

	/**
	 * Builds localcache as <sdcard>/funny_script/<package>/. If that directory already exists, it
	 * is deleted and recreated empty; other packages' folders stay. tlib.initial() must run before
	 * SetDebugProjFilePath.
	 */
	public static void commoninitial() {
		localcache = tcapi.getsdcardpath() + File.separator + "funny_script" + File.separator
				+ tcapi.getMyPackName() + File.separator;
		Log.e("tapplog", localcache);
		File file = new File(localcache);
		if (file.exists()) {
			// 清空旧的脚本目录后重新创建
			FileUtils.deleteFile(localcache);
			file.mkdirs();
		} else {
			boolean flag = file.mkdirs();
			Log.e("T_Lib_JNI", flag + "");
		}

		// The native library is initialised before the debug project path is handed to it.
		tlib.initial();
		Log.e("T_Lib_JNI", "tlib.initial() end");

		tlib.SetDebugProjFilePath(localcache);
	}

	/**
	 * Creates <sdcard>/AisDownloaded/<packname>/, parents included, when missing.
	 */
	public static void commoninitial(String packname, String optional){
		localcache = tcapi.getsdcardpath() + File.separator + "AisDownloaded"
				+ File.separator + packname + File.separator;
		Log.e("tapplog", localcache);
		File file = new File(localcache);
		if (!file.exists()) {
			file.mkdirs();
		}
		tlib.initial();
		Log.e("T_Lib_JNI", "tlib.initial() end");
		tlib.SetDebugProjFilePath(localcache);
		Log.e("T_Lib_JNI", "commoninitial end");
	}

}
