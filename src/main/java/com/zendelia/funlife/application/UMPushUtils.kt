package com.zendelia.funlife.application

import android.app.Application

/** The UMeng push SDK is not available to this build, so there is nothing to register. */
object UMPushUtils {
    fun initPush(application: Application) {}
}
