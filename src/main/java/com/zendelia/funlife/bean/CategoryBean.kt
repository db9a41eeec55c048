/*
 * Category label with a non-null integer id that defaults to zero.
 */
package com.zendelia.funlife.bean

data class CategoryBean(val categoryValue: String? = "", val categoryId: Int = 0)
