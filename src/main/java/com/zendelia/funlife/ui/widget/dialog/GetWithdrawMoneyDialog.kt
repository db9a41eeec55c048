/*
 * Shows a cash-reward amount in a non-cancelable dialog built on BaseDialogFragment. Its continue
 * button starts an ad load for the reward's app code seat and then closes the dialog. When
 * isDouble is set, the same layout is relabelled as the result of a doubling attempt.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.CashRewardBean
import com.zendelia.funlife.utils.ext.loadAd
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener

class GetWithdrawMoneyDialog(
    private val mContext: Activity?,
    private val rewardBean: CashRewardBean?,
    private val isDouble:Boolean=false
) : BaseDialogFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.dialog_withdraw_get
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do nothing, so only tv_go_on or iv_close can close the
        // dialog.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_money)?.text = rewardBean?.amount
        requireView().findViewById<TextView>(R.id.tv_go_on)?.setOnNotMultiClickListener {
            mContext.loadAd(rewardBean?.appCodeSeat, 106, price = "")
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        if (isDouble) {
            requireView().findViewById<TextView>(R.id.tv_title)?.text =
                if ((rewardBean?.amount?.toDouble() ?: 0.0) <= 0) "翻倍失败" else "恭喜翻倍成功"
            requireView().findViewById<TextView>(R.id.tv_tips)?.text =
                "看视频继续翻倍"
            requireView().findViewById<TextView>(R.id.tv_go_on)?.text = "再翻两倍"
        }
    }

}
