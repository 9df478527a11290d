/*
 * Stores boolean flags in a private SharedPreferences file named "config", and any key never saved
 * reads back as false.
 */
package com.lanrovo.util;

import android.content.Context;
import android.content.SharedPreferences;

// 保存在本机的设置
public class Config {
	private SharedPreferences sp;

	public Config(Context context) {
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public boolean getBool(String key) {
		return sp.getBoolean(key, false);
	}

	public void save(String key, boolean value) {
		// commit writes synchronously, so the value is stored before save returns.
		sp.edit().putBoolean(key, value).commit();
	}
}
