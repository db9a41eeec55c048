/*
 * A type code plus payUrl typed Any?, which readers must cast.
 */
package com.zendelia.funlife.bean.onepay

data class PayUrlBean(val type: Int? = 0, val payUrl: Any? = null)
