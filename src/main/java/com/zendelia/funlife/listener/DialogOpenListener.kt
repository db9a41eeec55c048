/*
 * One-method callback contract; each implementer decides what open() does.
 */
package com.zendelia.funlife.listener

interface DialogOpenListener {
    fun open()
}
