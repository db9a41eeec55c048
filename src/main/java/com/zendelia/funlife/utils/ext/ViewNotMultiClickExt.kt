/*
 * Adds a click-listener setter that drops any click AntiShakeUtils rejects for this view and
 * forwards the rest, so a null listener ignores every click.
 */
package com.zendelia.funlife.utils.ext

import android.view.View
import com.zendelia.funlife.utils.AntiShakeUtils

fun View.setOnNotMultiClickListener(l: View.OnClickListener?) {
    setOnClickListener {
        if (AntiShakeUtils.isInvalidClick(this@setOnNotMultiClickListener)) return@setOnClickListener
        l?.onClick(this@setOnNotMultiClickListener)
    }
}
