/*
 * Shows one goods item found from clipboard text: onCreate fills cover, title, price, coupon and
 * rebate from the goods bean. Close cancels, while "search more" and "show detail" only call the
 * listeners, so the caller decides when to close.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.ImageLoader

/** Clipboard search hit: shows the matched goods; "搜索更多" and "查看详情" go to the listeners (the caller closes it). */
class SearchDialog(private val activity: Activity, private val goods: GoodsDataBean) : Dialog(activity, R.style.wechat_dialog) {

    private var searchMore: (() -> Unit)? = null
    private var showDetail: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_search_goods)
        ImageLoader.loadImage(Glide.with(activity), goods.coverPic, findViewById<ImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_goods_title)?.text = goods.goodsTitle
        // The member final price is used if it is non-empty, else the original price, e.g.
        // finalPrice "" and originalPrice "29.9" give "券后¥29.9"; if both are missing only "券后¥"
        // remains.
        findViewById<TextView>(R.id.tv_final_price)?.text =
            "券后¥" + (goods.vipPrice?.finalPrice?.takeIf { it.isNotEmpty() } ?: goods.originalPrice.orEmpty())
        findViewById<TextView>(R.id.tv_coupon)?.apply {
            // A missing coupon counts as 0 and hides the label; only an amount above 0 shows it.
            val amount = goods.couponInfo?.amount ?: 0
            text = "券¥$amount"
            visibility = if (amount > 0) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_rebate)?.apply {
            val rebate = goods.vipPrice?.rebatePrice
            // With no rebate the text reads "返¥null", but the view is hidden in that case by the
            // next line.
            text = "返¥$rebate"
            visibility = if (rebate.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { cancel() }
        findViewById<TextView>(R.id.tv_search_more)?.setOnClickListener { searchMore?.invoke() }
        findViewById<TextView>(R.id.tv_show_detail)?.setOnClickListener { showDetail?.invoke() }
    }

    fun setOnSearchMoreClickListener(listener: () -> Unit) {
        searchMore = listener
    }

    fun setOnShowDetailClickListener(listener: () -> Unit) {
        showDetail = listener
    }
}
