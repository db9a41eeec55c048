package com.zendelia.funlife.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import com.blankj.utilcode.util.ThreadUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {
    /** The QR code of [content], one pixel per module (scale it up with [small]); null if empty. */
    fun getBitmap(context: Context, content: String?): Bitmap? {
        if (content.isNullOrEmpty()) return null
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** Scaled by [scale] without smoothing, so module edges stay sharp. */
    fun small(bitmap: Bitmap, scale: Float): Bitmap {
        val matrix = Matrix().apply { postScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /** Writes [bitmap] at width x height to the cache folder; [saved] gets the path on the main thread. */
    fun saveBitmap(
        context: Context, width: Int, height: Float, format: Bitmap.CompressFormat, bitmap: Bitmap,
        saved: (String) -> Unit
    ) {
        val file = File(context.cacheDir, "img_${System.currentTimeMillis()}.${format.name.lowercase()}")
        FileOutputStream(file).use {
            Bitmap.createScaledBitmap(bitmap, width, height.toInt(), false).compress(format, 100, it)
        }
        ThreadUtils.runOnUiThread { saved(file.absolutePath) }
    }
}
