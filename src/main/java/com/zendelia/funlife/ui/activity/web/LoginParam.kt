package com.zendelia.funlife.ui.activity.web

/** Login result handed to the page as JSON through javascript:callWeb(id, param). */
data class LoginParam(
    val status: String,
    val token: String?,
    val mobileNo: String?,
    val vipLevel: Int?,
    val loginType: Int?,
    val behavior: String?,
    val extra: Any?
)
