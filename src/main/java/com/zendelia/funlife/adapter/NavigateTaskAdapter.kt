/*
 * Binds banner entries to cells of title and icon, loading the icon through ImageLoader.load; it
 * sets no click listener of its own.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Earn-tab "cash window" entries: icon and title; clicks are handled by the fragment. */
class NavigateTaskAdapter(private val context: Context?, data: MutableList<BannerDataBean.DataBean>) :
    BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_navigate_task, data) {

    override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
        helper.setText(R.id.tv_title, item?.title)
        // Glide is tied to the constructor context, or to the base adapter's mContext when that
        // context is null.
        ImageLoader.load(Glide.with(context ?: mContext), item?.coverPic, helper.getView<ImageView>(R.id.iv_icon))
    }
}
