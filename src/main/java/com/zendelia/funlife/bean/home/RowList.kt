/*
 * Row with an item id, a non-null statusTag, begin and end time strings, and a cover, a title and
 * a category.
 */
package com.zendelia.funlife.bean.home

data class RowList(
    val itemId: String? = "",
    val statusTag: Int = 0,
    val beginTime: String? = "",
    val endTime: String? = "",
    val coverPic: String? = "",
    val title: String? = "",
    val categoryId: String? = ""
)
