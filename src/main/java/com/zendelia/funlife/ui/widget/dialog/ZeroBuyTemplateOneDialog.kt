/*
 * Shows a non-cancelable countdown popup. Closing it, opening it, and the countdown ending all
 * pass through the overridden dismiss. That method reports the remaining time to the listener and
 * stops the countdown. setListener has to be called before the user can tap open or the dialog is
 * dismissed, otherwise the lateinit listener throws. Showing the dialog reports an exposure and
 * caches the popup data under the current dialog page key.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.widget.countdown.CountdownView
import com.zendelia.funlife.utils.saveCacheData

class ZeroBuyTemplateOneDialog(
    context: Activity,
    private val countdown: Long,
    private val popupNewVo: PopupNewVo?
) : Dialog(context, R.style.wechat_dialog) {
    /**
     * A lateinit property, so any access before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_zero_yuan_purchase_one)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_open).setOnClickListener {
            mListener.open()
            // The dialog closes 200 ms after the open callback runs, on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 200)
        }

        // Plays the open button's image as an animated GIF.
        Glide.with(context).asGif().load(R.mipmap.ic_open).into(findViewById<ImageView>(R.id.iv_open)!!)

        // The listener for the end of the countdown is attached after start; when the countdown
        // runs out, the dialog goes through the same dismiss path as the close button.
        findViewById<CountdownView>(R.id.cv_countdown).start(countdown)
        findViewById<CountdownView>(R.id.cv_countdown).setOnCountdownEndListener {
            dismiss()
        }
    }

    override fun dismiss() {
        // The isShowing guard makes close fire once per showing, even when the delayed dismiss or
        // the end of the countdown comes after the user has already closed the dialog.
        if (!isShowing) return
        super.dismiss()
        // The remaining time is read before the countdown is stopped, so the listener receives the
        // time left at the moment of closing.
        mListener.close(findViewById<CountdownView>(R.id.cv_countdown).getRemainTime())
        findViewById<CountdownView>(R.id.cv_countdown).stop()
    }

    interface OnClickListener {
        fun open()
        fun close(time: Long)
    }

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun show() {
        super.show()
        // A null popupNewVo makes the id string "null" rather than skipping the report.
        ClickRecordUtil.dialogPoint("expose", popupNewVo?.id.toString())
        saveCacheData(AppDialogUtils.currentDialogPage, popupNewVo)
    }
}
