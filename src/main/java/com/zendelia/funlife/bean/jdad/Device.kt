/*
 * Mutable device fields for JDAdRequestBean: a non-null type code plus identifier and OS strings.
 */
package com.zendelia.funlife.bean.jdad

data class Device(
    var devicetype: Int = 0,
    var dpid: String? = "",
    var imei: String? = "",
    var ip: String? = "",
    var oaid: String? = "",
    var os: String? = "",
    var osv: String? = ""
)
