/*
 * The outer class only namespaces DataBean, which holds a status code and a date string.
 */
package com.zendelia.funlife.bean

class TaskPacketDataBean {
    data class DataBean(val status: Int? = 0, val date: String? = "")
}
