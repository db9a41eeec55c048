/*
 * Generic envelope holding a status code, a message and a payload that may be null.
 */
package com.zendelia.funlife.bean

data class BaseResponse<T>(val code: Int = 0, val message: String? = "", val data: T? = null)
