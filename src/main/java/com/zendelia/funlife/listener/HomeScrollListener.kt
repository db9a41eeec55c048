/*
 * Callback contract with three no-argument hooks; all three return Unit, including isScrolling.
 */
package com.zendelia.funlife.listener

interface HomeScrollListener {
    fun scrollStart()
    fun scrollStop()
    fun isScrolling()
}
