/*
 * Binds sign-in days to cells whose label, background and text colour depend on the signed flag
 * and on whether the cell's adapter position equals selectPos.
 */
package com.zendelia.funlife.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoldBeanAccountBean

/** The seven sign-in days: gold per day, signed days filled, today (selectPos) outlined in orange. */
class SignDayAdapter : BaseQuickAdapter<GoldBeanAccountBean.SignDay, BaseViewHolder>(R.layout.item_sign_day) {
    var selectPos = 0

    override fun convert(helper: BaseViewHolder, item: GoldBeanAccountBean.SignDay?) {
        // selectPos is compared with the adapter position, not with the day value.
        val pos = helper.adapterPosition
        val signed = item?.signed == true
        // "今天" needs both the selected position and signed; otherwise the day number shows,
        // falling back to position + 1, so a null day at position 2 reads "3天".
        helper.setText(R.id.tv_sign_gold, "+${item?.goldBean ?: 0}")
            .setText(R.id.tv_sign_day, if (pos == selectPos && signed) "今天" else "${item?.day ?: pos + 1}天")
        helper.itemView.setBackgroundColor(
            when {
                // Signed comes first, so a signed selected day gets the filled colour rather than
                // the selected one.
                signed -> Color.parseColor("#FF6D1D")
                pos == selectPos -> Color.parseColor("#FFE0D1")
                else -> Color.parseColor("#F5F5F5")
            }
        )
        val textColor = if (signed) Color.WHITE else Color.parseColor("#303030")
        helper.getView<android.widget.TextView>(R.id.tv_sign_gold).setTextColor(textColor)
        helper.getView<android.widget.TextView>(R.id.tv_sign_day).setTextColor(textColor)
    }
}
