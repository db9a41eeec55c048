/*
 * Remaining time from down: down 60, elapsed 45 gives 15.
 */
package com.zendelia.funlife.ui.activity.goods

internal class TimeDownCountdown(private val down: Long) : (Long) -> Long {
    override fun invoke(elapsed: Long): Long {
        return down - elapsed
    }
}
