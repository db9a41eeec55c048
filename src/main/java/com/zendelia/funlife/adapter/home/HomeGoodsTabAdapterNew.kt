/*
 * Renders the newer goods tab, switching font, gradient, text size, flag views and logo size by
 * the item's checked flag. A checked tab gets the asset font fonts/ysbth.ttf, a red-to-orange
 * gradient and 16 sp text. An unchecked tab gets the default typeface, a flat #333333 gradient and
 * 12 sp text.
 */
package com.zendelia.funlife.adapter.home

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.utils.DeviceUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.setGradientStyle

/** 首页 主活动页 "优享随身约"
 */
class HomeGoodsTabAdapterNew :
    BaseQuickAdapter<HomeGoodsTabsBean, BaseViewHolder>(R.layout.item_home_goods_tab_new){

    override fun convert(helper: BaseViewHolder, item: HomeGoodsTabsBean?) {

        val tvTitle = helper.getView<TextView>(R.id.tv_tab_title)
        val bottomFlag = helper.getView<ImageView>(R.id.bottom_flag)
        if (item?.checked == true){
            // The typeface is loaded from assets on every bind of a checked item.
            tvTitle.typeface = Typeface.createFromAsset(mContext.assets,"fonts/ysbth.ttf")
            tvTitle.setGradientStyle(startColor = "#FFFF4540", endColor = "#FFFFB058")
            tvTitle.textSize = 16f
        }else{
            // A null typeface restores the default font, and the gradient is reset as well,
            // because the recycled view may still carry the checked style.
            tvTitle.typeface = null
            tvTitle.textSize = 12f
            tvTitle.setGradientStyle(startColor = "#333333", endColor = "#333333")
        }
        // Only an explicit false hides the flags. If the item or its checked flag is null, the
        // flags stay visible even though the title uses the unchecked style.
        bottomFlag
            .visibility = if (item?.checked == false) View.INVISIBLE else View.VISIBLE
        helper.getView<View>(R.id.iv_select_flag)
            .visibility =if (item?.checked == false)  View.INVISIBLE else View.VISIBLE
        tvTitle.text = item?.title
        val ivLogo = helper.getView<ImageView>(R.id.iv_logo)
        ImageLoader.loadImage(Glide.with(mContext), item?.coverPic, ivLogo)

        // The logo is a 38 dp square when checked and a 35 dp square otherwise. The value is
        // converted to pixels and written back through the layout params so the view resizes.
        val logoSize = DeviceUtils.dpToPx(mContext, if (item?.checked == true) 38 else 35)

        val layoutParams = ivLogo.layoutParams
        layoutParams.width = logoSize
        layoutParams.height = logoSize
        ivLogo.layoutParams = layoutParams
    }
}
