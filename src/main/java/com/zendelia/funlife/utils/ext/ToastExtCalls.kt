package com.zendelia.funlife.utils.ext

import android.content.res.Resources
import android.util.TypedValue

// The call forms some files use for ToastExt functions and for UtilsExt's Int.dp (ToastExt's default
// offset); they share JVM signatures with the originals, so they live here. getDp computes as Int.dp.

fun getDp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

fun String?.showToast() = showToast(this)

fun Throwable.showToast() = showToast(message)
