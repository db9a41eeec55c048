/*
 * A (Throwable) -> Unit callback that drops every error it receives.
 */
package com.zendelia.funlife.ui.activity.goods

internal object TaskErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        //忽略错误
    }
}
