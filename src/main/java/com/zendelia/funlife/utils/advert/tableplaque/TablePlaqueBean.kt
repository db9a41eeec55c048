package com.zendelia.funlife.utils.advert.tableplaque

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zendelia.funlife.bean.AdvertCodeBean

/** One interstitial request; with isPreload the manager waits for showPreload(topActivity) to show it. */
class TablePlaqueBean(
    val activity: AppCompatActivity,
    val codeSeat: AdvertCodeBean,
    var isPreload: Boolean,
    val showBlock: ((Boolean) -> Unit)? = null,
    val close: (() -> Unit)? = null,
) {
    var showPreload: ((Activity?) -> Unit)? = null
}
