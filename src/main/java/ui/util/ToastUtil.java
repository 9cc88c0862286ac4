/*
 * Thin wrappers over Android Toast for long and short messages, plus a text filter that swaps
 * words defined in string resources.
 */
package ui.util;

import android.content.Context;
import android.widget.Toast;

import api.ContextUtil;

import com.jaldelia.R;

public class ToastUtil {

	/**
	 * 下方显示，显示时间较长
	 *
	 * @param context
	 * @param content
	 */
	public static void showLongToast(Context context, String content) {

		Toast.makeText(context,content,Toast.LENGTH_LONG).show();

	}

	/**
	 * 下方显示，显示时间较长，连续显示num次
	 *
	 * @param context
	 * @param content
	 * @param num
	 */
	public static void showLongToast(Context context, String content,int num) {
		// The loop queues num toasts one after another; num of zero or less shows none.
		for (int i = 0;i<num;i++){
			Toast.makeText(context,content,Toast.LENGTH_LONG).show();
		}


	}

	/**
	 * 下方显示，显示时间较短
	 *
	 * @param context
	 * @param content
	 */
	public static void showToast(Context context, String content) {

		Toast.makeText(context,content,Toast.LENGTH_SHORT).show();

	}

	public static String FTreplaceAll(String content){
		// Each resource string serves as a regular expression and as a replacement, so regex
		// metacharacters or '$' in them change the match; a null content throws
		// NullPointerException.
		return content.replaceAll(ContextUtil.getInstance().getResources().getString(R.string.FTZS), ContextUtil.getInstance().getResources().getString(R.string.JZKJ)).replaceAll(ContextUtil.getInstance().getResources().getString(R.string.HSZ), ContextUtil.getInstance().getResources().getString(R.string.JZKJ));
	}

}
