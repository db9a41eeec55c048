/*
 * Binds each GoodsDataBean as an entry tile. The price shows a plain "原价:" label followed by the
 * original price, and only the price part is struck through. The cover image is loaded through
 * Glide with the adapter's context.
 */
package com.zendelia.funlife.adapter.home

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.ImageLoader

class ZeroGoodsAdapter : BaseQuickAdapter<GoodsDataBean, BaseViewHolder>(R.layout.layout_zero_entrance) {

    override fun convert(helper: BaseViewHolder, item: GoodsDataBean?) {
        val price = helper.getView<TextView>(R.id.tv_price)
        SpanUtils.with(price)
            .append("原价:")
            .append("¥${item?.originalPrice}")
            .setStrikethrough()
            .create()
        val img = helper.getView<ImageView>(R.id.iv_img)
        ImageLoader.loadImage(Glide.with(mContext), item?.coverPic, img)
    }
}
