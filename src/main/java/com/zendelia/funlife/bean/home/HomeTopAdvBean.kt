package com.zendelia.funlife.bean.home

import com.zendelia.funlife.bean.BannerDataBean

data class HomeTopAdvBean(
    val id: Int? = 0,
    var title: String? = "",
    val subTitle: String? = "",
    val bigItem: List<BannerDataBean.DataBean>? = null,
    val smallItem: List<BannerDataBean.DataBean>? = null,
    var checked: Boolean = false
)
