/*
 * Static helpers: a broad emptiness test for strings, a network check through the shared
 * application context, and an enum of two chat types.
 */
package com.lanlevio.base.pojo.entity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanlevio.base.pojo.entity.constants.BaseBeanConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SysUtils {
	private static Date date;
	private static SimpleDateFormat sf;

	public static boolean isNull(String str) {
		// Besides null and the empty string, the literal text null and an empty JSON array [] also
		// count as empty.
		if (str == null || str.length() == 0 || "null".equals(str) || str.equals("[]")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses BaseBeanConstants.baseContext, which must be set first; returns false when there is no
	 * active network or it is not available.
	 */
	public static final boolean hasNetWorkConection() {
		ConnectivityManager cm = (ConnectivityManager) BaseBeanConstants.baseContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}

	public enum DUIA_CHAT_TYPE {

		// 类型说明: 此处用油QQ和小能两种类型
		QQ, XIAONENG
	};
}
