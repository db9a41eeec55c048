package com.zendelia.funlife.bean

data class QuestionsDataBean(var isFold: Boolean = false)
