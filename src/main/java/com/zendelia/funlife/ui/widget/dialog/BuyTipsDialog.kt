/*
 * Shows a dialog that compares the ordinary rebate with the member rebate for an order and offers
 * to buy now or upgrade. onViewCreated first renders the three styled amount texts from the
 * constructor values, then wires the buttons. The buy button only forwards to the listener set
 * through setOnBuyClickListener, while upgrade and close end the dialog. Whenever the dialog is
 * dismissed, onDismiss stores the state of the tips checkbox as a 1 or 0 config value under
 * upgrade_tips_checked.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.utils.ConfigUtils

/**
 * context may be null. In that case setDataShow renders nothing and the upgrade button only
 * dismisses. The rebates are plain amounts that are shown with a trailing 元 unit.
 */
class BuyTipsDialog(
    private val context: BaseActivity? = null,
    private val normalRebate: Double = 0.0,
    private val vipRebate: Double = 0.0
) : DialogFragment() {
    /**
     * Stays null until setOnBuyClickListener is called, and until then the buy button does
     * nothing.
     */
    private var mBuyListener: OnBuyClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.style_dialog_packet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_buy_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches are ignored, so the dialog closes only through its buttons or back.
        dialog?.setCanceledOnTouchOutside(false)
        // Text is filled before listeners are attached. Both steps need the inflated view, so they
        // run here rather than in onCreateView.
        setDataShow()
        setClickListener()
    }

    /**
     * 监听点击事件
     */
    private fun setClickListener() {
        // Buy does not dismiss the dialog; closing it afterwards is left to the listener.
        requireView().findViewById<TextView>(R.id.btn_buy)?.setOnClickListener {
            mBuyListener?.buyClick()
        }

        requireView().findViewById<TextView>(R.id.btn_upgrade)?.setOnClickListener {
            context?.apply {
                // A negative request code means no result is delivered back to the activity, so
                // this acts like a plain start of NonVipWebActivity before the dialog closes.
                startActivityForResult(
                    Intent(this, NonVipWebActivity::class.java),
                    -1,
                    null
                )
            }
            dialog?.dismiss()
        }

        requireView().findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The checkbox is read here because every dismissal path passes through this point: close,
        // upgrade or back. A missing box is saved as 0, the same as unchecked.
        val tipsBox = requireView().findViewById<CheckBox>(R.id.check_box_tips)
        ConfigUtils.saveIntValue(
            context,
            "upgrade_tips_checked",
            if (tipsBox != null && tipsBox.isChecked) 1 else 0
        )
        super.onDismiss(dialog)
    }

    private fun setDataShow() {
        // Without a host activity no colours can be resolved, so all three texts keep their layout
        // defaults. For example, vipRebate 5.5 and normalRebate 3.2 render the extra amount as
        // 2.30 between 多返 and 元; %.2f always gives two decimals. Sizes are in sp because the
        // second setFontSize argument is true.
        val mContext = context ?: return
        // 升级多返佣金
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_reduce_amount))
            .append("升级会员可")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_7C4810))
            .setFontSize(16, true)
            .setBold()
            .append("多返")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_7C4810))
            .setFontSize(16, true)
            .append(String.format("%.2f", (vipRebate - normalRebate)))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF3C14))
            .setFontSize(23, true)
            .append("元")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF3C14))
            .setFontSize(16, true)
            .create()

        // 当前返佣
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_normal_rebate))
            .append(String.format("%.2f", normalRebate))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_7C4810))
            .setFontSize(16, true)
            .append("元")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_7C4810))
            .setFontSize(9, true)
            .append("\n下单返现")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_995511))
            .setFontSize(12, true)
            .create()

        // vip返佣
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tv_vip_rebate))
            .append(String.format("%.2f", vipRebate))
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF3C14))
            .setFontSize(19, true)
            .append("元")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FF3C14))
            .setFontSize(12, true)
            .append("\n下单返现")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FFFAEF))
            .setFontSize(13, true)
            .create()
    }

    /**
     * 购买点击
     */
    fun setOnBuyClickListener(onBuyClickListener: OnBuyClickListener) {
        this.mBuyListener = onBuyClickListener
    }

    /**
     * Implemented by the host to react to the buy button.
     */
    interface OnBuyClickListener {
        /**
         * 购买点击
         */
        fun buyClick()
    }
}
