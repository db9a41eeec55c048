package com.zendelia.funlife.bean.home

data class HomeGoodsTabsBean(
    val id: Int? = 0,
    val title: String? = "",
    val coverPic: String? = "",
    val bizType: Int? = 0,
    val categoryId: String? = "",
    val disposeType: Int? = 0,
    val jumpType: String? = "",
    val jumpData: String? = "",
    var checked: Boolean = false
)
