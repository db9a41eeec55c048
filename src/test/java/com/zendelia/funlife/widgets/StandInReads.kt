package com.zendelia.funlife.widgets

import android.widget.TextView
import com.google.gson.JsonObject
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.utils.ConfigUtils
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** What the stand-in backend received (its point/... reports and ad rewards) and its data, read back through its own classes. */
internal object StandIn {
    private val state get() = Class.forName("stub.server.State")
    @Suppress("UNCHECKED_CAST")
    private val list get() = state.getDeclaredField("EVENTS").apply { isAccessible = true }.get(null) as MutableList<JsonObject>

    fun events(path: String): List<JsonObject> = synchronized(state) { list.filter { it.s("path") == path } }
    fun clear() = synchronized(state) { list.clear() }
    val data get() = Class.forName("stub.server.Api").getDeclaredField("D").apply { isAccessible = true }.get(null) as JsonObject

    /** Logs a phone in by SMS code, as the login screen does, and keeps the token where the app reads it. */
    fun login(phone: String) {
        val api = RequestAgent.getRetrofit().create(UrlPath.Login::class.java)
        api.postGetCode(phone).execute()
        @Suppress("UNCHECKED_CAST")
        val code = (state.getDeclaredField("CODES").get(null) as Map<String, String>)[phone]
        val token = api.postLogin(mapOf("mobileNo" to phone, "smsCode" to code!!)).execute().body()!!.data!!.authInfo!!.token
        ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), token)
    }
}

internal fun JsonObject.s(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

/** The behaviours reported to a point/... endpoint, in arrival order. */
internal fun behaviours(path: String) = StandIn.events(path).map { it.s("behavior") }

internal fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
        ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: (t.view as? TextView)?.text?.toString()
}

internal fun lastMessage(): Pair<Int, Any?>? = EventBus.getDefault().getStickyEvent(MessageEvent::class.java)?.let { it.mCode to it.mData }
