/*
 * Groups an App, a list of Imp entries and a Device; all three are mutable.
 */
package com.zendelia.funlife.bean.jdad

data class JDAdRequestBean(var app: App? = null, var imps: List<Imp>? = null, var device: Device? = null)
