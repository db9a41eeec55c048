/*
 * Shows a non-cancelable dialog with a SpikeProgressView set to progress and a text built from the
 * nub count. The close icon only dismisses, while the iv_acc_rate image dismisses and then runs
 * accClick. Dismissal first detaches the progress view and clears any animation on iv_acc_rate,
 * then hands off to the base class.
 */
package com.zendelia.funlife.ui.widget.dialog.spike

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.view.SpikeProgressView

class AppointmentSuccessfulDialog(
    val progress: Int? = 0,
    private val nub: Int? = 0,
    private val accClick: (() -> Unit)? = null,
): BaseDialogFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_appointment_successful
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // A null progress or count shows as 0.
        requireView().findViewById<SpikeProgressView>(R.id.spv_appoint)?.setProgress(progress ?:0)
        requireView().findViewById<TextView>(R.id.tv_reservation_nub)?.text = getString(R.string.string_reservation_nub, (nub ?: 0).toString())
        requireView().findViewById<ImageView>(R.id.iv_acc_rate)?.setOnClickListener {
            dismiss()
            accClick?.invoke()
        }
        // scale runs only after the click listener is attached, and dismiss later clears any
        // animation left on this image.
        requireView().findViewById<ImageView>(R.id.iv_acc_rate)?.let { scale(it) }
    }

    /**
     * This relies on requireView, so it must only run while the view exists; the view cleanup
     * happens before super.dismiss.
     */
    override fun dismiss() {
        requireView().findViewById<SpikeProgressView>(R.id.spv_appoint)?.detach()
        requireView().findViewById<ImageView>(R.id.iv_acc_rate)?.clearAnimation()
        super.dismiss()
    }
}
