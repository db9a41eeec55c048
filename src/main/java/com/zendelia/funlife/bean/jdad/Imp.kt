/*
 * One entry of JDAdRequestBean.imps, holding a mutable adid string.
 */
package com.zendelia.funlife.bean.jdad

data class Imp(var adid: String? = "")
