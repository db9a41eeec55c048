package com.zendelia.funlife.goods

import android.content.Intent
import com.zendelia.funlife.Phone
import com.zendelia.funlife.ui.activity.WelcomeActivity
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A user of the goods, mall and search screens: opens screens as the app does, logs in with the one-key stand-in. */
abstract class Shop {
    val app = RuntimeEnvironment.getApplication()
    val phone by lazy { Phone(::println) }

    fun open(i: Intent): Phone = phone.also { app.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.settle(3.0)

    /** One-key login; a first login opens the first-open page, which the user closes, and then the home popup. */
    fun login(): Phone = open(Intent(app, LoginActivity::class.java)).tap("本机号码一键登录").tap("本机号码一键登录").settle(3.0)
        .also { if (phone.top is WebContentActivity) phone.back(); phone.closeHomeDialogs() }

    /** First start with consent, then a later start up to MainActivity (update dialog and home popup closed). */
    fun home(): Phone {
        phone.launch(WelcomeActivity::class.java).tap("同意并继续").settle(6.0)
        phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        return phone.closeHomeDialogs()
    }

    fun sees(vararg t: String) = phone.texts().let { s -> t.forEach { x -> assertTrue("$x in $s", s.any { it.contains(x) }) } }
    fun seesNot(vararg t: String) = phone.texts().let { s -> t.forEach { x -> assertTrue("$x in $s", s.none { it.contains(x) }) } }
    fun on(cls: Class<*>) = assertEquals(cls, phone.top?.javaClass)
    fun toasts(): List<String> = org.robolectric.Shadows.shadowOf(app).shownToasts.mapNotNull { t ->
        (t.view?.findViewById<android.widget.TextView>(android.R.id.message) ?: t.view as? android.widget.TextView)?.text?.toString()
    }
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
            ?: (t.view?.findViewById<android.widget.TextView>(android.R.id.message) ?: t.view as? android.widget.TextView)?.text?.toString()
    }
}
