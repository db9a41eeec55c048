/*
 * A non-cancelable dialog that confirms by itself after a countdown unless the user answers first.
 * Two coroutines run on lifecycleScope. One counts down once a second in the confirm label and, on
 * its last value, invokes confirm and dismisses. The other fills a progress bar. Either button
 * cancels both jobs before it acts, so confirm fires at most once from that path.
 */
package com.zendelia.funlife.ui.widget.dialog.task

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.hi.dhl.binding.viewbind
import com.zendelia.funlife.R
import com.zendelia.funlife.databinding.DialogAdPlayInterceptBinding
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class AdPlayInterceptDialog(private val confirm: (() -> Unit)? = null) : BaseDialogFragment() {
    val binding by viewbind<DialogAdPlayInterceptBinding>()

    override fun getLayoutResource() = R.layout.dialog_ad_play_intercept


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = false

        val countdownJob = lifecycleScope.launch {
            flow {
                // This emits 3, 2, 1, 0 and -1 at 0, 1, 2, 3 and 4 seconds. The label briefly
                // reads -1s as the dialog auto-confirms.
                for (i in 3 downTo -1 step 1) {
                    emit(i)
                    delay(1000)
                }
            }.collect { count ->
                binding.tvConfirm.text = "确认观看（${count}s）"
                if (count == -1) {
                    confirm?.invoke()
                    dismiss()
                }
            }
        }

        val progressJob = lifecycleScope.launch {
            flow {
                // There are 51 values with a 60 ms delay after each, so the bar reaches 100 after
                // about 3 seconds, before the countdown ends.
                for (i in 0..100 step 2) {
                    emit(i)
                    delay(60L)
                }
            }.collect { progress ->
                binding.adProgress.progress = progress
            }
        }

        binding.tvConfirm.setOnNotMultiClickListener {
            // The countdown is cancelled first so that it cannot call confirm a second time after
            // this click.
            countdownJob.cancel()
            progressJob.cancel()
            confirm?.invoke()
            dismiss()
        }

        binding.tvCancel.setOnNotMultiClickListener {
            countdownJob.cancel()
            progressJob.cancel()
            dismiss()
        }

        ImageLoader.loadWebpGif(Glide.with(this@AdPlayInterceptDialog), R.mipmap.icon_red_hand, binding.ivHand)
    }

}
