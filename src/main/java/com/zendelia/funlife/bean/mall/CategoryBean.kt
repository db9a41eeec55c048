/*
 * Mall category with a logo, a name and a non-null mallId; it is a separate type from
 * bean.CategoryBean.
 */
package com.zendelia.funlife.bean.mall

data class CategoryBean(val logoUrl: String? = "", val name: String? = "", val mallId: Int = 0)
