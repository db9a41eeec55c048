/*
 * Sign-in result dialog. onCreate sets the title from isSign, shows the balance, and moves the
 * preloaded ad view into the ad frame. setDoubleGoldBean updates the earned gold at any time. On
 * dismiss the ad is taken out again and close is called, so the owner can reuse the ad view and
 * continue its flow.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView

/**
 * Sign-in reward: the gold just earned ("签到成功", or "翻倍成功" when isSign is false), the balance,
 * and the preloaded info-flow ad if any. close runs when the dialog goes away.
 */
class SignDialog(
    activity: AppCompatActivity,
    private val goldData: GoldBeanAccountBean?,
    private val infoAd: InfoFlowAdvertView?,
    private val isSign: Boolean,
    private val close: () -> Unit
) : Dialog(activity, R.style.wechat_dialog) {
    /**
     * Earned gold; null shows as "+0金币" until setDoubleGoldBean supplies a value.
     */
    private var gold: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign)
        findViewById<TextView>(R.id.tv_sign_title)?.text = if (isSign) "签到成功" else "翻倍成功"
        findViewById<TextView>(R.id.tv_gold_total)?.text = "当前金币：${goldData?.goldBean ?: 0}"
        infoAd?.let { ad ->
            (ad.parent as? ViewGroup)?.removeView(ad)
            findViewById<FrameLayout>(R.id.fl_ad)?.addView(ad)
        }
        findViewById<TextView>(R.id.btn_sign_ok)?.setOnClickListener { dismiss() }
        // Set in onCreate, so this replaces any dismiss listener set on the dialog before it was
        // first shown.
        setOnDismissListener {
            (infoAd?.parent as? ViewGroup)?.removeView(infoAd)
            close()
        }
        // Draws the gold value that setDoubleGoldBean may have stored before the layout existed.
        showGold()
    }

    fun setDoubleGoldBean(goldBean: String?) {
        gold = goldBean
        showGold()
    }

    private fun showGold() {
        findViewById<TextView>(R.id.tv_sign_gold)?.text = "+${gold ?: 0}金币"
    }
}
