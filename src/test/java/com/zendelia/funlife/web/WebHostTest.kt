package com.zendelia.funlife.web

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import com.zendelia.funlife.Phone
import com.zendelia.funlife.R
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.fragment.web.BaseWebFragment
import com.zendelia.funlife.utils.ConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import stub.server.State

/** Opens a page as the app does (WebContentActivity with "URL") and acts as the page would. */
abstract class WebPage {
    val app = RuntimeEnvironment.getApplication()
    /** Made before any UrlPath use: it points the app at the stand-in backend. */
    val phone = Phone(::println)

    fun open(url: String, title: String = "标题"): Phone {
        Loads.urls.clear()
        app.startActivity(Intent(app, WebContentActivity::class.java).putExtra("Title", title).putExtra("URL", url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return phone.settle(1.0)
    }

    val web: WebView get() = phone.top!!.findViewById<WebView>(R.id.web_view)!!

    /** The last URL or `javascript:` call the app loaded into the page. */
    val page: String get() = shadowOf(web).lastLoadedUrl

    /** Every URL and `javascript:` call loaded into any WebView since the last look. */
    fun loads(): List<String> = Loads.urls.toList().also { Loads.urls.clear() }

    /** Calls window.android as the page does: on another thread (WebView's JavaBridge), then lets the app run. */
    fun js(seconds: Double = 1.0, call: (BaseWebFragment.JsIntegration) -> Unit): Phone {
        val bridge = shadowOf(web).getJavascriptInterface("android") as BaseWebFragment.JsIntegration
        var err: Throwable? = null
        Thread { try { call(bridge) } catch (t: Throwable) { err = t } }.apply { start(); join() }
        err?.let { throw it }
        return phone.settle(seconds)
    }

    /** The one-key page's login button (the prize and phone-bill forms give it no text). */
    fun oneKeyButton(): View = generateSequence(listOf(phone.dialogs().last().window!!.decorView)) { vs ->
        vs.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.takeIf { it.isNotEmpty() }
    }.flatten().first { it is android.widget.Button }

    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    fun visible(id: String) = phone.top!!.findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName))!!.isShown
}

/** Robolectric's WebView keeps only the last load; this keeps them all. */
@Implements(WebView::class)
class Loads : ShadowWebView() {
    private var page: String? = null

    @Implementation
    override fun loadUrl(url: String) {
        urls += url
        if (!url.startsWith("javascript:")) page = url
        super.loadUrl(url)
    }

    /** As a real WebView: the page's URL, not the last script run in it. */
    @Implementation
    override fun getUrl(): String? = page

    companion object {
        val urls = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Loads::class])
class WebHostTest : WebPage() {

    @Test
    fun pageLoadsWithItsHeaderAndClosingTheLastPageOpensHome() {
        open(UrlPath.BASEURL_H5 + "#/fullscreen/demo")
        assertEquals(listOf(UrlPath.BASEURL_H5 + "#/fullscreen/demo", "javascript:pageOnShow()"), loads())
        assertTrue(!visible("include_web") && visible("layout_web_title"))
        phone.back()
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun headerStylePerUrl() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        assertTrue(visible("include_web") && visible("title_bar_layout") && !visible("layout_web_title"))
        phone.kill()
        open(UrlPath.BASEURL_H5 + "#/fullscreenLottery")
        assertTrue(!visible("include_web") && visible("layout_web_title") && visible("iv_question1"))
        phone.tap("iv_question1")
        assertEquals("javascript:goLotteryRule()", page)
    }

    @Test
    fun backGoesToThePageOnCustomBackUrlsElseFinishes() {
        open(UrlPath.BASEURL_H5 + "#/prepaidRefill/customBack")
        phone.back()
        assertEquals("javascript:webViewBack()", page)
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        phone.kill()
        open(UrlPath.URL_AGREEMENT_YSZC)
        phone.back()
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun weChatPayLinkOpensWeChatAndReturnsToThePayResult() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"))
        val wx = shadowOf(app).peekNextStartedActivityForResult()
        assertEquals("weixin://wap/pay?prepayid=1", wx.intent.dataString)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.example/result?ok=1"))
        shadowOf(phone.top!!).receiveResult(wx.intent, 0, null)
        phone.settle(0.5)
        assertTrue(loads().contains("https://pay.example/result?ok=1"))
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp"))
        assertEquals(false, client.shouldOverrideUrlLoading(web, "https://example.com/"))
    }

