/*
 * Fills one goods card in a multi-type list: title, origin label, prices, coupon, rebate, cover,
 * shop logo, free tag and a click that opens the goods. Only a GoodsDataBean or null is bound; any
 * other data type leaves the row untouched. Images load through Glide on the owning
 * EarningsAdapter2's context, cast to FragmentActivity, and the click casts it to Activity. Any
 * exception is caught and only logged, which can leave a row partly filled.
 */
package com.zendelia.funlife.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils

class DetailRecomItemDelegate(private val earningsAdapter: EarningsAdapter2) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.layout_detail_recom_item) {

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        // Null passes this check as well; the cast below then gives a null bean, and every field
        // read goes through safe calls.
        if (data == null || data is GoodsDataBean) {
            try {
                val bean: GoodsDataBean? = data as GoodsDataBean?
                holder?.setText(com.zendelia.funlife.ygup.R.id.tv_goods_name, bean?.goodsTitle)
                    ?.setGone(R.id.layout_shop, false)
                    ?.setText(R.id.title_original_price, bean?.goodsSourceMsg)
                    ?.setText(com.zendelia.funlife.ygup.R.id.tv_original_price, "¥" + bean?.originalPrice)
                if (bean?.couponInfo != null) {
                    val amount = bean.couponInfo?.amount ?: 0
                    // The coupon shows only for a positive amount. An amount of 5 gives a visible
                    // "5元券", while 0 or a null amount hides it.
                    holder?.setGone(R.id.tv_coupon, amount > 0)
                        ?.setText(R.id.tv_coupon, "${bean?.couponInfo?.amount}元券")
                } else {
                    holder?.setGone(R.id.tv_coupon, false)
                }

                if (bean?.vipPrice != null) {
                    holder?.setText(com.zendelia.funlife.ygup.R.id.tv_price, bean?.vipPrice?.finalPrice)
                        ?.setGone(R.id.tv_rebate, !StringUtils.isEmpty(bean?.vipPrice?.rebatePrice))
                        ?.setText(R.id.tv_rebate, "最高返" + bean?.vipPrice?.rebatePrice)
                    val tvRebate = holder?.itemView?.findViewById<TextView>(R.id.tv_rebate)
                    // This overrides the visibility just set from emptiness, because here the
                    // parsed number decides. "3.5" shows the rebate, while "0", "0.00" or a
                    // non-numeric string, which parses to null and then falls back to 0.0, hide
                    // it.
                    tvRebate?.visibility =
                        if ((bean?.vipPrice?.rebatePrice?.toDoubleOrNull()
                                ?: 0.0) == 0.0
                        ) View.GONE else View.VISIBLE
                }
                ImageLoader.loadImage(
                    Glide.with(earningsAdapter.context as FragmentActivity),
                    bean?.coverPic,
                    holder?.getView<ImageView>(com.zendelia.funlife.ygup.R.id.iv_goods)
                )

                ImageLoader.load(
                    Glide.with(earningsAdapter.context as FragmentActivity),
                    bean?.goodsSourceLogo,
                    holder?.getView<ImageView>(R.id.iv_shop_logo)
                )
                // An activityFlag of 1 shows the free tag and switches the price-type image to the
                // free icon. Any other value, null included, hides the tag and uses the normal
                // background.
                holder?.setGone(R.id.iv_tag_free, bean?.activityFlag == 1)
                    ?.setImageResource(
                        R.id.iv_price_type,
                        if (bean?.activityFlag == 1) R.mipmap.icon_biaoqian_free else R.mipmap.biaoqian_bg
                    )

                // The listener is replaced on every bind and captures this bean, so a recycled row
                // opens the goods it currently shows. Clicks that AntiShakeUtils reports as
                // invalid are ignored.
                holder?.itemView?.setOnClickListener {
                    if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
                    JumpUtils.start(
                        earningsAdapter.context as Activity,
                        bean
                    )
                }
            } catch (e: Exception) {
                LogUtils.e("商品列表数据展示异常")
            }
        }
    }
}
