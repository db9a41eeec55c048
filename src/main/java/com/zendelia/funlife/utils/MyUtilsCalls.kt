package com.zendelia.funlife.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import okhttp3.RequestBody

// The call forms some screens use for MyUtils functions. They have the same JVM signatures as
// the originals, so they live in this file, and each just calls its original.

fun format2(value: Double): String = value.format2()

fun setTextColorRes(textView: TextView, res: Int) = textView.setTextColorRes(res)

fun setDrawableEnd(textView: TextView, endIcon: Int) = textView.setDrawableEnd(endIcon)

fun Any.getRequestBody(): RequestBody = getRequestBody(this)

fun Context.switchStatus(content: View, noNetView: View, loadUrl: () -> Unit, setNet: () -> Unit) =
    switchStatus(this, content, noNetView, loadUrl, setNet)
