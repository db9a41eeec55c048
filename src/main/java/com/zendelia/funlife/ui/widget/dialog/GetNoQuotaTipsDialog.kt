/*
 * Shows a tips message with one button that runs the optional click callback and then dismisses.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zendelia.funlife.R
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener

/**
 * 领取提示弹框
 */
class GetNoQuotaTipsDialog(
    private val tipsContent: String? = "",
    val click: (() -> Unit)? = null
) : BaseDialogFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_no_threshold_tips
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_tips_content)?.text = tipsContent
        // setOnNotMultiClickListener filters repeated taps. The callback runs before dismiss. A
        // null click is skipped, and a null tipsContent leaves the text empty.
        requireView().findViewById<TextView>(R.id.tv_get)?.setOnNotMultiClickListener {
            click?.invoke()
            dismiss()
        }
    }
}
