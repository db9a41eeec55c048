/*
 * Binds goods to list rows, loading cover and source logo through ImageLoader and filling text
 * views from the goods, coupon and vipPrice fields.
 */
package com.zendelia.funlife.adapter.goods

import android.graphics.Paint
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Goods row: cover, title, platform, coupon, price after coupon, struck original price and rebate. */
class GoodsListAdapter(data: MutableList<GoodsDataBean>? = null) :
    BaseQuickAdapter<GoodsDataBean, BaseViewHolder>(R.layout.item_goods_list, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsDataBean?) {
        ImageLoader.loadImage(Glide.with(mContext), item?.coverPic, helper.getView(R.id.iv_goods_cover))
        ImageLoader.load(Glide.with(mContext), item?.goodsSourceLogo, helper.getView(R.id.iv_goods_source))
        // A missing coupon counts as 0, which hides the coupon label.
        val coupon = item?.couponInfo?.amount ?: 0
        val rebate = item?.vipPrice?.rebatePrice
        // Price falls back from vipPrice's final price to the original price to empty, so with
        // both missing it shows just "¥"; the rebate label is hidden unless the rebate string
        // parses above 0, which also covers a null rebate.
        helper.setText(R.id.tv_goods_title, item?.goodsTitle)
            .setText(R.id.tv_goods_source, item?.goodsSourceMsg)
            .setText(R.id.tv_goods_coupon, "${coupon}元券")
            .setGone(R.id.tv_goods_coupon, coupon > 0)
            .setText(R.id.tv_goods_price, "¥${item?.vipPrice?.finalPrice ?: item?.originalPrice ?: ""}")
            .setText(R.id.tv_goods_original_price, "¥${item?.originalPrice ?: ""}")
            .setText(R.id.tv_goods_rebate, "最高返¥$rebate")
            .setGone(R.id.tv_goods_rebate, (rebate?.toDoubleOrNull() ?: 0.0) > 0)
            .setGone(R.id.iv_goods_free, item?.activityFlag == 1)
        // Assigning paintFlags replaces the view's flags with strike-through plus anti-aliasing.
        helper.getView<TextView>(R.id.tv_goods_original_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }
}
