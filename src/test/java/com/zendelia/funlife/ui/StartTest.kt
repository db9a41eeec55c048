/*
 * Walks the app's first and second start from WelcomeActivity. On the first start the consent
 * button 同意并继续 must be on screen, and tapping it leads to WebContentActivity. After kill, a new
 * launch must end on MainActivity with at least one visible text equal to a goods title from
 * data.json.
 */
package com.zendelia.funlife.ui

import com.google.gson.JsonParser
import com.zendelia.funlife.Phone
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.WelcomeActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher's path: consent on the first start, the first-open page, then MainActivity's home tab. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Read from the classpath resource when the instance is built; every goods element needs a
     * string title, or this line throws and no test runs.
     */
    private val titles = JsonParser.parseReader(javaClass.getResourceAsStream("/data.json")!!.reader()).asJsonObject
        .getAsJsonArray("goods").map { it.asJsonObject["title"].asString }

    @Test
    fun firstStartAsksConsentThenOpensTheFirstPageAndALaterStartShowsHomeGoods() {
        val phone = Phone().launch(WelcomeActivity::class.java)
        assertTrue(phone.texts().toString(), phone.texts().contains("同意并继续"))
        phone.tap("同意并继续").settle(6.0)
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)

        // No consent tap this time: the second launch alone must reach the home tab.
        phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
        assertTrue(phone.texts().toString(), phone.texts().any { it in titles })
    }
}
