/*
 * A goods page: a list of GoodsDataBean plus a pageId string that is empty by default.
 */
package com.zendelia.funlife.bean.home

import com.zendelia.funlife.bean.GoodsDataBean

data class HomeGoodsListBean(val couponGoodsListVo: ArrayList<GoodsDataBean>? = null, val pageId: String? = "")
