package com.zendelia.funlife.bean.home

/** One page of Meituan shops near a location; pagePvId from page 1 is sent back for later pages. */
data class MeituanPageBean(val poiList: ArrayList<PoiData>? = null, val pagePvId: String = "")
