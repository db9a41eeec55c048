/*
 * Holds one non-null token string, empty by default.
 */
package com.zendelia.funlife.bean

data class OneKeyLoginDataBean(val token: String = "")
