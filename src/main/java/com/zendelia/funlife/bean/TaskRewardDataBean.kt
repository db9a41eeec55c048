/*
 * Envelope whose data gives a reward title, a reward type and an amount string.
 */
package com.zendelia.funlife.bean

data class TaskRewardDataBean(val code: Int = 0, val data: DataBean? = null) {
    data class DataBean(val title: String? = "", val rewardType: Int? = 0, val amount: String? = "")
}
