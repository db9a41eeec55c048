/*
 * Binds equity items to cells of cover image, title and price, loading the cover through
 * ImageLoader with a Glide manager for the given context.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.Item
import com.zendelia.funlife.utils.ImageLoader

/** One virtual good (membership card, top-up...) of an equity category: icon, title, price. */
class EquityChildAdapter(private val context: Context, data: List<Item>?) :
    BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_equity_child, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: Item?) {
        ImageLoader.loadImage(Glide.with(context), item?.coverPic, helper.getView(R.id.iv_equity_child))
        // A null or empty price leaves the price text blank; otherwise it is prefixed with ¥, so
        // "9.9" shows as "¥9.9".
        helper.setText(R.id.tv_equity_child_title, item?.title)
            .setText(R.id.tv_equity_child_price, if (item?.price.isNullOrEmpty()) "" else "¥${item?.price}")
    }
}
