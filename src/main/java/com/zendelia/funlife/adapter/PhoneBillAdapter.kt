/*
 * Binds phone-bill coupons: each row shows the amount, the name, the validity range and a
 * collapsible detail text, then sets its action area from couponStatus. Status 0 shows a use
 * button that is enabled only when couponStatusType is 0. Status 1 shows the used stamp, and any
 * other value, null included, shows the overdue stamp.
 */
package com.zendelia.funlife.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.PhoneBillBean
import com.zendelia.funlife.ui.activity.phonebill.PhoneBillListActivity
import com.zendelia.funlife.utils.setTextColorRes

class PhoneBillAdapter : BaseQuickAdapter<PhoneBillBean, BaseViewHolder>(R.layout.item_phone_bill) {

    override fun convert(helper: BaseViewHolder, item: PhoneBillBean?) {
        val couponStatus = item?.couponStatus
        helper.setText(R.id.tv_amount, item?.couponAmount)
            .setText(R.id.tv_title, item?.couponName)
            .setText(R.id.tv_time, "${item?.effectiveTime}-${item?.invalidTime}")
            .setText(R.id.tv_des, item?.couponDetail?.replace("\\n", "\n"))
        val tvUse = helper.itemView.findViewById<TextView>(R.id.tv_use)
        val tvDes = helper.itemView.findViewById<TextView>(R.id.tv_des)
        val ivDown = helper.itemView.findViewById<View>(R.id.iv_down)
        val ivStatus = helper.itemView.findViewById<ImageView>(R.id.iv_status)

        // Toggles the detail text: if it is hidden, the arrow rotates to 180 degrees over 500 ms
        // and the text is shown; if it is shown, the arrow rotates back to 0 and the text is
        // hidden. The rotation reads visibility before it is changed.
        ivDown.setOnClickListener {
            ivDown.animate().setDuration(500).rotation(if (tvDes.visibility == View.GONE) 180F else 0F)
            tvDes.visibility = if (tvDes.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvUse.setOnClickListener({
            PhoneBillListActivity.start(item?.couponId)
        })
        // Every branch sets the visibility of both tvUse and ivStatus, so a recycled row does not
        // keep the previous coupon's button or stamp.
        when (couponStatus) {
            0 -> {
                val couponStatusType = item?.couponStatusType
                val enable = couponStatusType == 0
                tvUse.setBackgroundResource(if (enable) R.drawable.gradient_first_red_open else R.drawable.corner_f2f2f2_20dp)
                setTextColorRes(tvUse, if (enable) R.color.color_6F3B06 else R.color.color_999999)
                tvUse.text = if (enable) "去使用" else "未生效"
                tvUse.isEnabled = enable
                tvUse.visibility = View.VISIBLE
                ivStatus.visibility = View.GONE
            }

            1 -> {
                tvUse.visibility = View.GONE
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.ic_used)
            }
            else -> {
                tvUse.visibility = View.GONE
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.ic_overdue)
            }
        }


    }
}
