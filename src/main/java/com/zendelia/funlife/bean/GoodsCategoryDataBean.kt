package com.zendelia.funlife.bean

data class GoodsCategoryDataBean(val title: String? = "", val items: List<Item>? = null)
