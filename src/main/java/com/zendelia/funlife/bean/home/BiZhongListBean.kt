/*
 * Wraps a nullable ArrayList of RowList entries named rows.
 */
package com.zendelia.funlife.bean.home

data class BiZhongListBean(val rows: ArrayList<RowList>? = null)
