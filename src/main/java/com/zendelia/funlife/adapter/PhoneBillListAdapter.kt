/*
 * Binds coupon-backed goods for the phone-bill list: the title, the original price with a ¥
 * prefix, the cover image and a two-part button label. Taps on tv_button are registered as child
 * clicks, so the owning screen handles them through the adapter's child click listener.
 */
package com.zendelia.funlife.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.PhoneBillGoodsBean
import com.zendelia.funlife.utils.ImageLoader

class PhoneBillListAdapter : BaseQuickAdapter<PhoneBillGoodsBean, BaseViewHolder>(R.layout.item_coupons_goods_list) {

    override fun convert(helper: BaseViewHolder, item: PhoneBillGoodsBean?) {
        helper.setText(R.id.tv_goods_name, item?.goodsTitle)
            .setText(R.id.tv_amount, "¥${item?.originalPrice}")
        val tvButton = helper.itemView.findViewById<TextView>(R.id.tv_button)
        val ivGoods = helper.itemView.findViewById<ImageView>(R.id.iv_goods)
        ImageLoader.loadImage(Glide.with(mContext), item?.coverPic, ivGoods)
        helper.addOnClickListener(R.id.tv_button)
        // The button text is built as two spans, first the spend limit in white and then the
        // return amount in color_FFFA7F; for example, limits 50 and 5 give 花50元返5元.
        SpanUtils.with(tvButton)
            .append("花${item?.couponLimitAmount}元")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
            .append("返${item?.couponAmount}元")
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_FFFA7F))
            .create()
    }
}
