/*
 * Bottom choice for share text: both choices close the dialog first and then call the matching
 * listener method; cancel only closes.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import com.zendelia.funlife.R

/** Asks how to use the share text: copy it and open WeChat, or only copy it. */
class ShareCopyDialog : BaseDialogFragment() {

    interface OnShareCopyClickListener {
        fun onCopy()
        fun onOpenWx()
    }

    private var listener: OnShareCopyClickListener? = null

    /**
     * Returns the dialog itself so the listener can be set in the same expression that shows it.
     */
    fun setClickListener(listener: OnShareCopyClickListener?): ShareCopyDialog {
        this.listener = listener
        return this
    }

    override fun getLayoutResource() = R.layout.dialog_share_copy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_open_wx)?.setOnClickListener {
            // Dismissing first means the dialog is already closing when the listener starts
            // another screen such as WeChat.
            dismiss()
            listener?.onOpenWx()
        }
        view.findViewById<View>(R.id.tv_copy)?.setOnClickListener {
            dismiss()
            listener?.onCopy()
        }
        view.findViewById<View>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }
}
