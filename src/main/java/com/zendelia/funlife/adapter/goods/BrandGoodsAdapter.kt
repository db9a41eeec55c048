/*
 * Binds brand goods to the shared recommendation card layout: name, prices, sales, coupon and
 * rebate labels shown only when positive, and the main image, with the shop row always hidden.
 */
package com.zendelia.funlife.adapter.goods

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.utils.ImageLoader

/** Goods of one brand on the brand detail screen. */
class BrandGoodsAdapter(private val context: Context, data: MutableList<SpecialGood>) :
    BaseQuickAdapter<SpecialGood, BaseViewHolder>(R.layout.layout_detail_recom_item, data) {

    override fun convert(helper: BaseViewHolder, item: SpecialGood?) {
        // Coupon defaults to 0 and rebate to 0.0, so missing values hide their labels.
        val coupon = item?.couponPrice ?: 0
        val rebate = item?.rebatePrice ?: 0.0
        // Price falls back from finalPrice to originalPrice to 0.0; finalPrice null and
        // originalPrice 39.9 gives "39.9".
        helper.setText(R.id.tv_goods_name, item?.goodsName)
            .setGone(R.id.layout_shop, false)
            .setText(R.id.title_original_price, "原价")
            .setText(R.id.tv_original_price, "¥${item?.originalPrice ?: 0.0}")
            .setText(R.id.tv_sales, "已售${item?.volume ?: 0}")
            .setText(R.id.tv_price, (item?.finalPrice ?: item?.originalPrice ?: 0.0).toString())
            .setGone(R.id.tv_coupon, coupon > 0).setText(R.id.tv_coupon, "${coupon}元券")
            .setGone(R.id.tv_rebate, rebate > 0).setText(R.id.tv_rebate, "最高返$rebate")
        ImageLoader.loadImage(Glide.with(context), item?.mainImage, helper.getView<ImageView>(R.id.iv_goods))
    }
}
