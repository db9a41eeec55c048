/*
 * Loading dialog that cannot be cancelled: onStart begins a chain of 500 ms ticks, each redrawing
 * the text with one to three dots, and onStop ends the chain. baseText sets the text before the
 * dots.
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

/** Not cancellable loading dialog shown while a video ad loads: "视频加载中" with 1–3 cycling dots. */
open class VideoLoadingDialog2(val activity: Activity, private val baseText: String = "视频加载中") :
    Dialog(activity, R.style.wechat_dialog) {

    /**
     * Not reset between showings, so a dialog shown again continues from the last dot count.
     */
    private var dots = 0
    private var textView: TextView? = null
    private val tick = Runnable { showText() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_videoloading_view)
        setCancelable(false)
        findViewById<ImageView>(R.id.dialog_videoloading_iv)?.let {
            ImageLoader.load(Glide.with(activity), R.mipmap.ic_dialog_video_loading_bg, it)
        }
        textView = findViewById(R.id.dialog_videoloading_loading)
    }

    override fun onStart() {
        super.onStart()
        showText()
    }

    override fun onStop() {
        // Removes the pending tick, which would otherwise keep posting itself while the dialog is
        // hidden.
        textView?.removeCallbacks(tick)
        super.onStop()
    }

    private fun showText() {
        // Cycles 1, 2, 3, 1…: 0 becomes 1, 2 becomes 3, and 3 becomes 1.
        dots = dots % 3 + 1
        textView?.text = baseText + ".".repeat(dots)
        // Each tick schedules the next, so only onStop ends the loop.
        textView?.postDelayed(tick, 500)
    }
}
