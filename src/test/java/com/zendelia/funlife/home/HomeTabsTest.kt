/*
 * Drives MainActivity's home, equity and mine tabs, and the screens reached from them, against the
 * stub server. The test edits the server's data object D and its goods rows by reflection. Each
 * test sets up tabs or data, starts the home tab with home(), logs in when a tap asks for it, then
 * checks either all texts or only the goods pager's current page through onScreen() and
 * assertList(). Expected lists come from the bundled /data.json goods, filtered by fields such as
 * src, cat, sub, zero or rebate. restore() runs after each test and puts back D's top-level
 * entries and the test user's VIP level.
 */
package com.zendelia.funlife.home

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendelia.funlife.Phone
import com.zendelia.funlife.ui.activity.EquityActivity
import com.zendelia.funlife.ui.activity.ImagePreviewActivity
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home, equity and mine tabs of MainActivity against the stand-in backend, as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val phone = Phone()
    /** The stand-in's data (stub.server.Api.D), changed per test and put back afterwards. */
    private val data = Class.forName("stub.server.Api").getDeclaredField("D").apply { isAccessible = true }.get(null) as JsonObject
    /**
     * JUnit builds a new instance for each test, so this copy is taken before that test changes
     * anything, and restore() can put the original entries back.
     */
    private val saved = data.deepCopy()
    /**
     * The expectations are parsed separately from the server's rows, so changes made to those rows
     * don't reach them.
     */
    private val goods = JsonParser.parseReader(javaClass.getResourceAsStream("/data.json")!!.reader()).asJsonObject
        .getAsJsonArray("goods").map { it.asJsonObject }

    @After
    fun restore() {
        // Replaces each saved top-level key with its saved value, which also brings back a key
        // that a test removed.
        saved.entrySet().forEach { (k, v) -> data.add(k, v) }
        // Sets the test user's VIP level back to 1, if that user exists.
        stub.server.State.USERS["13800138000"]?.let { vip(it, 1) }
    }

    /**
     * Sets the private int field vipLevel on a server user object by reflection.
     */
    private fun vip(user: Any, level: Int) = user.javaClass.getDeclaredField("vipLevel").apply { isAccessible = true }.setInt(user, level)

    private fun tabs(vararg tabs: String) {
        // Empties the phone tabs and makes the goods tabs exactly the given JSON objects.
        data.add("phoneTabs", JsonArray())
        data.add("goodsTabs", JsonParser.parseString("[" + tabs.joinToString(",") + "]"))
    }

    /** MainActivity's home tab; the update offer (shown once per run) is closed. */
    private fun home(): Phone = phone.launch(MainActivity::class.java).apply { if (find("close_update") != null) tap("close_update") }.settle(3.0)

    /** One-key login, from the login page or straight from its dialog. */
    private fun login(): Phone {
        // Taps the one-key text up to twice, and only while it is found. This works whether the
        // login page or a dialog is on top, and whether one or two taps are needed.
        repeat(2) { if (phone.find("本机号码一键登录") != null) phone.tap("本机号码一键登录") }
        // A new user's first login opens the first-activity page; the user comes back.
        if (phone.top is WebContentActivity) phone.back()
        return phone.settle(1.0)
    }

    /**
     * If the latest toast has no message text, toString on null gives the string "null" instead of
     * throwing.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text.toString()

    /**
     * Titles of the matching goods, in data-file order.
     */
    private fun titles(where: (JsonObject) -> Boolean) = goods.filter(where).map { it["title"].asString }

    /** Texts of the goods pager's current page (the other pages are laid out off screen). */
    private fun onScreen(): List<String> {
        val vp = phone.top!!.findViewById<ViewPager2>(com.zendelia.funlife.R.id.vp_home_goods)!!
        // ViewPager2's first child is its inner RecyclerView. The current page is looked up
        // through that view's layout manager, and a page that is not laid out yet gives an empty
        // list.
        val page = (vp.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(vp.currentItem) ?: return emptyList()
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Views that are not shown, together with their children, are skipped.
            if (!v.isShown) return
            if (v is TextView) out += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page)
        return out
    }

    /** The goods titles on screen, in screen order. */
    private fun shown(): List<String> { val all = titles { true }; return onScreen().filter { it in all } }

    /** The list on screen starts with [expected] (as many rows as fit). */
    private fun assertList(expected: List<String>) {
        // Settles up to three more times while the list is still empty.
        repeat(3) { if (shown().isEmpty()) phone.settle(1.0) }
        val got = shown()
        // Only the rows that fit are compared. With 4 titles shown and [a,b,c,d,e] expected, got
        // must equal [a,b,c,d]. An empty list fails.
        assertTrue(onScreen().toString(), got.isNotEmpty() && got == expected.take(got.size))
    }

    @Test
    fun homeTabShowsTheAdvertGridTheGoodsTabsAndTheFirstTabsList() {
        home()
        val texts = phone.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("天天领红包", "手机", "耳机", "精选", "女装")))
        // The first tab is the phone-swap lottery list (bizType 1000) of category 201.
        assertList(titles { it["sub"].asInt == 201 })
        phone.tap("女装").settle(2.0)
        assertList(titles { it["cat"].asInt == 1 })
    }

    @Test
    fun eachDisposeTypeListsItsEndpointsGoodsAndTheFirstPageIsCachedForOffline() {
        // One tab for each disposeType from 0 to 4, plus the unknown type 9. The type-0 tabs
        // differ only in jumpType, and the checks below compare each of them with the goods' src.
        tabs(
            """{"id":1,"title":"淘宝","disposeType":0,"jumpType":"1001","jumpData":"0"}""",
            """{"id":2,"title":"京东","disposeType":0,"jumpType":"1002","jumpData":"0"}""",
            """{"id":3,"title":"拼多多","disposeType":0,"jumpType":"1003","jumpData":"0"}""",
            """{"id":4,"title":"首页","disposeType":1,"jumpType":"7","jumpData":"3"}""",
            """{"id":5,"title":"猜你喜欢","disposeType":2,"jumpData":"0"}""",
            """{"id":6,"title":"推荐","disposeType":3,"jumpType":"1","jumpData":"0"}""",
            """{"id":7,"title":"零元购","disposeType":4,"jumpData":"0"}""",
            """{"id":8,"title":"未知","disposeType":9}"""
        )
        home()
        // Expected list for disposeType 3: all goods, the highest rebate first.
        val byRebate = goods.sortedByDescending { it["rebate"].asDouble }.map { it["title"].asString }
        // The first tab expects the goods with src 0 and src 1 together.
        assertList(titles { it["src"].asInt <= 1 })
        phone.tap("京东").settle(2.0)
        assertList(titles { it["src"].asInt == 2 })
        phone.tap("拼多多").settle(2.0)
        assertList(titles { it["src"].asInt == 3 })
        phone.tap("首页").settle(2.0)
        assertList(titles { it["cat"].asInt == 3 })
        phone.tap("猜你喜欢").settle(2.0)
        // Guess-you-like is only checked for being non-empty, not for its order.
        assertTrue(onScreen().toString(), shown().isNotEmpty())
        phone.tap("推荐").settle(2.0)
        assertList(byRebate)
        phone.tap("零元购").settle(2.0)
        assertList(titles { it.has("zero") })
        phone.tap("未知").settle(2.0)
        // The unknown type shows no goods and only the empty-data text.
        assertTrue(onScreen().toString(), shown().isEmpty() && "暂无数据" in onScreen())

        // Offline, a pull to refresh rebuilds the tabs and tab 0's first page comes from the cache.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The refresh starts after the active network has been removed.
        phone.top!!.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(com.zendelia.funlife.R.id.home_refresh_layout)!!.autoRefresh()
        phone.settle(3.0)
        assertList(titles { it["src"].asInt <= 1 })
    }

    @Test
    fun meituanTabShowsTheNoPermissionViewWhenDeniedAndNearbyShopsWhenGranted() {
        tabs("""{"id":9,"title":"美团","disposeType":5}""")
        home()
        val act = phone.top!!
        // Robolectric records the activity's last permission request. Answering it by hand with
        // every permission denied drives the app's denial path.
        val req = shadowOf(act).lastRequestedPermission
        assertTrue(req.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        phone.settle(1.0)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("开启定位权限，查看附近的美团外卖商家", "去开启")))

        // Each shop's monitors: impressions and clicks, each at its own address
        val hits = java.util.Collections.synchronizedList(mutableListOf<String>())
        // A loopback HTTP server on a free port records each request path and replies 204 with no
        // body.
        val mon = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        // hits is synchronized because the server's handler thread adds to it while the test
        // thread reads it.
        mon.createContext("/") { hits += it.requestURI.path; it.sendResponseHeaders(204, -1); it.close() }
        mon.start()
        val base = "http://${mon.address.hostString}:${mon.address.port}"
        // Points every shop's impression and click monitors at this server.
        data.getAsJsonArray("meituanPois").forEach { p -> p.asJsonObject.getAsJsonObject("actionUrl").run { addProperty("impMonitorUrl", "$base/imp"); addProperty("clickMonitorUrl", "$base/click") } }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5; time = 1 })
        // Kill and relaunch, so the tab is built again with the permission granted and a last
        // known location set.
        phone.kill()
        home()
        assertTrue(phone.texts().toString(), phone.texts().contains("老街牛肉面"))
        // Not VIP: a shop tap (after login) shows the VIP tips instead of the mini program.
        phone.tap("老街牛肉面")
        // The first tap only asks for login, so the same shop is tapped again after logging in.
        login()
        phone.tap("老街牛肉面").settle(2.0)
        assertTrue(phone.texts().toString(), phone.texts().contains("开通会员享以下特权"))
        // A member's tap opens the shop and counts at its click monitor; the shops shown count at their impression monitor only.
        vip(stub.server.State.USERS["13800138000"]!!, 2)
        // The hits so far come from the shops that were shown. This snapshot separates them from
        // the hits caused by the next tap.
        val shown = phone.back().let { hits.toList() }
        phone.tap("老街牛肉面").settle(2.0)
        // Stops the server at once, before the assertions read hits.
        mon.stop(0)
        assertTrue(shown.toString(), "/click" !in shown)
        assertTrue(hits.toString(), "/click" in hits.drop(shown.size))
    }

    @Test
    fun mineNeedsLoginThenShowsTheUserAndAVipSeesTheEquityTab() {
        home()
        phone.tap("我的")
        // When logged out, the mine tab brings up the one-key login.
        assertTrue(phone.texts().toString(), phone.find("本机号码一键登录") != null)
        login()
        phone.tap("我的").settle(3.0)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("138****8000", "普通用户", "我的订单", "为你推荐")))
        // Before the VIP change below, the equity tab is not shown.
        assertTrue(phone.texts().toString(), "权益" !in phone.texts())

        // Made VIP on the server: the next start shows the equity tab instead of the VIP page.
        vip(stub.server.State.USERS["13800138000"]!!, 2)
        // Kill and relaunch, so the changed VIP level is read on the next start.
        phone.kill()
        home()
        phone.tap("权益").settle(3.0)
        val virtual = data.getAsJsonArray("virtualGoods").map { it.asJsonObject }
        // The expected names are every category title and every item title within each category.
        val names = virtual.map { it["title"].asString } + virtual.flatMap { c -> c.getAsJsonArray("items").map { it.asJsonObject["title"].asString } }
        assertTrue(phone.texts().toString(), phone.texts().containsAll(names + "优享权益"))
    }

    @Test
    fun equityPageShowsAnErrorWhenCategoriesFailAndRetryLoadsThemWithTheTopBanner() {
        // Removing virtualGoods from D makes the category load fail.
        val virtual = data.remove("virtualGoods")
        phone.launch(EquityActivity::class.java).settle(2.0)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("加载失败", "点击重试")))
        // Put back before the retry, so that the retry loads the categories.
        data.add("virtualGoods", virtual)
        phone.tap("点击重试").settle(3.0)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("视频会员", "视频月卡", "话费充值")))
        // The JD ad call (a placeholder URL, unreachable or not JSON) still leads to the top banner.
        assertTrue(phone.top!!.findViewById<android.view.View>(com.zendelia.funlife.R.id.banner_equity_top)!!.isShown)
    }

    @Test
    fun imagePreviewCountsPagesAndBackCloses() {
        phone.launch(MainActivity::class.java)
        // Index 1 of three images shows as 2/3, because the counter is one-based.
        ImagePreviewActivity.start(phone.top!!, 1, arrayListOf("a.png", "b.png", "c.png"))
        phone.settle(1.0)
        assertEquals(ImagePreviewActivity::class.java, phone.top?.javaClass)
        assertEquals("2/3", phone.top!!.findViewById<TextView>(com.zendelia.funlife.R.id.act_imagepreview_index)!!.text.toString())
        phone.tap("act_imagepreview_back")
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun goodsTapAsksLoginFirstThenOpensTheGoods() {
        // Only the tab with jumpType 1002 exists, so its list is the one on screen.
        tabs("""{"id":2,"title":"京东","disposeType":0,"jumpType":"1002","jumpData":"0"}""")
        home()
        // The first src-2 title in data order, which is the first row of that list.
        val first = titles { it["src"].asInt == 2 }.first()
        assertTrue(phone.texts().toString(), first in phone.texts())
        phone.tap(first)
        assertTrue(phone.texts().toString(), phone.find("本机号码一键登录") != null)
        login()
        phone.tap(first).settle(2.0)
        // After login, the same tap leaves MainActivity for the goods.
        assertFalse(phone.top is MainActivity)
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun lotteryRowsActByStatus() {
        // Category 201's rows: tb1005 open (3, the default), tm1006 not started (0); category 202's jd1007 ended (1).
        // The stand-in's own goods rows (its data's goods may be a restored copy by now)
        @Suppress("UNCHECKED_CAST")
        val rows = Class.forName("stub.server.Api").getDeclaredField("GOODS").apply { isAccessible = true }.get(null) as List<JsonObject>
        // The status tags are set on the server's rows and removed in the finally block. tb1005
        // has no tag.
        rows.first { it["id"].asString == "tm1006" }.addProperty("statusTag", 0)
        rows.first { it["id"].asString == "jd1007" }.addProperty("statusTag", 1)
        try {
            home()
            assertTrue(onScreen().toString(), onScreen().containsAll(listOf("进行中", "未开始", "轻薄影像手机")))
            phone.tap("轻薄影像手机")
            login()
            phone.tap("轻薄影像手机")
            // The row that has not started yet only toasts.
            assertTrue(toast(), toast().startsWith("该商品还未开始"))
            phone.tap("耳机").settle(2.0).tap("降噪蓝牙耳机")
            assertEquals("该商品活动已结束，请选择进行中参与活动", toast())
            // The open row opens a web page whose URL carries the item id and from=appindex.
            phone.tap("手机").settle(1.0).tap("5G全网通手机").settle(2.0)
            assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
            assertTrue(phone.top!!.intent.extras.toString(), phone.top!!.intent.extras.toString().contains("codeLotteryInfallible/tb1005?from=appindex"))
        } finally {
            rows.forEach { it.remove("statusTag") }
        }
    }
}
