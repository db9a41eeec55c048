package com.zendelia.funlife.ui.fragment

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zendelia.funlife.utils.ImageLoader

/**
 * One reusable page of the image preview: a full-screen image that closes the preview when tapped.
 * ImageAdapter2 cycles a few of these over all the pictures.
 */
class FragmentImage(private val activity: Activity) {
    val view: ImageView = ImageView(activity).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
        setOnClickListener { activity.finish() }
    }

    fun setImage(url: String?) {
        ImageLoader.loadImage(Glide.with(activity), url, view)
    }
}
