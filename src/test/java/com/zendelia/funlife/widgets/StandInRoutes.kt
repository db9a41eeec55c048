package com.zendelia.funlife.widgets

import java.lang.reflect.Proxy

@Suppress("UNCHECKED_CAST")
private val routes get() = Class.forName("stub.server.StubServer").getDeclaredField("ROUTES").apply { isAccessible = true }.get(null) as MutableMap<String, Any>

/**
 * While [block] runs, the stand-in answers [route] ("GET path") with no data (code 0, data null), or, when [fails],
 * refuses it as an unknown endpoint (code 404).
 */
internal fun <T> StandIn.changed(route: String, fails: Boolean, block: () -> T): T {
    val h = Class.forName("stub.server.StubServer\$Handler")
    val old = if (fails) routes.remove(route) else routes.put(route, Proxy.newProxyInstance(h.classLoader, arrayOf(h)) { _, _, _ -> null })
    try {
        return block()
    } finally {
        routes[route] = old!!
    }
}
