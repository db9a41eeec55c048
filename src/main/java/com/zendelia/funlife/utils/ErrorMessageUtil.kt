package com.zendelia.funlife.utils

/** "msg": the text to show for a failed request (the server's message for a non-zero code). */
object ErrorMessageUtil {
    fun get(e: Throwable): Map<String, String?> = mapOf("msg" to e.message)
}
