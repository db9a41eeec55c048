package com.zendelia.funlife.net

import com.zendelia.funlife.bean.BaseResponse

/** The data of a code-0 answer; any other code throws, with the server's message. */
fun <T> BaseResponse<T>.preProcessData(): T? {
    if (code != 0) throw RuntimeException(message)
    return data
}
