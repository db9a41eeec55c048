/*
 * A non-cancelable loading dialog that shows a background image and a status text. The text's
 * trailing dots cycle every 500 ms, driven by a runnable that reposts itself on the text view.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.utils.ImageLoader

class LotteryLoadingDialog(val activity: Activity) : Dialog(activity, R.style.wechat_dialog)  {

    private var loadingDotCount = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_videoloading_view)
        setCancelable(false)

        findViewById<ImageView>(R.id.dialog_videoloading_iv)?.let {
            ImageLoader.load(Glide.with(activity), R.mipmap.ic_dialog_video_loading_bg, it)
        }

        loadingText()
    }

    private fun loadingText() {
        // The count runs 3, then 4 reset to 1, then 2, 3, 1 and so on. The text shows three dots
        // first and then cycles through one, two and three dots.
        if(loadingDotCount > 3) {
            loadingDotCount = 1
        }

        var loadingText = "抢购码生成中"
        var dotText = ""

        for (i in 1..loadingDotCount) {
            dotText = "$dotText."

            if(i == loadingDotCount) {
                break
            }
        }

        loadingDotCount++

        loadingText += dotText

        findViewById<TextView>(R.id.dialog_videoloading_loading)?.text = loadingText
        findViewById<TextView>(R.id.dialog_videoloading_loading)?.postDelayed(runnable, 500)
    }

    /**
     * The runnable is created during construction, so it exists before onCreate first posts it.
     */
    private val runnable:Runnable = Runnable {
        loadingText()
    }
}
