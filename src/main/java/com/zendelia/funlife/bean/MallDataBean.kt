/*
 * The outer class only namespaces DataBean, whose isSelected is its one mutable field.
 */
package com.zendelia.funlife.bean

class MallDataBean {
    data class DataBean(val id: Int = 0, val status: Int = 0, val title: String? = "", var isSelected: Boolean = false)
}
