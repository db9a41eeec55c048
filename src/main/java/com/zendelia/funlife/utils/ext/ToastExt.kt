/*
 * Wraps ToastUtils in top-level helpers for plain, centered and resource-based toasts.
 */
package com.zendelia.funlife.utils.ext

import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils

/**
 * 使用ToastUtils显示普通提示信息
 * 默认颜色
 */
fun showToastDefault(message: String?) {
    // A null message is shown as an empty string rather than skipped.
    ToastUtils.showShort(message ?: "")
}


/**
 * 使用ToastUtils显示普通提示信息
 * yOffset为toast居中 Y轴偏移距离，为0时使用半透明黑色背景和白色文字
 */
fun showToast(message: String?, yOffset: Int = getDp(150)) {
    // A null or empty message shows nothing, unlike in showToastDefault.
    if (!message.isNullOrEmpty()) {
        // A positive yOffset pushes the toast below center; the default is 150dp converted through
        // getDp.
        val toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, yOffset)
        if (yOffset == 0) {
            toast.setBgColor(Color.parseColor("#B3000000"))
            toast.setTextColor(Color.WHITE)
        }
        toast.show(message)
    }
}

/**
 * 使用ToastUtils显示资源文件
 */
fun showToast(resId: Int) {
    ToastUtils.showShort(resId)
}
