/*
 * Shows a non-cancelable prompt with a styled three-part message around a reward amount and two
 * buttons. One button only closes the dialog; the other closes it and then notifies the listener
 * set through setOnClickListener.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.listener.DialogOpenListener

class LoginInterceptDialog(context: Context, val amount: String?) :
    Dialog(context, R.style.wechat_dialog) {

    private var mListener: DialogOpenListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_intercept)
        setCancelable(false)

        // The middle span is the amount plus a currency suffix, larger and in a highlight color. A
        // null amount falls back to 88.
        findViewById<TextView>(R.id.tv_content)?.let {
            SpanUtils.with(it)
                .append("登录即可领取新人专享现金红包")
                .setForegroundColor(ContextCompat.getColor(it.context, R.color.color_333333))
                .setFontSize(14, true)
                .append("${amount ?: "88"}元")
                .setForegroundColor(ContextCompat.getColor(it.context, R.color.color_F5101E))
                .setFontSize(18, true)
                .append("支付宝提现秒到账")
                .setForegroundColor(ContextCompat.getColor(it.context, R.color.color_333333))
                .setFontSize(14, true)
                .create()
        }

        findViewById<RelativeLayout>(R.id.tv_continue_login)?.setOnClickListener {
            dismiss()
        }

        // dismiss() runs before open(). With no listener set, the tap only closes the dialog.
        findViewById<TextView>(R.id.tv_exit)?.setOnClickListener {
            dismiss()
            mListener?.open()
        }
    }

    /**
     * The listener is read only when tv_exit is tapped, so it can be set before or after show.
     */
    fun setOnClickListener(listener: DialogOpenListener) {
        mListener = listener
    }
}
