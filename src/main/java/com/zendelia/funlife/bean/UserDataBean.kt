/*
 * Account details plus the User type shared with LoginDataBean.
 */
package com.zendelia.funlife.bean

data class UserDataBean(val account: Account? = null, val user: LoginDataBean.User? = null) {
    data class Account(val accountNo: String? = "", val realName: String? = "", val balance: String? = "")
}
