/*
 * Holds one quota string, empty by default.
 */
package com.zendelia.funlife.bean

data class SpeedWithdrawBean(val quota: String? = "")
