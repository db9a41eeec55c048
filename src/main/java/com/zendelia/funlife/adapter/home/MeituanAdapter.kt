/*
 * Binds one PoiData per row: name, logo, score, sales, delivery and cost lines, two optional tags
 * and up to three item previews. convert fills the shop fields in one chained call, then hands
 * each preview slot to setSkuData with its view ids and either a SKU or null.
 */
package com.zendelia.funlife.adapter.home

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.PoiData
import com.zendelia.funlife.bean.home.Sku

class MeituanAdapter : BaseQuickAdapter<PoiData, BaseViewHolder>(R.layout.item_home_meituan) {

    override fun convert(helper: BaseViewHolder, item: PoiData?) {
        // Null fields appear as "null" inside the composed strings. The two tags are shown only
        // when their text is non-empty, since setGone here takes true as visible.
        helper.setText(R.id.tv_name, item?.name)
            .setImage(R.id.siv_logo, item?.picture)
            .setText(R.id.tv_star, item?.wmPoiScore)
            .setText(
                R.id.tv_sales,
                "月售${item?.monthSaleNumStr}  ${item?.deliveryTimeTip}  ${item?.deliveryDistance}"
            )
            .setText(
                R.id.tv_cost,
                "起送${item?.minPriceTip}  ${item?.shippingFeeTip}  人均¥${item?.averagePrice}"
            )
            .setText(R.id.tv_hot, "${item?.poiRankLabel}")
            .setGone(R.id.tv_hot, item?.poiRankLabel.isNullOrEmpty().not())
            .setText(R.id.tv_support_self, item?.deliveryType)
            .setGone(R.id.tv_support_self, item?.deliveryType.isNullOrEmpty().not())


        val skuList = item?.skuList
        // size is 0 for a null item or null list. That hides the group, still clears slots two and
        // three, and leaves slot one untouched.
        val size = skuList?.size ?: 0
        helper.setGone(R.id.sku_group, size > 0)
        // At most three SKUs are shown, one per fixed slot. Extra entries are ignored, and a slot
        // without a SKU is cleared so a recycled row keeps nothing of the previous shop.
        if (size > 0) {
            val sku = skuList?.get(0)
            setSkuData(helper, R.id.siv_goods1, R.id.tv_goods_name1, R.id.tv_price1, sku)
        }

        if (size > 1) {
            val sku = skuList?.get(1)
            setSkuData(helper, R.id.siv_goods2, R.id.tv_goods_name2, R.id.tv_price2, sku)
        } else setSkuData(helper, R.id.siv_goods2, R.id.tv_goods_name2, R.id.tv_price2, null)

        if (size > 2) {
            val sku = skuList?.get(2)
            setSkuData(helper, R.id.siv_goods3, R.id.tv_goods_name3, R.id.tv_price3, sku)
        } else setSkuData(helper, R.id.siv_goods3, R.id.tv_goods_name3, R.id.tv_price3, null)
    }

    /**
     * Fills one preview slot. A null SKU blanks the price and returns early. Otherwise actPrice
     * 9.9 and oriPrice 15 render as "¥9.9  ¥15".
     */
    private fun setSkuData(helper: BaseViewHolder, imageId: Int, nameId: Int, priceId: Int, sku: Sku?) {
        helper.setImage(imageId, sku?.picUrl)
            .setText(nameId, sku?.name)
        val price = helper.getView<TextView>(priceId)
        if (sku == null) {
            price.text = ""
            return
        }
        // Each setter styles the segment appended just before it, so strikethrough and grey touch
        // only the original price. The true flag makes the sizes sp.
        SpanUtils.with(price)
            .append("¥").setFontSize(8, true)
            .append("${sku?.actPrice}").setFontSize(12, true)
            .append("  ")
            .append("¥${sku?.oriPrice}").setFontSize(8, true).setStrikethrough()
            .setForegroundColor(Color.parseColor("#8A8B8C"))
            .create()
    }
}
