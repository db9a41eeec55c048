/*
 * Binds one banner entry per row by loading its cover picture into the row's image with the owning
 * head adapter's activity, and hands each tap back to that head adapter, which forwards it to the
 * activity's banner jump.
 */
package com.zendelia.funlife.adapter.mall

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.LogUtils

class MallBannerImageAdapter(private val headAdapter: MallHeadBannerAdapter) :
    BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_wrap_img) {
    override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
        try {
            val url = item?.coverPic
            val ivBanner = helper.getView<ImageView>(R.id.iv_mall_banner)
            ImageLoader.load(Glide.with(headAdapter.context), url, ivBanner)
            ivBanner?.setOnClickListener {
                headAdapter.bannerClicked(item, headAdapter.context)
            }
        } catch (e: Exception) {
            // Any failure while binding is only logged, so one bad entry leaves its row without an
            // image and the list keeps binding.
            LogUtils.e("MallAdapter", "图片加载异常")
        }

    }

}
