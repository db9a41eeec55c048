/*
 * Guard shown when leaving the speed-withdrawal page: continue only closes the dialog, and leave
 * also finishes the hosting activity.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import com.zendelia.funlife.R

/** Shown on leaving the speed-withdrawal page: "continue" stays, "leave" closes the screen. */
class SpeedWithDrawBackInterceptDialog : BaseDialogFragment() {
    override fun getLayoutResource(): Int = R.layout.dialog_speed_withdraw_back

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_continue)?.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_leave)?.setOnClickListener {
            dismiss()
            // activity is null once the fragment is detached, so leaving then only closes the
            // dialog.
            activity?.finish()
        }
    }
}
