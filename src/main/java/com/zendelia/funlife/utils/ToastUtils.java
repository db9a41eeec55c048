/*
 * Thin wrappers over ToastExtKt.showToast: text messages pass getDp(150) as the second argument,
 * while the resource-id overload uses the one-argument form.
 */
package com.zendelia.funlife.utils;

import android.content.Context;

import com.zendelia.funlife.utils.ext.ToastExtKt;
import com.zendelia.funlife.utils.ext.UtilsExtKt;

/**
 * toast工具类
 *
 */
public class ToastUtils{

	public static void showMessage(Context act, String msg) {
		ToastExtKt.showToast(msg, UtilsExtKt.getDp(150));
	}
	/**
	 * 短时间显示Toast
	 *
	 */
	public static void shortToast(String content) {
		ToastExtKt.showToast(content, UtilsExtKt.getDp(150));
	}

	/**
	 * 短时间显示Toast
	 *
	 */
	public static void shortToast(int res) {
		ToastExtKt.showToast(res);
	}
}
