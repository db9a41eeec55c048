/*
 * An item picture, a name and two price strings.
 */
package com.zendelia.funlife.bean.home

data class Sku(val picUrl: String? = "", val name: String? = "", val actPrice: String? = "", val oriPrice: String? = "")
