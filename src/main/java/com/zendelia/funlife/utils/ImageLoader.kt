/*
 * Loads images into ImageViews through Glide. Each call can use the shared empty icon as
 * placeholder and error image, a bitmap transform, or a single playback of an animated GIF or
 * WebP. Every function is stateless: it returns at once when the view is null, then builds a
 * request on the given RequestManager and passes it to into(view). Glide then loads and binds the
 * image asynchronously. The once-loop variants attach a listener that changes the decoded drawable
 * before Glide shows it.
 */
package com.zendelia.funlife.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zendelia.funlife.R

object ImageLoader {

     /**
      * Returns early when either the view or the manager is null. Because placeholder and error
      * are both ic_empty, a null or failing url leaves the empty icon in the view.
      */
     fun loadImage(glide: RequestManager?, url: Any?, view: ImageView?) {
        if (view == null || glide == null) {
            return
        }
        glide.load(url)
            ?.apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_empty)
                    .error(R.drawable.ic_empty)
                    .skipMemoryCache(false)
            )
            ?.into(view)
    }

    /**
     * Uses the same placeholder, error icon and memory-cache setting as loadImage, but runs
     * transform on the decoded image before display.
     */
    fun loadImageWithTransform(glide: RequestManager, url: Any?, view: ImageView?, transform: Transformation<Bitmap>) {
        if (view == null) {
            return
        }
        glide.load(url)
            .apply(RequestOptions().transform(transform).placeholder(R.drawable.ic_empty)
                .error(R.drawable.ic_empty)
                .skipMemoryCache(false)).into(view)
    }

    /**
     * Sets no placeholder or error drawable, so the view shows nothing of its own while loading or
     * after a failure. A null glide makes the call do nothing.
     */
    fun load(glide: RequestManager?, url: Any?, view: ImageView?) {
        if (view == null) {
            return
        }
        glide?.load(url)?.into(view)
    }

    fun loadGifForOnceLoop(glide: RequestManager, url: Any?, view: ImageView?) {
        if (view == null) {
            return
        }
        // asGif decodes the data only as a GIF. skipMemoryCache(true) keeps Glide from reading or
        // writing the memory cache for this request.
        glide.asGif()
            .load(url)
            .skipMemoryCache(true)
            .listener(object : RequestListener<GifDrawable> {
                // Returning false lets Glide carry on with its normal failure handling. No error
                // drawable is set here.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Play the animation a single time
                    resource?.setLoopCount(1)
                    // Returning false lets Glide set the drawable on the view itself. Returning
                    // true would mean the listener handled it.
                    return false
                }
            })
            .into(view)
    }

    fun loadWebpGifForOnceLoop(glide: RequestManager, url: Any?, view: ImageView?) {
        if (view == null) {
            return
        }
        // Same flow as the GIF path, but it decodes to WebpDrawable. The FitCenter wrapper then
        // scales the frames to fit the view.
        glide.`as`(WebpDrawable::class.java)
            .load(url)
            .skipMemoryCache(true)
            .listener(object : RequestListener<WebpDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<WebpDrawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: WebpDrawable?,
                    model: Any?,
                    target: Target<WebpDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Play the animation a single time
                    resource?.setLoopCount(1)
                    // As in the GIF listener, false lets Glide display the drawable with its loop
                    // count already changed.
                    return false
                }
            })
            .optionalTransform(
                WebpDrawable::class.java,
                WebpDrawableTransformation(FitCenter())
            )
            .into(view)
    }

    fun loadWebpGif(
        glide: RequestManager,
        url: Any?,
        view: ImageView?,
        isCenterCrop: Boolean = true,
        showPlaceHolder: Boolean = true
    ) {
        if (view == null) {
            return
        }

        // One CenterCrop is shared by the bitmap transform and the WebpDrawable wrapper, so still
        // and animated results are cropped alike.
        val crop = CenterCrop()
        // DiskCacheStrategy.RESOURCE keeps the decoded, transformed result on disk rather than the
        // source data.
        glide.load(url)
            .apply(
                RequestOptions().apply {
                    // When showPlaceHolder is false, nothing is shown while loading, and a failure
                    // sets no error image.
                    if (showPlaceHolder){
                        placeholder(R.drawable.ic_empty)
                        error(R.drawable.ic_empty)
                    }
                }.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            )
            .apply {
                // When isCenterCrop is false, no crop is added.
                if (isCenterCrop) optionalTransform(crop).optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(crop)
                )
            }
            .into(view)
    }
}
