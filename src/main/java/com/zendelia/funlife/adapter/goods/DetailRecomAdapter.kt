/*
 * Binds recommended goods to cards of title, source, prices, coupon, rebate, free tag, shop, sales
 * and two images, preferring vipPrice's final price over the original price.
 */
package com.zendelia.funlife.adapter.goods

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.StringUtils

/** "Guess you like" goods cards; the owner sets the item click. */
class DetailRecomAdapter : BaseQuickAdapter<GoodsDataBean, BaseViewHolder>(R.layout.layout_detail_recom_item) {
    override fun convert(holder: BaseViewHolder, data: GoodsDataBean?) {
        // Coupon and rebate labels are shown only when their value is above 0 (the rebate string
        // must parse as a number), and activityFlag 1 both shows the free tag and swaps the price
        // background image.
        holder.setText(com.zendelia.funlife.ygup.R.id.tv_goods_name, data?.goodsTitle)
            .setText(R.id.title_original_price, data?.goodsSourceMsg)
            .setText(com.zendelia.funlife.ygup.R.id.tv_original_price, "¥" + data?.originalPrice.orEmpty())
            .setText(com.zendelia.funlife.ygup.R.id.tv_price, data?.vipPrice?.finalPrice ?: data?.originalPrice)
            .setText(R.id.tv_coupon, "${data?.couponInfo?.amount ?: 0}元券")
            .setGone(R.id.tv_coupon, (data?.couponInfo?.amount ?: 0) > 0)
            .setText(R.id.tv_rebate, "最高返" + data?.vipPrice?.rebatePrice.orEmpty())
            .setGone(R.id.tv_rebate, (data?.vipPrice?.rebatePrice?.toDoubleOrNull() ?: 0.0) > 0)
            .setGone(R.id.iv_tag_free, data?.activityFlag == 1)
            .setImageResource(R.id.iv_price_type, if (data?.activityFlag == 1) R.mipmap.icon_biaoqian_free else R.mipmap.biaoqian_bg)
        val shop = data?.shopInfo?.shopTitle
        holder.setGone(R.id.layout_shop, !StringUtils.isEmpty(shop)).setText(R.id.tv_shop, shop)
        val sales = data?.volume ?: 0
        holder.setText(
            com.zendelia.funlife.ygup.R.id.tv_sales,
            when {
                // 10000 or more sales are shown in units of 万 with one decimal, so 12345 becomes
                // "月销1.2万"; zero or missing sales leave the text empty.
                sales >= 10000 -> "月销" + String.format("%.1f万", sales / 10000f)
                sales > 0 -> "月销$sales"
                else -> ""
            }
        )
        // One Glide manager, tied to the base adapter's mContext, serves both the cover and the
        // source logo.
        val glide = Glide.with(mContext)
        ImageLoader.loadImage(glide, data?.coverPic, holder.getView<ImageView>(com.zendelia.funlife.ygup.R.id.iv_goods))
        ImageLoader.load(glide, data?.goodsSourceLogo, holder.getView<ImageView>(R.id.iv_shop_logo))
    }
}
