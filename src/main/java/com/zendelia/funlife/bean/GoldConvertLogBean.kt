package com.zendelia.funlife.bean

data class GoldConvertLogBean(val title: String? = "", val createTime: Long? = 0, val goldBean: Int? = 0)
