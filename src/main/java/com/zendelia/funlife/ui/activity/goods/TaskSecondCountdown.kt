/*
 * Turns an elapsed count into seconds left: taskSecond 10, elapsed 3 gives 7.
 */
package com.zendelia.funlife.ui.activity.goods

//倒计时剩余秒数
internal class TaskSecondCountdown(private val taskSecond: Int) : (Long) -> Long {
    override fun invoke(elapsed: Long): Long {
        return taskSecond - elapsed
    }
}
