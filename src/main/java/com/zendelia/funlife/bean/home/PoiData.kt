/*
 * Shop entry: a name, a picture, and score, sales, delivery, price and rank texts, all as strings,
 * plus a Sku list and an ActionUrl.
 */
package com.zendelia.funlife.bean.home

data class PoiData(
    val name: String? = "",
    val picture: String? = "",
    val wmPoiScore: String? = "",
    val monthSaleNumStr: String? = "",
    val deliveryTimeTip: String? = "",
    val deliveryDistance: String? = "",
    val minPriceTip: String? = "",
    val shippingFeeTip: String? = "",
    val averagePrice: String? = "",
    val poiRankLabel: String? = "",
    val deliveryType: String? = "",
    val skuList: List<Sku>? = null,
    val actionUrl: ActionUrl? = null
) {
    /**
     * Click and impression monitor URLs plus wxAppOrgid and wxPath, all nullable strings that
     * default to empty.
     */
    data class ActionUrl(
        val clickMonitorUrl: String? = "",
        val impMonitorUrl: String? = "",
        val wxAppOrgid: String? = "",
        val wxPath: String? = ""
    )
}
