/*
 * Binds one goods card per row from a goods record: title, source, prices, coupon and rebate
 * labels, cover and platform images, the free-purchase tag, shop name and monthly sales. Optional
 * labels are shown or hidden by record content. A tap that passes the click guard records a mall
 * event and opens the goods through the shared jump helper. Any exception during binding is caught
 * and logged, which can leave the card partly filled.
 */
package com.zendelia.funlife.adapter.mall

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.LogUtils
import com.zendelia.funlife.utils.StringUtils

class MallGoodsListAdapter(
    val context: BaseActivity
) : BaseQuickAdapter<GoodsDataBean, BaseViewHolder>(R.layout.layout_detail_recom_item) {
    override fun convert(holder: BaseViewHolder, data: GoodsDataBean?) {
        try {
            holder.setText(com.zendelia.funlife.ygup.R.id.tv_goods_name, data?.goodsTitle)
                ?.setText(R.id.title_original_price, data?.goodsSourceMsg)
                ?.setText(com.zendelia.funlife.ygup.R.id.tv_original_price, "¥" + data?.originalPrice)

            // The coupon label shows only when coupon info exists and its amount is above zero,
            // and a missing amount counts as zero: an amount of 5 shows "5元券", while 0 hides the
            // label.
            if (data?.couponInfo != null) {
                holder.setGone(R.id.tv_coupon, (data.couponInfo?.amount ?: 0) > 0)
                    ?.setText(R.id.tv_coupon, "${data.couponInfo?.amount}元券")
            } else {
                holder.setGone(R.id.tv_coupon, false)
            }
            if (null != data?.vipPrice) {
                holder.setText(com.zendelia.funlife.ygup.R.id.tv_price, data?.vipPrice?.finalPrice)
                    ?.setGone(R.id.tv_rebate, !StringUtils.isEmpty(data?.vipPrice?.rebatePrice))
                    ?.setText(R.id.tv_rebate, "最高返" + data.vipPrice?.rebatePrice + "元")
                // This overrides the visibility set just above: a rebate string such as "0.00"
                // parses to zero and hides the label, as does an empty or non-numeric one.
                val tvRebate = holder.itemView.findViewById<TextView>(R.id.tv_rebate)
                // A rebate of "12.5" parses to 12.5 and keeps the label visible, and a null rebate
                // string skips parsing and stays at 0.0.
                var rebateMoney = 0.0
                if (null != data.vipPrice?.rebatePrice) {
                    rebateMoney = data.vipPrice?.rebatePrice?.toDoubleOrNull() ?: 0.0
                }
                tvRebate?.visibility = if (rebateMoney == 0.0) View.GONE else View.VISIBLE
            }
            //商品图
            ImageLoader.loadImage(
                Glide.with(context), data?.coverPic, holder.getView(com.zendelia.funlife.ygup.R.id.iv_goods)
            )
            //商品源平台标签
            ImageLoader.load(
                Glide.with(context), data?.goodsSourceLogo, holder.getView<ImageView>(R.id.iv_shop_logo)
            )
            //0元购标签
            holder.setGone(R.id.iv_tag_free, data?.activityFlag == 1)
                ?.setImageResource(
                    R.id.iv_price_type,
                    if (data?.activityFlag == 1) R.mipmap.icon_biaoqian_free
                    else R.mipmap.biaoqian_bg
                )
            // The whole shop block shows only for a non-empty shop title and is hidden otherwise.
            val shopName = data?.shopInfo?.shopTitle ?: ""
            if (!StringUtils.isEmpty(data?.shopInfo?.shopTitle)) {
                holder.setText(R.id.tv_shop, shopName)?.setGone(R.id.layout_shop, true)

            } else {
                holder.setGone(R.id.layout_shop, false)

            }
            // Sales of 0, or a null record, blank the label. Below 10000 the count is shown as is,
            // for example "月销9999". From 10000 up it is divided by 10000 and shown with one
            // decimal, so 12345 becomes "月销1.2万".
            val saleNum = data?.volume ?: 0
            if (saleNum != 0) {
                val saleVolume = if (saleNum >= 10000) {
                    val saleNumCurr = saleNum / 10000f
                    String.format("%.1f", saleNumCurr) + "万"
                } else {
                    saleNum.toString()
                }
                holder.setText(com.zendelia.funlife.ygup.R.id.tv_sales, "月销$saleVolume")
            } else {
                holder.setText(com.zendelia.funlife.ygup.R.id.tv_sales, "")
            }
            //商品列表点击跳转
            holder.itemView.setOnClickListener {
                // Taps that the click guard rejects are dropped before any event is recorded or
                // any screen is opened.
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setOnClickListener
                }
                ClickRecordUtil.mallEventRecord("COMMEND")
                // A missing shop type reaches the jump helper as 0.
                JumpUtils.start(context, data, data?.shopType ?: 0)
            }

        } catch (e: Exception) {
            LogUtils.e("商品列表数据展示异常")
        }
    }
}
