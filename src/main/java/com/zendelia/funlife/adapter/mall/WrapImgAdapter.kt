/*
 * Shows each banner entry as an image with a fixed height and a width taken from its URL. For each
 * item it sizes the view through MallAdapter.calculateWH, loads the cover with Glide bound to that
 * adapter's activity, and sends taps to MallAdapter.bannerClicked.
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

/**
 * 宽度自适应，高度固定的图片adapter
 */
class WrapImgAdapter(private val mallAdapter: MallAdapter) :
    BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_wrap_img) {

    /**
     * calculateWH runs before the load so the view already has its scaled width, and any exception
     * while binding is caught and logged.
     */
    override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
        try {
            val url = item?.coverPic
            val ivBanner = helper.getView<ImageView>(R.id.iv_mall_banner)
            mallAdapter.calculateWH(url, ivBanner)
            ImageLoader.load(Glide.with(mallAdapter.context), url, ivBanner)
            // A null item is still passed on, and bannerClicked ignores it.
            ivBanner?.setOnClickListener {
                this@WrapImgAdapter.mallAdapter.bannerClicked(
                    item,
                    this@WrapImgAdapter.mallAdapter.context
                )
            }
        } catch (e: Exception) {
            LogUtils.e("MallAdapter", "图片加载异常")
        }
    }
}
