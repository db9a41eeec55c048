/*
 * Two nullable lists: ToAppointed items and UserSeckillRecordVo records.
 */
package com.zendelia.funlife.bean

data class GrabUserListDataBean(
    val toAppointed: List<ToAppointed>? = null,
    val userSeckillRecordVos: List<UserSeckillRecordVo>? = null
)
