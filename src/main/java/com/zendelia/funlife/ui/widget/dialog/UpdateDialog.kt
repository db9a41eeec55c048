/*
 * Shows an app-update prompt with the version name and release notes, and lets the user download
 * and install the new APK from inside the dialog. setData must run before the dialog is first
 * shown, because onCreate reads those fields once to fill the views and decide whether the close
 * button appears. Tapping the update button checks the network, then downloadApk picks a target
 * directory and hands the download to UpdateAppManager. Its callback swaps the button for the
 * progress bar and feeds progress into setProgress. On finish it closes the dialog and passes the
 * file to installApk.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.vector.updateapp.UpdateAppBean
import com.vector.updateapp.UpdateAppManager
import com.vector.updateapp.service.DownloadService
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.updateapp.UpdateAppHttpUtil
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import java.io.File
import kotlin.math.roundToInt

class UpdateDialog(context: Activity, val close: () -> Unit) : Dialog(context, R.style.wechat_dialog) {
    val activity: Activity = context
    private var description: String? = null
    private var versionName: String? = null
    private var updateNow: TextView? = null
    private var layoutProgress: RelativeLayout? = null
    private var progressBar: ProgressBar? = null
    private var tvProgress: TextView? = null
    private var closeUpdate: ImageView? = null
    /**
     * A value of 1 hides the close button in onCreate; any other value shows it, so the default
     * forces the update.
     */
    private var closeVisible = 1
    private var apkUrl: String? = null

    /**
     * Only stores the values; the views are not touched until onCreate, so calling this after the
     * dialog has been created has no visible effect.
     */
    fun setData(closeVisible: Int, description: String?, apkUrl: String?, versionName: String?) {
        this.description = description
        this.apkUrl = apkUrl
        this.versionName = versionName
        this.closeVisible = closeVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_dialog)
        val dialogWindow: Window? = window
        val params                = dialogWindow?.attributes
        dialogWindow?.setGravity(Gravity.CENTER)
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = params
        // With cancel disabled, back and outside taps do nothing; the dialog leaves only through
        // the close button, the download callbacks or setProgress reaching the maximum.
        setCancelable(false)
        val tvVersion = findViewById<TextView>(R.id.version_name)
        val updateContent = findViewById<TextView>(R.id.update_content)
        updateNow = findViewById(R.id.update_now)
        layoutProgress = findViewById(R.id.layout_progress)
        progressBar = findViewById(R.id.progress_bar)
        tvProgress = findViewById(R.id.tv_progress)
        closeUpdate = findViewById(R.id.close_update)
        tvVersion?.text = "V $versionName"
        updateContent?.movementMethod = ScrollingMovementMethod.getInstance()
        try {
            // Each '-' in the notes becomes a line break, so "Fix bugs-Faster load" is shown as
            // two lines; a null description leaves the text empty.
            val stringArr: CharArray? = description?.toCharArray()
            val stringBuffer = StringBuffer()
            if (stringArr != null) {
                for (i in stringArr.indices) {
                    if (stringArr[i] == '-') {
                        stringArr[i] = '\n'
                    }
                    stringBuffer.append(stringArr[i])
                }
            }
            updateContent?.text = stringBuffer.toString()
        } catch (e: Exception) {
            LogUtils.e("更新弹窗更新日志异常")
        }
        if (closeVisible == 1) {
            closeUpdate?.visibility = View.GONE
        } else {
            closeUpdate?.visibility = View.VISIBLE
        }
        layoutProgress?.visibility = View.GONE
        updateNow?.visibility = View.VISIBLE
        // Without a network the user only gets a toast and the button stays available for another
        // try.
        updateNow?.setOnClickListener {
            if (NetUtils.isNetworkAvailable(activity)) {
                updateApp()
            } else {
                ToastUtils.showMessage(activity, "当前无网络连接")
            }
        }
        closeUpdate?.setOnClickListener {
            // The application-level flag is set before the caller's close callback runs, so the
            // callback already sees it as true.
            BaseApplication.getInstance().setHasShowUpdate(true)
            close()
            dismiss()
        }
    }

    private fun updateApp() {
        updateNow?.text = "更新"
        try {
            downloadApk(apkUrl)
        } catch (e: Exception) {
            LogUtils.e("APP检查更新下载异常")
        }
    }

    private fun downloadApk(apkUrl: String?) {
        val updateAppBean = UpdateAppBean()
        updateAppBean.setApkFileUrl(apkUrl)
        var path: String? = ""
        // The external cache dir is used when external storage is mounted or is built in. If that
        // path is null or empty, the app's external Downloads dir is used instead. Only when
        // storage is removable and not mounted does the internal cacheDir serve.
        path = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            || !Environment.isExternalStorageRemovable()
        ) {
            var pathTemp: String? = null
            try {
                pathTemp = activity.externalCacheDir?.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(pathTemp)) {
                Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
            } else {
                pathTemp
            }
        } else {
            activity.cacheDir.absolutePath
        }
        updateAppBean.setTargetPath(path)
        //自定义网络请求
        updateAppBean.setHttpManager(UpdateAppHttpUtil())
        UpdateAppManager
            .download(activity, updateAppBean, object : DownloadService.DownloadCallback {
                override fun onStart() {
                    // The close button and the update button are hidden while downloading, so the
                    // user cannot dismiss the dialog mid-download.
                    layoutProgress?.visibility = View.VISIBLE
                    closeUpdate?.visibility = View.GONE
                    updateNow?.visibility = View.GONE
                }

                override fun onProgress(progress: Float, totalSize: Long) {
                    // The progress value is scaled as a fraction of 1, so 0.437 becomes 43.7 and
                    // rounds to 44.
                    setProgress((progress * 100).roundToInt())
                }

                override fun setMax(totalSize: Long) {
                }

                override fun onFinish(file: File): Boolean {
                    // The dialog is closed before the installer is launched, so it does not sit
                    // over the system install screen.
                    cancel()
                    installApk(file.absolutePath)
                    return true
                }

                override fun onError(msg: String) {
                    // On error the dialog closes and the message is only toasted; the user has to
                    // reopen the prompt to retry.
                    cancel()
                    ToastUtils.showMessage(activity, msg)
                }

                override fun onInstallAppAndAppOnForeground(file: File): Boolean {
                    return false
                }
            })
    }

    /**
     * Updates the bar and its percentage label, and dismisses the dialog once the bar's progress
     * reaches its max, for example 100 of 100. Exceptions are logged and swallowed.
     */
    fun setProgress(progress: Int) {
        try {
            progressBar?.progress = progress
            tvProgress?.text = "$progress%"
            if ((progressBar?.progress ?: 0) >= (progressBar?.max ?: 100)) {
                dismiss()
            }
        } catch (e: Exception) {
            LogUtils.e(e.toString())
        }
    }

    fun installApk(apkPath: String?) {
        // An empty or null path only logs and returns; otherwise AppUtils.installApp starts the
        // system installer for that file.
        if (StringUtils.isEmpty(apkPath)) {
            Log.e("tag", "apkPath is null.")
            return
        }
        AppUtils.installApp(apkPath)
    }
}
