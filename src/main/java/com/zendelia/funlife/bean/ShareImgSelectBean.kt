/*
 * Image string paired with a mutable selection flag that is false by default.
 */
package com.zendelia.funlife.bean

data class ShareImgSelectBean(var select: Boolean = false, val img: String? = "")
