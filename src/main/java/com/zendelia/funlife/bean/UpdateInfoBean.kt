/*
 * Update notice made of an integer flag, a description, a link URL and a version string.
 */
package com.zendelia.funlife.bean

data class UpdateInfoBean(
    val setUpdate: Int? = 0,
    val description: String? = "",
    val linkUrl: String? = "",
    val version: String? = ""
)
