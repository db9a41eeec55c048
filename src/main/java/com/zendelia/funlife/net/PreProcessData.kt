package com.zendelia.funlife.net

import com.zendelia.funlife.bean.BaseResponse

/** See BaseResponse.preProcessData (same JVM name, so another file). */
fun <T> preProcessData(resp: BaseResponse<T>): T? = resp.preProcessData()
