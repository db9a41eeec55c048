package com.zendelia.funlife.bean

data class Item(val title: String? = "")
