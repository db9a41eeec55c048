/*
 * Binds goods to the shared recommendation card layout, filling texts first and loading the cover
 * and source logo only while the activity is alive. Price prefers vipPrice's final price, and
 * coupon and rebate labels appear only when positive.
 */
package com.zendelia.funlife.adapter.goods

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Goods rows of search results, guess-you-like and similar goods. */
class SearchGoodsAdapter(private val activity: BaseActivity, data: MutableList<GoodsDataBean>) :
    BaseQuickAdapter<GoodsDataBean, BaseViewHolder>(R.layout.layout_detail_recom_item, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsDataBean?) {
        val coupon = item?.couponInfo?.amount ?: 0
        // A rebate that is missing or not a number counts as 0.0 and hides the rebate label.
        val rebate = item?.vipPrice?.rebatePrice?.toDoubleOrNull() ?: 0.0
        // activityFlag 1 shows the free tag and picks the free price background; any other value
        // uses the normal one.
        helper.setText(R.id.tv_goods_name, item?.goodsTitle)
            .setText(R.id.tv_shop, item?.shopInfo?.shopTitle)
            .setText(R.id.title_original_price, item?.goodsSourceMsg)
            .setText(R.id.tv_original_price, "¥${item?.originalPrice ?: ""}")
            .setText(R.id.tv_sales, "已售${item?.volume ?: 0}")
            .setText(R.id.tv_price, item?.vipPrice?.finalPrice ?: item?.originalPrice)
            .setGone(R.id.tv_coupon, coupon > 0).setText(R.id.tv_coupon, "${coupon}元券")
            .setGone(R.id.tv_rebate, rebate > 0).setText(R.id.tv_rebate, "最高返${item?.vipPrice?.rebatePrice}")
            .setGone(R.id.iv_tag_free, item?.activityFlag == 1)
            .setImageResource(R.id.iv_price_type, if (item?.activityFlag == 1) R.mipmap.icon_biaoqian_free else R.mipmap.biaoqian_bg)
        // Glide.with rejects a destroyed activity, so images are skipped then while texts are
        // still bound.
        if (activity.isDestroyed) return
        ImageLoader.loadImage(Glide.with(activity), item?.coverPic, helper.getView<ImageView>(R.id.iv_goods))
        ImageLoader.load(Glide.with(activity), item?.goodsSourceLogo, helper.getView<ImageView>(R.id.iv_shop_logo))
    }
}
