/*
 * Handles the download-complete broadcast. It turns the download id into a content URI through
 * DownloadManager. An APK opens in the system installer with read access to that URI. Any other
 * file, or an installer launch that throws, ends in a "download complete" toast.
 */
package com.zendelia.funlife.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zendelia.funlife.utils.ToastUtils

/**
 * 网页下载完成监听：安装包直接拉起安装，其他文件提示下载完成
 */
class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        // -1 is the default when the extra is absent. In that case the lookup is skipped and the
        // failure toast shows.
        val uri = if (id == -1L) null else manager.getUriForDownloadedFile(id)
        if (uri == null) {
            ToastUtils.shortToast("下载失败")
            return
        }
        val mimeType = manager.getMimeTypeForDownloadedFile(id)
        if (mimeType == APK_MIME_TYPE) {
            val install = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(install)
                return
            } catch (ignore: Exception) {
            }
        }
        ToastUtils.shortToast("下载完成")
    }

    companion object {
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}
