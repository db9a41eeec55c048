/*
 * Runs the app's real activities under Robolectric through the Phone host: the test taps views by
 * text or id and reads texts, dialogs and the top activity, while StubServer answers the requests.
 * Each test edits the JSON the backend serves, reached by reflection as stub.server.Api.D. After
 * each test, restore() re-adds every saved section, kills the Phone and clears DialogManager. The
 * tests cover the start from WelcomeActivity (consent, splash, A or B side, deep links) and
 * MainActivity's update offer, home and back popups, system-event alerts, tabs, login and idle
 * interstitial. The Phone reports what leaves the app into said, which several tests search.
 */
package com.zendelia.funlife.start

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.net.ConnectivityManager
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendelia.funlife.Phone
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.activity.user.WithdrawalActivity2
import com.zendelia.funlife.ui.fragment.web.BaseWebFragment
import com.zendelia.funlife.ui.widget.dialog.FirstOrderBagDialog
import com.zendelia.funlife.widgets.StandIn
import com.zendelia.funlife.widgets.s
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.WelcomeActivity
import com.zendelia.funlife.ui.activity.WidgetAlertActivity
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.bside.BSideMainActivity
import com.zendelia.funlife.ui.widget.dialog.BackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.HomeBackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.OpenWithdrawDialog
import com.zendelia.funlife.ui.widget.dialog.OperateDialog
import com.zendelia.funlife.ui.widget.dialog.PushNoticeDialog
import com.zendelia.funlife.ui.widget.dialog.UpdateDialog
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.utils.DialogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.State
import stub.server.StubServer

