/*
 * Envelope whose data holds two non-null ints, visitTime and recordId.
 */
package com.zendelia.funlife.bean

data class TaskConfigDataBean(val code: Int = 0, val data: DataBean? = null) {
    data class DataBean(val visitTime: Int = 0, val recordId: Int = 0)
}
