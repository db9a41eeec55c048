/*
 * Two nullable SquareHot lists named msgList and pubList.
 */
package com.zendelia.funlife.bean

data class SquareHotBean(val msgList: ArrayList<SquareHot>? = null, val pubList: ArrayList<SquareHot>? = null)
