/*
 * Serializable topic groups: a Brand list, an untyped list and a Single list.
 */
package com.zendelia.funlife.bean

import java.io.Serializable

data class HomeTopicBean(
    val brand: ArrayList<Brand>? = null,
    val many: ArrayList<Any>? = null,
    val single: ArrayList<Single>? = null
) : Serializable
