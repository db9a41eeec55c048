/*
 * Binds special goods to grid cells: the main image through ImageLoader, the name, prices with ¥
 * prefixes, and a rebate label shown only when positive.
 */
package com.zendelia.funlife.adapter

import android.graphics.Paint
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.SpecialGood
import com.zendelia.funlife.utils.ImageLoader

/** Grid cell of a topic's or brand's goods: image, name, final price, struck original price, rebate. */
class HomeTopicGoodsAdapter : BaseQuickAdapter<SpecialGood, BaseViewHolder>(R.layout.item_topic_goods) {

    override fun convert(helper: BaseViewHolder, item: SpecialGood?) {
        ImageLoader.loadImage(Glide.with(mContext), item?.mainImage, helper.getView(R.id.iv_topic_goods))
        // Null prices print as ¥0.0; the rebate text is always set, but the view is shown only
        // when rebatePrice is above 0.
        helper.setText(R.id.tv_topic_goods_name, item?.goodsName)
            .setText(R.id.tv_topic_price, "¥${item?.finalPrice ?: 0.0}")
            .setText(R.id.tv_topic_original_price, "¥${item?.originalPrice ?: 0.0}")
            .setText(R.id.tv_topic_rebate, "返¥${item?.rebatePrice ?: 0.0}")
            .setGone(R.id.tv_topic_rebate, (item?.rebatePrice ?: 0.0) > 0)
        // Assigning paintFlags replaces all of the view's paint flags with strike-through plus
        // anti-aliasing.
        helper.getView<TextView>(R.id.tv_topic_original_price).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }
}
