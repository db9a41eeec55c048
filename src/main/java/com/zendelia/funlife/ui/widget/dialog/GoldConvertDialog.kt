/*
 * Shows a coin-conversion amount in a plain DialogFragment styled with wechat_dialog, and reports
 * the confirm button to a listener set through setOnClickListener. Only the close button dismisses
 * the dialog on its own; btn_check leaves closing to the listener.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zendelia.funlife.R

/**
 * 金币兑该活动标价
 */
class GoldConvertDialog(val amount:String="") : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for STYLE_NO_TITLE and
        // the theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.wechat_dialog)

    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_gold_convert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Outside taps no longer close the dialog, but the back key still can, because cancelable
        // is left at its default.
        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<TextView>(R.id.tv_amount)?.text = amount

        //关闭弹窗
        requireView().findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
            dismiss()
        }

        //知道了
        requireView().findViewById<View>(R.id.btn_check)?.setOnClickListener {
            // When no listener has been set, the button does nothing.
            mConfirmListener?.onCheckClick()
        }


    }

    interface OnClickListener {
        /**
         * 点击确认按钮
         */
        fun onCheckClick()
    }

    private var mConfirmListener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        mConfirmListener = listener
    }
}
