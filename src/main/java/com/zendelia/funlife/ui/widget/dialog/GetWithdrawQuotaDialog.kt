/*
 * Shows a quota amount in a non-cancelable dialog. Its go-see button runs the caller's click
 * callback and then closes, while iv_close only closes. Both constructor values live only in the
 * instance, so a fragment recreated through the no-argument constructor gets the defaults: an
 * empty amount and a no-op callback.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener

/**
 * 免费获得更多提现额度弹框
 */
class GetWithdrawQuotaDialog(
    private val amount: String? = "",
    val click: () -> Unit = {}
) : BaseDialogFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.dialog_withdraw_quota_get
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_money)?.text = amount
        requireView().findViewById<TextView>(R.id.tv_go_see)?.setOnNotMultiClickListener {
            click()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

}
