package com.zendelia.funlife.adapter.home

import android.widget.ImageView
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.utils.ImageLoader

/** Loads [url] into the ImageView [viewId] of this holder; returns the holder for chaining. */
fun BaseViewHolder.setImage(@IdRes viewId: Int, url: String?): BaseViewHolder {
    val view = getView<ImageView>(viewId)
    ImageLoader.loadImage(Glide.with(view), url, view)
    return this
}
