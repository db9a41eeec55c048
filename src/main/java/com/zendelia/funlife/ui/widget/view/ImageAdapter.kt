/*
 * Adapts a list of image URLs for a banner. onCreateHolder makes a full-size, center-cropped
 * ImageView for each page. onBindView loads that page's URL into it through ImageLoader, with
 * Glide tied to the given context.
 */
package com.zendelia.funlife.ui.widget.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder
import com.zendelia.funlife.utils.ImageLoader

/** Banner pages that each show one image URL (null or non-string entries load nothing). */
class ImageAdapter(private val context: Context, list: List<Any?>) :
    BannerAdapter<String, BannerImageHolder>(list.map { it as? String }) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val view = ImageView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerImageHolder(view)
    }

    override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
        // A null holder leaves the page unbound.
        ImageLoader.load(Glide.with(context), data, holder?.imageView ?: return)
    }
}
