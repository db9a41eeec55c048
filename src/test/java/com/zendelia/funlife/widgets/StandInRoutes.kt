package com.zendelia.funlife.widgets

import java.lang.reflect.Proxy

@Suppress("UNCHECKED_CAST")
private val routes get() = Class.forName("stub.server.StubServer").getDeclaredField("ROUTES").apply { isAccessible = true }.get(null) as MutableMap<String, Any>

/** A stand-in route handler that answers through [answer]. */
private fun handler(answer: () -> Any?): Any =
    Class.forName("stub.server.StubServer\$Handler").let { h -> Proxy.newProxyInstance(h.classLoader, arrayOf(h)) { _, _, _ -> answer() } }

/** While [block] runs, [route] is served by [handler], or by none when it is null; then the given handler is back. */
private fun <T> swapped(route: String, handler: Any?, block: () -> T): T {
    val old = if (handler == null) routes.remove(route) else routes.put(route, handler)
    try {
        return block()
    } finally {
        routes[route] = old!!
    }
}

/**
 * While [block] runs, the stand-in answers [route] ("GET path") with no data (code 0, data null), or, when [fails],
 * refuses it as an unknown endpoint (code 404).
 */
internal fun <T> StandIn.changed(route: String, fails: Boolean, block: () -> T): T =
    swapped(route, if (fails) null else handler { null }, block)

/** While [block] runs, the stand-in refuses [route] with [code] and [message], as it refuses a bad call. */
internal fun <T> StandIn.refusing(route: String, code: Int, message: String, block: () -> T): T {
    val fail = Class.forName("stub.server.StubServer\$Fail").getDeclaredConstructor(Int::class.java, String::class.java).apply { isAccessible = true }
    return swapped(route, handler { throw fail.newInstance(code, message) as Throwable }, block)
}
