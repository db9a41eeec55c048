/*
 * Builds the share text from the share page's views each time the copy dialog asks for it. It then
 * either puts the text on the clipboard with a toast or hands it to copyTextToWx.
 */
package com.zendelia.funlife.ui.activity.goods

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zendelia.funlife.ui.widget.dialog.ShareCopyDialog
import com.zendelia.funlife.utils.ext.copyTextToWx
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.activity_goods_share_text.*

/** Copies the share text shown on [activity] (title, prices, reason, rebate, link or password). */
class ShareCopyClickListener(private val activity: GoodsShareTextActivity) : ShareCopyDialog.OnShareCopyClickListener {

    // The coupon-price and reason lines join only while their views are visible. Blank parts are
    // dropped and the rest are joined one per line.
    private fun shareText(): String = with(activity) {
        listOfNotNull(
            tv_goods_name.text,
            tv_original_price.text,
            if (ll_coupon.visibility == View.VISIBLE) "【券后价】${tv_coupon_price.text}" else null,
            if (tv_recommended_reason.visibility == View.VISIBLE) "【推荐理由】${tv_recommended_reason.text}" else null,
            tv_order_price.text,
            tv_url.text
        ).filter { it.isNotBlank() }.joinToString("\n")
    }

    override fun onCopy() {
        // The text is read at tap time, so it matches what the page shows then.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("Label", shareText()))
        "复制成功".showToast()
    }

    override fun onOpenWx() {
        copyTextToWx(activity, shareText())
    }
}
