/*
 * Loads each cash banner's cover into its grid cell; the adapter keeps no state besides the
 * context it was given.
 */
package com.zendelia.funlife.adapter.task

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Earn-tab cash banners (grid; the fragment makes the first one full width). */
class CashBannerAdapter(private val context: Context?, data: MutableList<BannerDataBean.DataBean>) :
    BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_cash_banner, data) {

    override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
        // Glide is bound to the constructor's context, falling back to the adapter's own when that
        // was null.
        ImageLoader.loadImage(Glide.with(context ?: mContext), item?.coverPic, helper.getView<ImageView>(R.id.iv_banner))
    }
}
