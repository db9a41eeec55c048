/*
 * Shows a non-cancelable dialog with a SpikeProgressView and a count text, dismissed by the close
 * icon. A progress or count still at 0 is replaced by a random value when the view is created.
 * Dismissal detaches the progress view before the base dismissal.
 */
package com.zendelia.funlife.ui.widget.dialog.spike

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.view.SpikeProgressView
import kotlin.random.Random

class PanicBuyingDialog(
    var progress: Int = 0,
    private var nub: Int = 0,
): BaseDialogFragment() {

    override fun getLayoutResource(): Int {
       return R.layout.dialog_spiking
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // The upper bound of nextInt is exclusive, so a zero progress becomes 30..59 and a zero
        // count 300..998. Writing back to the fields keeps those values if this instance creates
        // its view again.
        if (progress == 0) {
            progress = Random.nextInt(30, 60)
        }
        requireView().findViewById<SpikeProgressView>(R.id.spv_spiking)?.setProgress(progress)
        if (nub == 0) {
            nub = Random.nextInt(300, 999)
        }
        requireView().findViewById<TextView>(R.id.tv_spiking_nub)?.text = getString(R.string.string_spiking_nub, nub.toString())
    }

    override fun dismiss() {
        requireView().findViewById<SpikeProgressView>(R.id.spv_spiking)?.detach()
        super.dismiss()
    }
}
