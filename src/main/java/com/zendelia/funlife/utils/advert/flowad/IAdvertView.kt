/*
 * The contract for an ad view: loadAdvert loads a code seat's ad at the parent's width, events
 * reach adListener, and the lifecycle calls pass through.
 */
package com.zendelia.funlife.utils.advert.flowad

import android.content.Context
import com.zendelia.funlife.bean.AdvertCodeBean

interface IAdvertView {
    var adListener: AdvertListener?
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun loadAdvert(context: Context, codeSeat: AdvertCodeBean, parentViewWidth: Int)
}
