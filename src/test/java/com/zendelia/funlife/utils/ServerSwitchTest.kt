/*
 * Checks the server-switch dialog. A user token, a phone number and a LocalCacheBean row are
 * stored first, then the dialog lists two URLs. Tapping the second row's text must make that URL
 * the base URL and clear the token, the phone and every cached row.
 */
package com.zendelia.funlife.utils

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.bean.LocalCacheBean
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.utils.ext.SwitchAppUrlDialog
import com.zendelia.urlswitch.R
import com.zendelia.urlswitch.UrlSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ServerSwitchTest {
    @Test
    fun choosingAServerKeepsItAndWipesWhatBelongedToTheOldOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConfigUtils.setUserToken(activity, "old-token")
        Settings.AppState.phone = "13900000009"
        LocalCacheBean("home_dialog", "{}", "").saveOrUpdate("name = ?", "home_dialog")

        val dialog = SwitchAppUrlDialog(activity, arrayListOf("http://127.0.0.1:1/", "http://127.0.0.1:2/"))
        dialog.show()
        // Idles the main looper so the shown dialog's list gets its adapter and rows.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_url)!!
        // Measured and laid out by hand so the RecyclerView creates child rows; without this
        // getChildAt(1) is null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).findViewById<TextView>(R.id.tv)!!.performClick()

        assertEquals("http://127.0.0.1:2/", UrlSwitch.getBaseUrl(activity))
        assertEquals("", ConfigUtils.getUserToken(activity))
        assertEquals("", Settings.AppState.phone)
        assertTrue(LitePal.where().find(LocalCacheBean::class.java).isEmpty())
    }
}
