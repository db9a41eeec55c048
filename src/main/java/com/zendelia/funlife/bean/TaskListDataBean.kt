/*
 * Three untyped task lists, so readers must cast each element.
 */
package com.zendelia.funlife.bean

data class TaskListDataBean(val newUserTask: List<Any>? = null, val dayTask: List<Any>? = null, val channelTask: List<Any>? = null)
