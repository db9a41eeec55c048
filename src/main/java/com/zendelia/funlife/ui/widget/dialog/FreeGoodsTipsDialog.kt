/*
 * Displays tipsContent in a dialog that outside touches cannot close, with one button asking to
 * fetch again.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.zendelia.funlife.R

/**
 * 免费商品提示弹框
 */
class FreeGoodsTipsDialog(
    mContext: Context,
    private val tipsContent: String,
) : Dialog(mContext, R.style.wechat_dialog) {
    private var onBackClickListener: OnBackClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_free_goods_tips)
        setCanceledOnTouchOutside(false)
        // 提示内容
        findViewById<TextView>(R.id.tv_tips)?.text = tipsContent
        // 再次获取点击
        findViewById<TextView>(R.id.btn_close)?.setOnClickListener {
            // The button does not dismiss the dialog; the listener decides. With no listener set,
            // the tap does nothing.
            onBackClickListener?.onceAgainClick()
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        this.onBackClickListener = onBackClickListener
    }

    interface OnBackClickListener {
        /**
         * 再次获取点击
         */
        fun onceAgainClick()
    }
}
