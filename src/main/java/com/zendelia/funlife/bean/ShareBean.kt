/*
 * Title, description, picture and link strings for a share action.
 */
package com.zendelia.funlife.bean

data class ShareBean(
    val shareTitle: String? = "",
    val shareDesc: String? = "",
    val sharePic: String? = "",
    val shareLinkUrl: String? = ""
)
