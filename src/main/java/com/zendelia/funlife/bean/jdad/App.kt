/*
 * Mutable app identity: id, version, bundle and name strings, used inside JDAdRequestBean.
 */
package com.zendelia.funlife.bean.jdad

data class App(var appid: String? = "", var appver: String? = "", var bundle: String? = "", var name: String? = "")
