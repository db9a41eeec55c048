package com.zendelia.funlife.pref

import android.content.Context

/** Holds the application context for [Preference]; set by BaseApplication.onCreate. */
object AppContext {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context = context
}
