/*
 * Envelope whose data is a plain string rather than an object.
 */
package com.zendelia.funlife.bean

data class NoUseDataBean(val code: Int = 0, val message: String? = "", val data: String? = "")
