package com.zendelia.funlife.ui.activity.web

/** Behaviour callbacks a login dialog reports back to the H5 page (see BaseWebFragment.bury). */
open class LoginBury {
    var oneKeyClick: (() -> Unit)? = null
    var phoneInput: (() -> Unit)? = null
    var getCode: (() -> Unit)? = null
    var codeLogin: (() -> Unit)? = null
}
