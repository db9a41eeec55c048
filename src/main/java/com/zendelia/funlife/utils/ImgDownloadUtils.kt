package com.zendelia.funlife.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

/** Saves pictures into the app's picture folder and tells the media scanner about them. */
object ImgDownloadUtils {
    private fun target(name: String): File {
        val app = Utils.getApp()
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: app.filesDir
        dir.mkdirs()
        return File(dir, name)
    }

    private fun scan(file: File): String {
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(file.absolutePath), null, null)
        return file.absolutePath
    }

    /** Copies a downloaded file under the given name; returns the new path. */
    fun save(srcPath: String, name: String): String {
        val file = target(name)
        File(srcPath).copyTo(file, true)
        return scan(file)
    }

    /** Saves as PNG; returns the path, or "" when it could not be written. */
    fun saveBitmap(bitmap: Bitmap?): String {
        bitmap ?: return ""
        val file = target("${System.currentTimeMillis()}.png")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            scan(file)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** The view as it is drawn now. */
    fun getViewBp(view: View?): Bitmap? {
        view ?: return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
