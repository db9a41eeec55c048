/*
 * Shows the popup's picture with a countdown and an open button in a dialog that back presses and
 * outside taps cannot close. Every way out goes through dismiss, which reports the remaining time
 * to the listener: the close button, the open button and the countdown reaching its end. The open
 * button calls the listener's open first. Showing records an exposure and caches the popup data
 * under the current dialog page key.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.widget.countdown.CountdownView
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.saveCacheData

/**
 * The second layout of the new-user 0-yuan purchase popup (see ZeroBuyTemplateOneDialog): the
 * popup picture, a countdown that closes the dialog at zero, and an open button. Closing reports
 * the time left.
 */
class ZeroBuyTemplateTwoDialog(
    context: Activity,
    private val countdown: Long,
    private val popupNewVo: PopupNewVo?
) : Dialog(context, R.style.wechat_dialog) {
    /**
     * Optional; with no listener set, the buttons and the countdown only dismiss.
     */
    private var mListener: ZeroBuyTemplateOneDialog.OnClickListener? = null
    /**
     * Looked up on each access, so it is null until setContentView has run.
     */
    private val countdownView: CountdownView? get() = findViewById(R.id.cv_countdown)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_zero_yuan_purchase_two)
        setCancelable(false)
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            mListener?.open()
            dismiss()
        }
        if (!popupNewVo?.imgUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(Glide.with(context), popupNewVo?.imgUrl, findViewById<ImageView>(R.id.iv_zero_img))
        }
        countdownView?.start(countdown)
        countdownView?.setOnCountdownEndListener { dismiss() }
    }

    override fun dismiss() {
        super.dismiss()
        // Read before the countdown stops, so the listener gets the time left at the moment of
        // closing; an open tap also ends here, so close follows open.
        mListener?.close(countdownView?.remainTime ?: 0L)
        countdownView?.stop()
    }

    fun setListener(listener: ZeroBuyTemplateOneDialog.OnClickListener) {
        mListener = listener
    }

    override fun show() {
        super.show()
        ClickRecordUtil.dialogPoint("expose", popupNewVo?.id.toString())
        saveCacheData(AppDialogUtils.currentDialogPage, popupNewVo)
    }
}
