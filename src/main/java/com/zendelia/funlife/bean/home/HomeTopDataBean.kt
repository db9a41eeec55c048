/*
 * Declares no fields or members, so its instances carry no data.
 */
package com.zendelia.funlife.bean.home

class HomeTopDataBean
