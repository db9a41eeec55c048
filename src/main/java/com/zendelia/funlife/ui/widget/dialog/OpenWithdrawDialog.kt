/*
 * Shows a red-envelope dialog that fetches a cash quota and then plays an opening animation.
 * Tapping iv_open, calling open(), or showing with autoOpen set swaps in the opening image and
 * sends the request. On success the amount is filled in, kai() is called and the cover animation
 * follows. The withdraw button calls jump() and closes the dialog 200 ms later. show() also
 * records two events and caches popupNewVo under the current dialog page, and the listener and
 * autoOpen must be set before the taps and show() they affect.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.SpeedWithdrawBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.saveCacheData
import com.zendelia.funlife.utils.ext.dp
import com.zendelia.funlife.utils.ext.showToast

/**
 * describe: 开红包提现弹窗
 */
class OpenWithdrawDialog(
    context: Context,
    private val adInRedOpen: Int,
    val popupNewVo: PopupNewVo?
) : Dialog(context, R.style.openRedDialogStyle) {
    /**
     * animDuration times the fade and slide. openAnimDelay is the wait between the quota
     * arriving and the open animation starting.
     */
    private val animDuration = 800L
    private val openAnimDelay = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_red_package)

        // Same steps as open(). The request itself disables this view until it fails.
        findViewById<ImageView>(R.id.iv_open)?.setOnClickListener {
            ImageLoader.load(Glide.with(context), R.mipmap.ic_cash_open, findViewById<ImageView>(R.id.iv_open))
            refreshQuota()
        }

        findViewById<TextView>(R.id.tv_withdraw)?.setOnClickListener {
            mListener?.jump()
            // jump() runs first, and the dismissal is posted to the main looper 200 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 200)
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    private fun openRedPackage() {
        // The withdraw row appears at once, while the top image slides up 200 dp and fl_open fades
        // out.
        findViewById<LinearLayout>(R.id.ll_withdraw)?.visibility = View.VISIBLE

        transYAnimation(-200.dp.toFloat(), findViewById<ImageView>(R.id.ll_red_top))

        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = animDuration
        // fillAfter keeps fl_open transparent after the fade. Without it, the frame would show
        // again at full opacity.
        alphaAnim.fillAfter = true

        findViewById<FrameLayout>(R.id.fl_open)?.startAnimation(alphaAnim)

        // Hides iv_open when the 800 ms fade ends, so it can no longer be seen or tapped.
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<ImageView>(R.id.iv_open)?.visibility = View.GONE
        }, animDuration)
    }

    /**
     * Fades a view in from transparent over animDuration and keeps it opaque.
     */
    private fun alphaAnimation(v: View?) {
        val alphaAnim = AlphaAnimation(0f, 1f)
        alphaAnim.duration = animDuration
        alphaAnim.fillAfter = true
        v?.startAnimation(alphaAnim)
    }

    /**
     * transYTo is the end offset; the slide starts at the view's own position. Without
     * fillAfter, the view returns to its layout position when the animation ends.
     */
    private fun transYAnimation(
        transYTo: Float,
        v: View?
    ): Animation {
        val translateAnimation = TranslateAnimation(
            0f, 0f,
            0f, transYTo
        )
        translateAnimation.duration = animDuration
        v?.startAnimation(translateAnimation)
        return translateAnimation
    }

    private var mListener: OpenListener? = null

    fun setOnClickListener(listener: OpenListener) {
        mListener = listener
    }

    /**
     * jump() is called from the withdraw tap, and kai() after each successful quota request.
     */
    interface OpenListener {
        fun jump()
        fun kai()
    }


    /**
     * Read only in show(), so it must be set before show() to take effect.
     */
    private var autoOpen = false
    fun setAutoOpen(autoOpen: Boolean) {
        this.autoOpen = autoOpen
    }

    /**
     * adInRedOpen is passed straight to the request. On success the amount is set, kai() fires at
     * once, and the open animation starts 500 ms later. iv_open takes no tap while it runs; on
     * failure the message is toasted and iv_open can be tapped again.
     */
    private fun refreshQuota() {
        // On success iv_open is never enabled again; openRedPackage later hides it.
        findViewById<ImageView>(R.id.iv_open)?.isEnabled = false
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
            .getSpeedWithdrawalData(adInRedOpen)
            .enqueue(object : MyCallBack<SpeedWithdrawBean>() {
                override fun onSuccess(response: SpeedWithdrawBean?) {
                    // A null response leaves the amount text empty.
                    findViewById<TextView>(R.id.tv_amount)?.text = response?.quota
                    Handler(Looper.getMainLooper()).postDelayed({
                        openRedPackage()
                    }, openAnimDelay)

                    mListener?.kai()
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    message.showToast()
                    findViewById<ImageView>(R.id.iv_open)?.isEnabled = true

                    // Replaces the opening image that was set before the request.
                    ImageLoader.load(
                        Glide.with(context),
                        R.mipmap.ic_red_open_two,
                        findViewById<ImageView>(R.id.iv_open)
                    )
                }
            })
    }

    /**
     * super.show() comes first so that onCreate has set up the views that open() looks up.
     */
    override fun show() {
        super.show()
        ClickRecordUtil.recordGuideLogin("redEnvelopePopup")
        ClickRecordUtil.dialogPoint("expose", popupNewVo?.id.toString())

        if (autoOpen) {
            open()
        }
        saveCacheData(AppDialogUtils.currentDialogPage, popupNewVo)
    }

    /**
     * Unlike a tap, this does not check whether iv_open is enabled, so a call while a request is
     * pending sends another one.
     */
    fun open() {
        ImageLoader.load(Glide.with(context), R.mipmap.ic_cash_open, findViewById<ImageView>(R.id.iv_open))
        refreshQuota()
    }

}
