/*
 * Binds banner entries as menu rows of title, optional arrow and icon; a single icon size in
 * imageWidth applies to all rows.
 */
package com.zendelia.funlife.adapter

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Menu entries (icon + title) built from banners; showArrow adds the "more" arrow on each row. */
class NavigateAdapter(
    context: Context?,
    data: ArrayList<BannerDataBean.DataBean>,
    private val showArrow: Boolean
) : BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_navigate, data) {
    private var imageWidth = 0

    init {
        // Fills the base adapter's mContext from the constructor argument, which may be null.
        mContext = context
    }

    /** Icon size in dp; 0 keeps the layout's size. */
    fun setImageWidth(widthDp: Int) {
        imageWidth = widthDp
        // Rebinds every row so icons already on screen take the new size.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
        helper.setText(R.id.tv_navigate_title, item?.title)
            .setGone(R.id.iv_navigate_arrow, showArrow)
        val icon = helper.getView<ImageView>(R.id.iv_navigate_icon)
        if (imageWidth > 0) {
            // Only a positive width rewrites the layout params, and the icon is made square: 40
            // becomes dp2px(40f) pixels for both width and height.
            icon.layoutParams = icon.layoutParams.apply {
                width = SizeUtils.dp2px(imageWidth.toFloat())
                height = width
            }
        }
        ImageLoader.loadImage(Glide.with(helper.itemView), item?.coverPic, icon)
    }
}
