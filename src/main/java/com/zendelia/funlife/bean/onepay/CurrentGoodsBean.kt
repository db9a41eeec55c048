/*
 * Mutable id and issue number, both non-null, with zero and empty defaults.
 */
package com.zendelia.funlife.bean.onepay

data class CurrentGoodsBean(var id: Long = 0, var issueNumber: String = "")
