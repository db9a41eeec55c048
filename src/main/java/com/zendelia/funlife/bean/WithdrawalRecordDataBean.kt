package com.zendelia.funlife.bean

data class WithdrawalRecordDataBean(val withdrawId: Int? = 0)
