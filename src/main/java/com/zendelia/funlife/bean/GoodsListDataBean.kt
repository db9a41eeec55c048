/*
 * Response envelope made of a code and a list of GoodsDataBean.
 */
package com.zendelia.funlife.bean

data class GoodsListDataBean(val code: Int = 0, val data: List<GoodsDataBean>? = null)
