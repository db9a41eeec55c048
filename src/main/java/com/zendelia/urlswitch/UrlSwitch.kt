package com.zendelia.urlswitch

import android.content.Context

/**
 * The server address chosen in ServerSelectDialog ("" until one is chosen). Its own prefs file, so the
 * app's clearing of its prefs keeps it; UrlPath reads it once per process (the dialog relaunches the app).
 * Tests store theirs with setBaseUrl before the first request.
 */
object UrlSwitch {
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("url_switch", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBaseUrl(ctx: Context): String = prefs(ctx).getString("base_url", null) ?: ""

    /** Written at once (commit): the app is relaunched right after. */
    @JvmStatic
    fun setBaseUrl(ctx: Context, url: String) {
        prefs(ctx).edit().putString("base_url", url).commit()
    }
}
