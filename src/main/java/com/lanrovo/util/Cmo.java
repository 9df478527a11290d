/*
 * Shows the given text briefly in a short Toast for that context.
 */
package com.lanrovo.util;

import android.content.Context;
import android.widget.Toast;

public class Cmo {
	// 短暂显示提示信息
	public static void msgbox(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
