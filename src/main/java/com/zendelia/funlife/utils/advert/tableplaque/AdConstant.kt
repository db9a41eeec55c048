package com.zendelia.funlife.utils.advert.tableplaque

/** Interstitial state: show while one is on screen; hasShow after a networkFirmId 15 show, read and reset by its screens. */
object AdConstant {
    var show = false
    var hasShow = false

    fun isShow() = show
}
