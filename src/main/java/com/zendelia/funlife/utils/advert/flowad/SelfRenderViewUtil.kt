package com.zendelia.funlife.utils.advert.flowad

import android.content.Context
import android.view.View
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo

/** Prepares the self-render template of a TopOn native ad: width from the parent, shown only with material. */
object SelfRenderViewUtil {
    fun bindSelfRenderView(ctx: Context, material: ATNativeMaterial?, view: View?, info: ATNativePrepareExInfo, width: Int) {
        view ?: return
        if (material == null) {
            view.visibility = View.GONE
            return
        }
        view.layoutParams = view.layoutParams?.apply { this.width = width }
        view.visibility = View.VISIBLE
    }
}
