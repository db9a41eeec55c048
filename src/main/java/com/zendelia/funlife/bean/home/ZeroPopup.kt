/*
 * A nullable Long surPlusTime and an integer template, both defaulting to zero.
 */
package com.zendelia.funlife.bean.home

data class ZeroPopup(val surPlusTime: Long? = 0, val template: Int? = 0)
