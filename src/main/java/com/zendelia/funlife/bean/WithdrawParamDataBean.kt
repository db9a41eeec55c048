/*
 * The outer class only namespaces DataBean, which holds a description and a rate string.
 */
package com.zendelia.funlife.bean

class WithdrawParamDataBean {
    data class DataBean(val desc: String? = "", val withdrawRate: String? = "")
}