    @Test
    fun bridgeOpensPagesAndAnswersChromeAndCacheQueries() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.showNavRightButton("规则", true) }
        assertTrue(phone.texts().contains("规则"))
        js { it.saveAppCache("k", "v1") }
        var got: String? = null
        js { got = it.getAppCache("k") }
        assertEquals("v1", got)
        var inTab = true
        js { inTab = it.getPageInTabbar() }
        assertEquals(false, inTab)
        loads()
        js(3.0) { it.buyVipCard() }
        assertEquals("NonVipWebActivity", phone.top?.javaClass?.simpleName)
        assertEquals(UrlPath.URL_MEMBER_CENTER + "?scenes=3", loads().first())
        js(3.0) { it.jumpUrl(UrlPath.URL_AGREEMENT_YSZC) }
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        assertEquals(UrlPath.URL_AGREEMENT_YSZC, loads().first())
        js { it.closeWeb() }
        assertEquals("NonVipWebActivity", phone.top?.javaClass?.simpleName)
    }

    @Test
    fun alipayFromThePageAnswersCancelAndBadParamsToast() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js(2.0) { it.evokeAlipay("7", """{"outTradeNo":"T1","tradeType":1,"orderInfo":"x"}""") }
        val l = loads()
        assertTrue(l.toString(), l.contains("javascript:callWeb(7,\"cancel\")"))
        js { it.evokeAlipay("7", """{"outTradeNo":"T1","tradeType":9}""") }
        assertEquals("未知支付类型", toast())
        js { it.evokeAlipay("7", "") }
        assertEquals("支付参数为空", toast())
    }

    @Test
    fun rewardVideoCompletionAnswersByAdType() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        loads()
        js(3.0) { it.showRewardVideoAdvert("""{"videoType":1003,"extra":"\"hour-9\"","adId":3}""") }
        val l = loads()
        assertTrue(l.toString(), l.contains("javascript:showVideoAdCallBack(\"hour-9\")"))
        // 1002, the call-phone video: the backend's gold for it goes back to the page
        com.zendelia.funlife.widgets.StandIn.login("13900000071")
        js(3.0) { it.showRewardVideoAdvert("""{"videoType":1002,"adId":3}""") }
        val gold = com.zendelia.funlife.widgets.StandIn.data.getAsJsonObject("gold")["callPhoneGold"].asString
        val l2 = loads()
        assertTrue(l2.toString(), l2.contains("javascript:showVideoAdCallBack($gold)"))
    }

    @Test
    fun pageOneKeyLoginReportsSuccessToThePage() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.handleOauth("5") }
        phone.tap("本机号码一键登录").settle(2.0)
        assertTrue(ConfigUtils.getUserToken(app).isNotEmpty())
        val call = loads().single { it.startsWith("javascript:callWeb(5,") }
        assertTrue(call, call.startsWith("javascript:callWeb(5,{\"status\":\"success\"") && call.contains("\"loginType\":2"))
    }

    @Test
    fun codeLoginFallbackRejectsAWrongCodeThenLogsInAndCloseCancels() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.handleOauth("6") }
        phone.tap("验证码登录").type("et_phone", "13900139001").tap("btn_get_code").settle(1.0)
        val code = State.CODES["13900139001"]!!
        phone.type("et_verify_code", if (code == "1111") "2222" else "1111")
        phone.find("cb_protocol")!!.performClick()
        phone.tap("btn_login")
        assertEquals("验证码错误", toast())
        assertTrue(ConfigUtils.getUserToken(app).isNullOrEmpty())
        Thread.sleep(1100) // the login button ignores a second tap within a second
        phone.type("et_verify_code", code).tap("btn_login")
        assertTrue(ConfigUtils.getUserToken(app).isNotEmpty())
        val call = loads().single { it.startsWith("javascript:callWeb(6,") }
        assertTrue(call, call.contains("\"status\":\"success\"") && call.contains("\"loginType\":3"))
        js { it.handleOauth("8") }
        phone.tap("验证码登录").tap("iv_close")
        assertTrue(loads().contains("javascript:callWeb(8,{\"status\":\"cancel\"})"))
    }

    @Test
    fun pageGoLoginUsesTheAppOneKeyLoginThenUpdatesThePage() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.goLogin() }
        phone.tap("本机号码一键登录").settle(2.0)
        val token = ConfigUtils.getUserToken(app)
        assertTrue(token.isNotEmpty())
        assertTrue(Loads.urls.toString(), loads().contains("javascript:updateUser(\"$token\")"))
    }

    @Test
    fun appOneKeyPageOtherLoginOpensTheLoginScreen() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.goLogin(true) }
        phone.tap("其他方式登录").settle(2.0)
        assertEquals("LoginActivity", phone.top?.javaClass?.simpleName)
    }

    @Test
    fun prizeFormReportsBuryEventsAndPhoneBillFormShowsTheAmount() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.handleOauth4("9", """{"goodsType":1,"goodsPrice":"50"}""") }
        assertTrue(phone.texts().toString(), phone.texts().contains("输入手机号充值50元"))
        phone.back()
        js { it.handleOauth4("9", """{"goodsType":0,"goodsTitle":"奖品","goodsUrl":""}""") }
        assertTrue(phone.texts().toString(), phone.texts().contains("奖品"))
        oneKeyButton().performClick()
        phone.settle(2.0)
        val calls = loads().filter { it.startsWith("javascript:callWeb(9,") }
        assertTrue(calls.toString(), calls.first().contains("\"behavior\":\"oneKeyClick\"") && calls.last().contains("\"status\":\"success\""))
    }
}
