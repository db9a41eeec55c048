/*
 * Two-step red packet dialog. showRedPack draws the closed packet and shows the dialog. The
 * owner's open listener then calls openRedPack, which switches the same window to the claimed
 * state. Every button only forwards to a listener set through the setters, except close, which
 * cancels. isZero is kept from the first step to decide whether the second step offers the
 * upgrade.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader

/**
 * Rebate red packet of a found order: first the closed packet with the rebate of each member level,
 * then, after "open", the credited amount with the check / upgrade buttons and an optional banner.
 */
class RedPacketDialog(context: Context) : Dialog(context, R.style.openRedDialogStyle) {
    private var onOpen: (() -> Unit)? = null
    private var onCheck: (() -> Unit)? = null
    private var onUpgrade: (() -> Unit)? = null
    private var onBanner: ((BannerDataBean.DataBean?) -> Unit)? = null
    /**
     * 1 means base level; set by showRedPack and read again by openRedPack.
     */
    private var isZero = 0

    /**
     * The content is set at construction, not in onCreate, because showRedPack and openRedPack
     * look up views before the first show.
     */
    init {
        setContentView(R.layout.dialog_red_packet)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are read when tapped, so setters called after show still take effect.
        findViewById<View>(R.id.iv_close)?.setOnClickListener { cancel() }
        findViewById<View>(R.id.iv_open)?.setOnClickListener { onOpen?.invoke() }
        findViewById<View>(R.id.btn_check)?.setOnClickListener { onCheck?.invoke() }
        findViewById<View>(R.id.btn_upgrade)?.setOnClickListener { onUpgrade?.invoke() }
    }

    fun setOnOpenClickListener(l: () -> Unit) { onOpen = l }

    fun setOnCheckClickListener(l: () -> Unit) { onCheck = l }

    fun setOnUpgradeClickListener(l: () -> Unit) { onUpgrade = l }

    fun setOnBannerClickListener(l: (BannerDataBean.DataBean?) -> Unit) { onBanner = l }

    /** isZero 1: the user is on the base level, so the higher rebate of a 尊爵 member is offered as an upgrade. */
    fun showRedPack(normalAmount: String?, zunJueAmount: String?, isZero: Int) {
        // Stored so openRedPack, called later without this value, can decide on the upgrade
        // button.
        this.isZero = isZero
        findViewById<TextView>(R.id.tv_red_title)?.text = "恭喜找回订单返利红包"
        // A null amount shows as "¥0".
        findViewById<TextView>(R.id.tv_red_amount)?.text = "¥${normalAmount ?: "0"}"
        findViewById<TextView>(R.id.tv_red_desc)?.text =
            if (isZero == 1) "升级尊爵会员可返 ¥${zunJueAmount ?: "0"}" else "尊爵会员专享返利"
        // Resets the closed-packet state, so reusing the dialog after openRedPack shows the open
        // button again and hides the second-step views.
        findViewById<View>(R.id.iv_open)?.visibility = View.VISIBLE
        findViewById<View>(R.id.btn_check)?.visibility = View.GONE
        findViewById<View>(R.id.btn_upgrade)?.visibility = View.GONE
        findViewById<View>(R.id.iv_red_banner)?.visibility = View.GONE
        show()
    }

    fun openRedPack(amount: String?, banner: BannerDataBean.DataBean?) {
        findViewById<TextView>(R.id.tv_red_title)?.text = "返利红包已领取"
        findViewById<TextView>(R.id.tv_red_amount)?.text = "¥${amount ?: "0"}"
        findViewById<TextView>(R.id.tv_red_desc)?.text = "已计入我的收益，确认收货后可提现"
        findViewById<View>(R.id.iv_open)?.visibility = View.GONE
        findViewById<View>(R.id.btn_check)?.visibility = View.VISIBLE
        // The upgrade button shows only when showRedPack got isZero 1; with any other value, or
        // when openRedPack runs without showRedPack, it stays hidden.
        findViewById<View>(R.id.btn_upgrade)?.visibility = if (isZero == 1) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_red_banner)?.let { iv ->
            if (banner == null) {
                iv.visibility = View.GONE
            } else {
                iv.visibility = View.VISIBLE
                ImageLoader.load(Glide.with(context), banner.coverPic, iv)
                // The banner is captured here, so the banner listener gets the banner of the
                // latest openRedPack call.
                iv.setOnClickListener { onBanner?.invoke(banner) }
            }
        }
        // openRedPack also works on a dialog not yet shown; on a showing one it only redraws.
        if (!isShowing) show()
    }
}
