/*
 * Asks the user to allow or refuse, taking its view from a view binding returned in onCreateView
 * instead of inflating the layout resource. Both choices dismiss the dialog before running their
 * optional callback: tvAllow through a plain click listener, tvClose through a clickable span.
 */
package com.zendelia.funlife.ui.widget.dialog.spike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.hi.dhl.binding.viewbind
import com.zendelia.funlife.R
import com.zendelia.funlife.databinding.DialogRequestCalenderBinding
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment

class RequestCalenderDialog(
    private val allow: (() -> Unit)? = null,
    private val notAllow: (() -> Unit)? = null,
): BaseDialogFragment() {

    private val binding: DialogRequestCalenderBinding by viewbind()

    override fun getLayoutResource(): Int {
        return R.layout.dialog_request_calender
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvAllow.setOnClickListener {
            dismiss()
            allow?.invoke()
        }
        // SpanUtils builds the text and create() applies it to tvClose. The span is tinted with
        // color_B3B3B3 and underlined, and its click takes the refusal path.
        SpanUtils
            .with(binding.tvClose)
            .append("不允许")
            .setClickSpan(binding.tvClose.resources.getColor(R.color.color_B3B3B3), true) {
                dismiss()
                notAllow?.invoke()
            }
            .create()

    }
}
