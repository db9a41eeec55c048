/*
 * Question with its content; isFold is the only var, so it alone can change after construction.
 */
package com.zendelia.funlife.bean

data class QuestionsDataBean(val title: String? = "", val content: String? = "", var isFold: Boolean = false)
