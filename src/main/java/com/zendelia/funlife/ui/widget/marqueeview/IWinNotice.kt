package com.zendelia.funlife.ui.widget.marqueeview

/** One line of the winners' marquee. */
interface IWinNotice {
    fun getNoticeText(): CharSequence?
}
