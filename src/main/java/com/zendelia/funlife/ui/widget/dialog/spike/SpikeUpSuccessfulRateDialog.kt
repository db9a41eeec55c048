/*
 * A non-cancelable dialog that shows a progress bar and an animated accelerate button. It opens
 * with a small background and the constructor's progress value. setRate only stores values and a
 * flag. onViewCreated reads them once and, if they are set, calls showRate to switch to the full
 * background, replace the progress and fill in the rate text. dismiss detaches the progress view
 * and clears the button animation before the base dismissal.
 */
package com.zendelia.funlife.ui.widget.dialog.spike

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.view.SpikeProgressView
import com.zendelia.funlife.utils.setTextColorRes

/**
 * The constructor's progress value is shown only until showRate replaces it. accClick runs after
 * the dialog has dismissed itself.
 */
class SpikeUpSuccessfulRateDialog(val progress: Int?=0,private val accClick:(()->Unit)?=null) : BaseDialogFragment() {
    /**
     * This flag is only read in onViewCreated, so setRate changes the screen only if it is called
     * before the view is created.
     */
    private var hasRate = false
    private var upRate = 0
    private var progressTotal = 0

    override fun getLayoutResource() = R.layout.dialog_spike_up
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so only the close icon or the accelerate
        // button can end the dialog.
        isCancelable = false
        requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<SpikeProgressView>(R.id.spv_up)?.apply {
            setProgress(progress?:0)
        }
        requireView().findViewById<ImageView>(R.id.iv_accelerate)?.apply {

            setOnClickListener {
                // Dismissing first means the view cleanup in dismiss runs before the callback
                // does.
                dismiss()
                accClick?.invoke()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_spike_up_root)?.apply {
            setBackgroundResource(R.mipmap.ic_spike_up_bg_small)
        }

        if (hasRate) {
            // This runs after the constructor's progress has been applied, so progressTotal
            // overwrites it.
            showRate(upRate, progressTotal)
        }
        requireView().findViewById<ImageView>(R.id.iv_accelerate)?.scale()
    }

    fun setRate(upRate: Int?, progress: Int?) {
        hasRate = true
        // A null rate becomes 0, which makes showRate take the zero-rate branch.
        this.upRate = upRate ?: 0
        progressTotal = progress ?: 0
    }

    private fun showRate(upRate: Int, progress: Int) {
        //成功率提升
        requireView().findViewById<SpikeProgressView>(R.id.spv_up)?.apply {
            setProgress(progress)
        }
        requireView().findViewById<TextView>(R.id.tv_temp_text)?.apply {
            visibility=View.VISIBLE
        }

        requireView().findViewById<LinearLayout>(R.id.ll_spike_up_root)?.apply {
            setBackgroundResource(R.mipmap.ic_spike_up_bg)
        }

        // For example, upRate 0 shows fixed grey text. upRate 5 builds two spans in the same
        // colour: the label at 17 dp and "5%" at 27 dp.
        if (upRate == 0) {
            requireView().findViewById<TextView>(R.id.tv_up_rate)?.apply {
                text = "秒杀成功率暂未获得提升"
            }
            requireView().findViewById<TextView>(R.id.tv_up_rate)?.apply {
                setTextColorRes(R.color.color_CCCCCC)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_up_rate)?.apply {
                SpanUtils.with(this)
                    .append("秒杀成功率提升").setForegroundColor(ContextCompat.getColor(context, R.color.color_FF3C14))
                    .setFontSize(17, true)
                    .append("$upRate%").setForegroundColor(ContextCompat.getColor(context, R.color.color_FF3C14))
                    .setFontSize(27, true)
                    .create()
            }
        }
    }
    override fun dismiss() {
        // These calls come before super.dismiss because they look the views up through
        // requireView.
        requireView().findViewById<SpikeProgressView>(R.id.spv_up)?.apply {
            detach()
        }
        requireView().findViewById<ImageView>(R.id.iv_accelerate)?.apply {
            clearAnimation()
        }
        super.dismiss()

    }
}
