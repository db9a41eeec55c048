/*
 * Shows one preloaded native ad inside this frame: load asks for it at a given width, close
 * empties the frame, and destroy frees the attached ad. The closed flag is shared with the load
 * callback, so an ad that arrives after close is destroyed and never attached.
 */
package com.zendelia.funlife.utils.advert

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView
import com.zendelia.funlife.utils.ext.preLoadInfoAd

/** Ad row of a dialog: asks for the info-flow code seat and shows that native ad inside this frame. */
class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private var adView: InfoFlowAdvertView? = null
    private var closed = false

    fun load(activity: BaseActivity) {
        closed = false
        // Before the first layout the width is 0, so four fifths of the screen width is used
        // instead; for example, 1080 px gives 1080 * 4 / 5 = 864.
        val w = if (width > 0) width else resources.displayMetrics.widthPixels * 4 / 5
        preLoadInfoAd(activity, w) { ad ->
            if (closed || ad == null) {
                ad?.onDestroy()
                return@preLoadInfoAd
            }
            adView = ad
            ad.addParentView(this, activity.lifecycle)
        }
    }

    fun close() {
        closed = true
        removeAllViews()
    }

    fun destroy() {
        adView?.onDestroy()
        adView = null
    }
}
