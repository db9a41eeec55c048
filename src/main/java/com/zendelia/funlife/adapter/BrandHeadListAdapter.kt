/*
 * Binds each brand to a cell holding its logo image and its name, loading the logo through
 * ImageLoader with a Glide manager tied to the owning activity.
 */
package com.zendelia.funlife.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BrandGoodsListBean
import com.zendelia.funlife.utils.ImageLoader

/** Horizontal row of brand logos and names above the brand list. */
class BrandHeadListAdapter(private val context: BaseActivity, brands: MutableList<BrandGoodsListBean>) :
    BaseQuickAdapter<BrandGoodsListBean, BaseViewHolder>(R.layout.item_brand_head, brands) {
    override fun convert(helper: BaseViewHolder, item: BrandGoodsListBean?) {
        // Prefers roundedLogo; when it is null or empty, the plain brandLogo is loaded instead.
        val logo = if (item?.roundedLogo.isNullOrEmpty()) item?.brandLogo else item?.roundedLogo
        ImageLoader.loadImage(Glide.with(context), logo, helper.getView<ImageView>(R.id.iv_brand_head))
        helper.setText(R.id.tv_brand_head, item?.tbBrandName)
    }
}
