/*
 * One mutable keyword; it is not a data class, so equality is by identity.
 */
package com.zendelia.funlife.bean

class SearchHistoryDataBean(var keyword: String? = "")
