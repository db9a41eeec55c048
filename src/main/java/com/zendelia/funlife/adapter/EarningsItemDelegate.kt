/*
 * Fills one earnings order row from an OrderDetailVo or null: goods image, source and status,
 * goods name, amount, order number and time, mall logo, an order-type flag and amount colours. A
 * rebateType of 2 gives payout style: a "发放" time label, a hidden order number and a
 * primary-colour amount. Any other value gives order style. With no try block, a context that is
 * not a FragmentActivity makes the Glide cast throw out of the bind.
 */
package com.zendelia.funlife.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.base.BaseMultiTypeAdapter
import com.zendelia.funlife.bean.OrderDetailVo
import com.zendelia.funlife.utils.DateUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.setTextColorRes

class EarningsItemDelegate(private val earningsAdapter: EarningsAdapter2) :
    BaseMultiTypeAdapter.BaseDelegateAdapter(R.layout.layout_earnings_item) {

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
        if (data == null || data is OrderDetailVo) {
            val vo: OrderDetailVo? = data as OrderDetailVo?
            val imgUrl = vo?.imgUrl ?: ""
            // Any value not starting with "http" gets "https:" put in front, so a
            // protocol-relative path beginning with two slashes becomes an https URL. Values
            // starting with "http", including "https", pass through unchanged.
            val srcUrl = if (imgUrl.startsWith("http")) imgUrl else "https:${imgUrl}"
            ImageLoader.loadImage(
                Glide.with(earningsAdapter.context as FragmentActivity),
                srcUrl,
                holder?.getView(R.id.iv_goods_logo)
            )
            holder?.setText(R.id.tv_type, vo?.orderSourceDesc)
                ?.setText(R.id.tv_order_type, vo?.statusDesc)
                ?.setText(com.zendelia.funlife.ygup.R.id.tv_goods_name, vo?.goodsName)
                ?.setText(R.id.tv_rebate_money, vo?.amount)
                ?.setText(R.id.tv_order_number, "订单编号：" + vo?.orderNo)
                ?.setText(
                    R.id.tv_order_time,
                    (if (vo?.rebateType == 2) "发放" else "下单") + "时间：" + DateUtil.getDateTime(
                        vo?.orderTime ?: 0L
                    )
                )
            val tvOrderNumber = holder?.getView<TextView>(R.id.tv_order_number)
            tvOrderNumber?.visibility = if (vo?.rebateType == 2) View.GONE else View.VISIBLE
            val logo = holder?.getView<ImageView>(R.id.iv_order_logo)
            // Both branches set visibility because rows are recycled; without the GONE branch, a
            // row with no mallUrl would keep the logo of the row bound before it.
            if (vo?.mallUrl.isNullOrEmpty()) {
                logo?.visibility = View.GONE
            } else {
                logo?.visibility = View.VISIBLE
                ImageLoader.load(
                    Glide.with(earningsAdapter.context as FragmentActivity),
                    vo?.mallUrl ?: "",
                    logo
                )
            }

            val ivFlag = holder?.getView<ImageView>(R.id.iv_flag)
            // Order type 1 and order type 3 each get their own flag icon. Every other value, null
            // included, passes resource 0, which clears the image so that a recycled row drops its
            // old flag.
            when (vo?.orderType) {
                1 -> ivFlag?.setImageResource(R.mipmap.ic_0_buy)
                3 -> ivFlag?.setImageResource(R.mipmap.ic_miaos)
                else -> ivFlag?.setImageResource(0)
            }
            val tvAccountPrefix = holder?.getView<TextView>(R.id.tv_account_prefix)
            val tvRebateMoney = holder?.getView<TextView>(R.id.tv_rebate_money)
            // The prefix and the amount always share one colour: colorPrimary when rebateType is 2
            // and color_333333 otherwise.
            tvAccountPrefix?.setTextColorRes((if (vo?.rebateType == 2) R.color.colorPrimary else R.color.color_333333))
            tvRebateMoney?.setTextColorRes((if (vo?.rebateType == 2) R.color.colorPrimary else R.color.color_333333))
        }
    }
}
