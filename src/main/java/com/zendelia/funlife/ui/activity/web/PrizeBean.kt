package com.zendelia.funlife.ui.activity.web

/** Prize or phone-bill data the page passes to handleOauth2 / handleOauth4. goodsType 0: goods prize. */
data class PrizeBean(
    val goodsTitle: String? = null,
    val goodsUrl: String? = null,
    val goodsType: Int = 0,
    val goodsPrice: String? = null
)
