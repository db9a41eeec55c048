/*
 * Nullable integer and boolean flags, defaulting to 0 and false.
 */
package com.zendelia.funlife.bean

data class InterceptBean(val physicsReturn: Int? = 0, val amountQuota: Boolean? = false)
