/*
 * Events an IAdvertView reports to its adListener: load and show results, clicks and closing.
 */
package com.zendelia.funlife.utils.advert.flowad

interface AdvertListener {
    fun adLoadSuccess()
    fun adLoadFail()
    fun adShowSuccess()
    fun adShowFail()
    fun adClick()
    fun close()
}
