/*
 * Login response made of a code, a message and data. The data carries auth info (a token and a
 * user), flags and an activity type.
 */
package com.zendelia.funlife.bean

data class LoginDataBean(val code: Int = 0, val message: String? = "", val data: DataBean? = null) {
    data class DataBean(
        val authInfo: AuthInfo? = null,
        val isHelpUser: Boolean = false,
        val bottomActivityType: Int? = 0,
        val redFlag: Int = 0
    )

    data class AuthInfo(val token: String? = "", val user: User? = null)

    /**
     * Also used as the user part of UserDataBean.
     */
    data class User(val mobileNo: String? = "", val vipLevel: Int? = 0)
}