/** The launcher's start, MainActivity's shell (tabs, update, back, popups) and the B side, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class StartMainTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Collects the lines the Phone reports, including the "(leaves the app" lines that some tests
     * look for.
     */
    private val said = mutableListOf<String>()
    private val phone = Phone { said += it }
    /** The stand-in's data (stub.server.Api.D), changed per test and put back afterwards. */
    private val data = Class.forName("stub.server.Api").getDeclaredField("D").apply { isAccessible = true }.get(null) as JsonObject
    /**
     * Deep copy taken when the instance is built, before the test edits data. JUnit builds a new
     * instance for each test method, so this holds the data as it stood when the test began.
     */
    private val saved = data.deepCopy()

    @After
    fun restore() {
        phone.kill()
        DialogManager.getInstance().clear()
        // JsonObject.add replaces an existing key, so each saved section overwrites the edited
        // one.
        saved.entrySet().forEach { (k, v) -> data.add(k, v) }
    }

    /**
     * Replaces a whole top-level section of the served data with the parsed JSON.
     */
    private fun set(section: String, json: String) = data.add(section, JsonParser.parseString(json))
    private fun splash(key: String, value: Boolean) = data.getAsJsonObject("splash").addProperty(key, value)
    /**
     * Turns the given object literals, in their given order, into the JSON array served as popups.
     */
    private fun popups(vararg p: String) = set("popups", "[" + p.joinToString(",") + "]")
    /** A fresh install's first start: consent, then the splash. */
    private fun firstStart(): Phone = phone.also { Settings.AppState.firstOpen = true }.launch(WelcomeActivity::class.java).tap("同意并继续").settle(6.0)
    private fun main(): Phone = phone.launch(MainActivity::class.java).settle(2.0)
    /**
     * True when any dialog the Phone sees is an instance of cls, subclasses included.
     */
    private fun shown(cls: Class<*>) = phone.dialogs().any { cls.isInstance(it) }
    /** MainActivity opened from outside the app with these extras, as a notification opens it. */
    private fun mainWith(extras: Intent): Phone = phone.also { app.startActivity(Intent(extras).setClass(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.settle(3.0)
    /** Android hands the result of request [code] back to the screen that asked (the Phone host does not). */
    private fun answer(code: Int, result: Int, data: Intent? = null) {
        // Takes started-for-result intents off the top activity in order until one has the request
        // code. Earlier ones are consumed on the way, and if none matches, first() throws.
        val asked = generateSequence { shadowOf(phone.top!!).nextStartedActivityForResult }.first { it.requestCode == code }
        // Delivers the result against the matched intent, then settles so the effects of
        // onActivityResult show.
        shadowOf(phone.top!!).receiveResult(asked.intent, result, data); phone.settle(1.0)
    }
    /** The page in the screen's WebView calls window.android, on the WebView's bridge thread. */
    private fun page(call: (BaseWebFragment.JsIntegration) -> Unit) {
        // Takes the object registered as the "android" JavaScript interface on the top screen's
        // web_view, so a page call is made without running any script.
        val bridge = shadowOf(phone.top!!.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("android") as BaseWebFragment.JsIntegration
        // The call runs on its own thread, which is joined, because bridge calls do not arrive on
        // the main thread. The settle afterwards lets anything the call posted to the main thread
        // run.
        Thread { call(bridge) }.apply { start(); join() }; phone.settle(1.0)
    }
    /** A finger down and up on [id], through the activity's touch dispatch as the screen delivers it. */
    private fun finger(id: String) {
        // Aims at the view's centre in window coordinates, and both events carry the same time
        // stamp.
        val v = phone.find(id)!!; val xy = IntArray(2).also { v.getLocationInWindow(it) }; val t = SystemClock.uptimeMillis()
        // Dispatched on the activity rather than the view, so touch handling at the activity level
        // sees the events as it would see a real finger.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { phone.top!!.dispatchTouchEvent(MotionEvent.obtain(t, t, it, xy[0] + v.width / 2f, xy[1] + v.height / 2f, 0)) }
        phone.settle(0.2)
    }
    /**
     * Closes up to six dialogs, newest first. Once none remains, or the newest is a keep instance,
     * the remaining rounds do nothing. An UpdateDialog is closed by its close button rather than
     * by dismiss().
     */
    private fun closeDialogsBut(keep: Class<*>? = null) = repeat(6) {
        val d = phone.dialogs().lastOrNull()?.takeUnless { keep?.isInstance(it) == true } ?: return@repeat
        if (d is UpdateDialog) phone.tap("close_update") else { d.dismiss(); phone.settle(0.5) }
    }
    /**
     * Counts the "show" events for the given scene among the point/advert events that StandIn
     * recorded.
     */
    private fun adsShown(scene: Int) = StandIn.events("point/advert").count { it["behavior"].asString == "show" && it["scene"].asInt == scene }

    /**
     * The served popup with loginWay 1 sends the first start to LoginActivity. With the same data,
     * a later start goes to MainActivity, and once splash.bflag is true it goes to
     * BSideMainActivity.
     */
    @Test
    fun firstOpenShowsTheSpikePageOrLoginByTheFirstPopupAndLaterOpensGoToMainOrTheBSide() {
        popups("""{"id":9,"name":"登录抢","positionCode":"index","popupType":5,"levels":[0],"loginWay":1,"redirectUrl":"#/codeLotteryHome","imgUrl":"p.png"}""")
        firstStart()
        assertEquals(LoginActivity::class.java, phone.top?.javaClass)
        phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
        splash("bflag", true)
        phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        assertEquals(BSideMainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun theBSideShowsItsAdvertAndGoodsTabsAndItsMinePageLogsIn() {
        // bflag is set only after the first start, so only the restart lands on the B side. The
        // first screen there shows the update offer over the tabs.
        firstStart(); splash("bflag", true)
        phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("发现新版本", "B面精选", "大牌补贴", "食品", "每日坚果礼盒", "首页", "商品", "我的")))
        phone.tap("close_update").tap("商品")
        assertTrue(phone.texts().toString(), "每日坚果礼盒" in phone.texts())
        phone.tap("我的")
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("立即登录", "关于我们", "设置")))
        // the login screen's one-key button opens the one-key page, whose button logs in; a new user then gets the first-active page
        phone.tap("立即登录").tap("本机号码一键登录").tap("本机号码一键登录").back()
        // The Mine page masks the logged-in number, keeping its first three and last four digits.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("138****8000", "我的订单", "找回订单")))
    }

    @Test
    fun declinedConsentAsksOnceMoreAndAgreeingThereGoesOn() {
        // Declining once shows a second prompt, and agreeing there continues to the same
        // WebContentActivity that firstStart reaches.
        phone.also { Settings.AppState.firstOpen = true }.launch(WelcomeActivity::class.java).tap("不同意")
        assertTrue(phone.texts().toString(), "不同意并退出" in phone.texts())
        phone.tap("同意并继续").settle(6.0)
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun backFromTheBackgroundTheSplashAdShowsAgainOverTheSameScreen() {
        firstStart(); phone.kill().launch(WelcomeActivity::class.java).settle(6.0)
        val screen = phone.top
        // Events are cleared so that only those from leaving the app and returning are counted.
        StandIn.clear()
        phone.away()
        phone.away { phone.settle(1.0) }.settle(2.0)
        val splash = StandIn.events("point/advert").filter { it.s("codeSeatNum") == "splash_1" }
        // Sorted because the order in which the events are recorded is not fixed. The same
        // activity instance must still be on top afterwards.
        assertEquals(listOf("request", "response", "show"), splash.map { it.s("behavior") }.sortedBy { it })
        assertEquals(screen, phone.top)
    }

    @Test
    fun deepLinksOpenTheirPage() {
        firstStart()
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        // isHelpUser=true opens login. linkType 2 with a URL-encoded https address opens the web
        // page.
        phone.kill().open("funlife://open?isHelpUser=true")
        assertEquals(LoginActivity::class.java, phone.top?.javaClass)
        phone.kill().open("funlife://open?linkType=2&linkUrl=https%3A%2F%2Fh5.example%2Fa")
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun anOptionalUpdateClosesForTheRunAndAForcedOneHasNoClose() {
        main(); closeDialogsBut(UpdateDialog::class.java) // the new user's home popup may come first
        assertTrue(shown(UpdateDialog::class.java))
        // Closing the optional offer hides it, and it stays hidden on a second MainActivity start
        // in the same run.
        phone.tap("close_update")
        assertFalse(shown(UpdateDialog::class.java))
        phone.kill(); main(); closeDialogsBut(UpdateDialog::class.java)
        assertFalse(shown(UpdateDialog::class.java))
        // setUpdate 1 with a download link makes the offer forced: it has no close button, and
        // tapping the update button must dismiss it. The latest toast serves as the failure
        // message.
        data.getAsJsonObject("appVersion").addProperty("setUpdate", 1)
        data.getAsJsonObject("appVersion").addProperty("linkUrl", StubServer.start() + "dl/funlife-2.4.0.apk")
        phone.kill(); main(); closeDialogsBut(UpdateDialog::class.java)
        assertTrue(shown(UpdateDialog::class.java))
        assertNull(phone.find("close_update"))
        phone.tap("立即更新").settle(3.0)
        assertFalse(ShadowToast.getTextOfLatestToast(), shown(UpdateDialog::class.java))
    }

    @Test
    fun homePopupsOfEachTypeQueueByPriorityWithTheUpdate() {
        popups(
            """{"id":7,"name":"运营","positionCode":"index","popupType":0,"levels":[0],"redirectType":1,"redirectUrl":"mine","imgUrl":"p.png"}""",
            """{"id":6,"name":"0元购","positionCode":"index","popupType":2,"levels":[0],"extendParam":"{\"template\":2,\"surPlusTime\":60000}","imgUrl":"p.png"}""",
            """{"id":5,"name":"登录","positionCode":"index","popupType":5,"levels":[0],"loginWay":1,"imgUrl":"p.png"}""",
            """{"id":8,"name":"红包","positionCode":"index","popupType":4,"levels":[0],"redirectType":1,"redirectUrl":"fast_withdraw","imgUrl":"p.png"}""",
            """{"id":9,"name":"秒杀","positionCode":"index","popupType":7,"levels":[0],"extendParam":[{"title":"降噪蓝牙耳机","itemId":"jd1007"}],"imgUrl":"p.png"}"""
        )
        main()
        val order = mutableListOf<String>()
        // Dismisses the newest dialog in each round and records its class, stopping after nine
        // rounds so a dialog that keeps coming back cannot loop forever.
        while (phone.dialogs().isNotEmpty() && order.size < 9) {
            val d = phone.dialogs().last()
            order += d.javaClass.simpleName
            d.dismiss(); phone.settle(1.0)
        }
        // The update offer and the popups come from two requests; whichever answers first shows first.
        assertTrue(order.toString(), "UpdateDialog" in order)
        // The list minus operator removes only the first UpdateDialog entry, so the update must
        // appear once. The popups are expected in the order of types 0, 2, 4 and 7, whatever order
        // they were served in, and the type 5 login popup is not expected at all.
        assertEquals(listOf("OperateDialog", "ZeroBuyTemplateTwoDialog", "OpenWithdrawDialog", "OneSpikeRecomDialog"), order - "UpdateDialog")
    }

    @Test
    fun anInvalidUserGetsSystemEventPopupsAtMostFiveADay() {
        // userType 1 under intercept makes the user the invalid kind in the test's sense. Six
        // power-connected broadcasts should produce five alerts.
        data.getAsJsonObject("intercept").addProperty("userType", 1)
        main(); closeDialogsBut(); phone.back()
        repeat(6) {
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            phone.settle(0.5)
        }
        assertTrue(phone.texts().toString(), phone.texts().contains("电源已连接"))
        var closed = 0
        // Closes alerts with iv_close while WidgetAlertActivity is on top, stopping after nine in
        // case a close fails.
        while (phone.top is WidgetAlertActivity && closed < 9) { phone.tap("iv_close"); closed++ }
        assertEquals(5, closed)
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }
    @Test
    fun anUninstallOrAnUpdateShowsOneAlert() {
        data.getAsJsonObject("intercept").addProperty("userType", 1)
        main(); closeDialogsBut(); phone.back()
        fun pkg(action: String, replacing: Boolean) =
            app.sendBroadcast(Intent(action, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_REPLACING, replacing))
        // Four broadcasts: a removal, a full removal, and a replacing remove and add pair. Two
        // alerts are expected, one for the uninstall and one for the update.
        pkg(Intent.ACTION_PACKAGE_REMOVED, false); pkg(Intent.ACTION_PACKAGE_FULLY_REMOVED, false)
        pkg(Intent.ACTION_PACKAGE_REMOVED, true); pkg(Intent.ACTION_PACKAGE_ADDED, true)
        phone.settle(1.0)
        var closed = 0
        while (phone.top is WidgetAlertActivity && closed < 9) { phone.tap("iv_close"); closed++ }
        assertEquals(2, closed)
    }

    @Test
    fun backOnHomeShowsTheFirstBackPopupOfTheUsersTypeAndStays() {
        // Fields shared by the back popups, spliced into three objects that differ only in id and
        // userType.
        val back = """"positionCode":"index","popupType":9,"back":true,"levels":[0],"redirectType":2,"redirectUrl":"#/freeGoods","imgUrl":"p.png""""
        popups("""{"id":5,"userType":"1",$back}""", """{"id":6,"userType":"1",$back}""", """{"id":7,"userType":"2",$back}""")
        // backType 1 matches the two userType "1" popups. Back on home must add exactly one
        // BackInterceptDialog and no toast; the toast shadow is reset just before the press so
        // that only this press counts.
        data.getAsJsonObject("intercept").addProperty("backType", "1")
        main(); closeDialogsBut()
        ShadowToast.reset()
        phone.back()
        assertEquals(1, (phone.top as MainActivity).supportFragmentManager.fragments.count { it is BackInterceptDialog })
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun everyLinkTypeAndInnerKeyLandsOnItsScreen() {
        firstStart()
        val pkg = "com.zendelia.funlife.ui.activity."
        // Maps each linkType and linkUrl pair to the activity expected on top, and uses the pair
        // as the assertion message. Values holding "=" or a URL are encoded, so hdk_brand%3D1
        // arrives as hdk_brand=1.
        mapOf(
            "1&linkUrl=mine_order" to "user.MyEarningsActivity", "1&linkUrl=aboutUs" to "user.AboutUsActivity",
            "1&linkUrl=problem" to "user.QuestionsActivity", "1&linkUrl=find_order" to "user.FindOrderActivity",
            "1&linkUrl=fast_withdraw" to "user.WithdrawalActivity2", "1&linkUrl=coupon_package" to "phonebill.PhoneBillActivity",
            "1&linkUrl=gotoSquare" to "SquareHotActivity", "1&linkUrl=hdk_brand%3D1" to "goods.BrandListActivity",
            "1&linkUrl=zero_purchase" to "web.WebContentActivity", "2&linkUrl=https%3A%2F%2Fh5.example%2Fa" to "web.WebContentActivity",
            "3&linkUrl=ele" to "EleMeActivity", "3&linkUrl=meituan" to "web.WebContentActivity",
            "9&linkUrl=tb1001" to "goods.GoodsDetailActivity"
        ).forEach { (link, screen) ->
            phone.kill().open("funlife://open?linkType=$link").settle(2.0)
            assertEquals(link, pkg + screen, phone.top?.javaClass?.name)
        }
    }
    @Test
    fun withNotificationsOffThePromptShowsAndOpensTheSystemSettings() {
        // With notifications off, the prompt shows and btn_open leaves the app for the
        // notification settings. Turning notifications back on before request 666's result comes
        // back makes the prompt close.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        main()
        assertTrue(phone.dialogs().toString(), shown(PushNoticeDialog::class.java))
        phone.tap("btn_open")
        assertTrue(said.toString(), said.any { it.startsWith("(leaves the app") && it.contains("APP_NOTIFICATION_SETTINGS") })
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        answer(666, Activity.RESULT_CANCELED)
        assertFalse(shown(PushNoticeDialog::class.java))
    }

    @Test
    fun launchLinkWaitsForLoginWhenLoggedOutAndJumpDataOrJumpPageOpenTheirPage() {
        // While logged out, MainActivity stays on top with the link pending. After one-key login,
        // the first-active page is backed out of if it shows, and the pending link opens
        // MyEarningsActivity.
        mainWith(Intent().putExtra("linkType", 1).putExtra("name", "我的订单").putExtra("linkUrl", "mine_order"))
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
        phone.tap("本机号码一键登录").settle(3.0)
        closeDialogsBut()
        if (phone.top?.intent?.getStringExtra("URL") == UrlPath.URL_FIRST_ACTIVE) phone.back()
        assertEquals(MyEarningsActivity::class.java, phone.top?.javaClass)
        // JumpData opens a page whose Title extra is the expected text, and JumpPage 3 selects the
        // ll_mall tab.
        phone.kill(); mainWith(Intent().putExtra("JumpData", "concat"))
        assertEquals("在线客服", phone.top?.intent?.getStringExtra("Title"))
        phone.kill(); mainWith(Intent().putExtra("JumpPage", 3))
        assertTrue(phone.find("ll_mall")!!.isSelected)
    }

    @Test
    fun theZeroBuyPageClosingOffersTheWithdrawRedPacketAndReturningFromWeChatChecksTheFollowTask() {
        // Logs in before MainActivity starts and adds follow task 103 to the new-user tasks that
        // the backend serves.
        StandIn.login("13900000081")
        data.getAsJsonObject("tasks").getAsJsonArray("newUserTask").add(JsonParser.parseString("""{"ruleId":103,"title":"关注公众号","gold":200}"""))
        popups("""{"id":7,"name":"0元购","positionCode":"index","popupType":0,"levels":[0,1,2],"redirectType":1,"redirectUrl":"zero_purchase","imgUrl":"p.png"}""")
        main(); closeDialogsBut(OperateDialog::class.java)
        phone.tap("iv_operate")
        assertEquals(UrlPath.URL_FREE_GOODS, phone.top?.intent?.getStringExtra("URL"))
        // Closing the zero-buy page from its script, followed by RESULT_OK for request 233, brings
        // up OpenWithdrawDialog. Opening it sets withdrawQuota and opens WithdrawalActivity2 with
        // withdrawalType 1.
        page { it.closeWeb() }
        answer(233, Activity.RESULT_OK)
        assertTrue(shown(OpenWithdrawDialog::class.java))
        phone.tap("iv_open").settle(1.0).tap("tv_withdraw")
        assertTrue(BaseApplication.withdrawQuota)
        assertEquals(1, (phone.top as WithdrawalActivity2).intent.getIntExtra("withdrawalType", 0))
        closeDialogsBut(); phone.back().tap("残忍离开"); closeDialogsBut()
        phone.tap("话费充值")
        // openWechat leaves for com.tencent.mm. Task 103 is still missing after the cancelled
        // result for request 112 and appears only after the app comes back through away().
        page { it.openWechat("公众号") }
        assertTrue(said.toString(), said.any { it.contains("com.tencent.mm") })
        answer(112, Activity.RESULT_CANCELED)
        val tasks = State.USERS["13900000081"]!!.let { u -> u.javaClass.getDeclaredField("tasks").apply { isAccessible = true }.get(u) as Set<*> }
        assertFalse("103" in tasks)
        phone.away()
        assertTrue(tasks.toString(), "103" in tasks)
    }

    @Test
    fun theIdleInterstitialWaitsTheBackendDelayAfterTheLastTouch() {
        set("tableAdParam", """{"home":2,"invalid":3,"invalidNot":5}""")
        // Timeline: the second touch comes about 2.2 after the first. No scene 303 ad has shown
        // 2.2 after that touch, but one has by 3.7 after it, so the timer restarts from the last
        // touch.
        StandIn.login("13900000082")
        main(); closeDialogsBut(); StandIn.clear()
        finger("ll_mall")
        phone.settle(2.0); finger("ll_mall"); phone.settle(2.0)
        assertEquals(0, adsShown(303))
        phone.settle(1.5)
        assertEquals(1, adsShown(303))
    }

    @Test
    fun firstOrderBagPopupsInviteToBuyOrShowTheRewardAndOpenTheBagPage() {
        // One popup carries extendParam as an object with status 0, the other as a JSON string
        // with status 1 and an empty imgUrl. Status 0 shows the invitation, whose button opens the
        // first-order bag page, and status 1 shows the reward notice.
        popups("""{"id":3,"name":"首单","positionCode":"index","popupType":3,"levels":[0],"extendParam":{"status":0},"imgUrl":"p.png"}""",
            """{"id":4,"name":"首单","positionCode":"index","popupType":3,"levels":[0],"extendParam":"{\"status\":1}","imgUrl":""}""")
        main(); closeDialogsBut(FirstOrderBagDialog::class.java)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("新人首单购物立享返现，下单即可领取", "立即领取")))
        phone.tap("立即领取")
        assertEquals(UrlPath.URL_FIRST_ORDER_BAG, phone.top?.intent?.getStringExtra("URL"))
        phone.back() // the next popup shows on the home screen, behind the page
        closeDialogsBut(FirstOrderBagDialog::class.java) // the update offer may answer after the popups and come between them
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("首单奖励已发放，快去看看吧", "去查看")))
    }

    @Test
    fun backTwiceLeavesTheApp() {
        main(); closeDialogsBut()
        // The first back press keeps the app open. The second one sends the home intent out of the
        // app.
        phone.back()
        assertFalse(said.toString(), said.any { it.startsWith("(leaves the app") })
        phone.back()
        assertTrue(said.toString(), said.any { it.startsWith("(leaves the app") && it.contains(Intent.CATEGORY_HOME) })
    }

    @Test
    fun everyTabButHomeAsksForLoginAndAfterLoginTheTabOpens() {
        main(); closeDialogsBut()
        phone.tap("我的")
        assertTrue(phone.texts().toString(), phone.texts().contains("本机号码一键登录"))
        phone.tap("本机号码一键登录").settle(3.0)
        // A new user may get the first-active page and popups after login; the user closes them.
        repeat(3) { if (phone.top !is MainActivity) phone.back() }
        phone.dialogs().forEach { it.dismiss() }
        phone.settle(1.0)
        // The same tab is tapped again after login. The login button must be gone and some text
        // must contain 138, the prefix of the one-key phone.
        phone.tap("我的").settle(2.0)
        assertFalse(phone.texts().toString(), phone.texts().contains("本机号码一键登录"))
        assertTrue(phone.texts().toString(), phone.texts().any { it.contains("138") })
    }

    @Test
    fun withoutANetworkALaterStartGoesStraightToMain() {
        firstStart()
        splash("bflag", true)
        // With no active network, a later start goes straight to MainActivity even though bflag is
        // set.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        phone.kill().launch(WelcomeActivity::class.java)
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }
}
