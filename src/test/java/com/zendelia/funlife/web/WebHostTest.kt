/*
 * Tests how the app hosts web pages by playing the page's side. WebPage opens a URL the way the
 * app does, calls the window.android bridge from another thread, answers permission requests and
 * reads toasts. The Loads shadow records every loadUrl from any WebView in one static list that
 * open and loads() clear, so tests can see which URLs and javascript: answers reached the page.
 * Rows is a ContentProvider registered under the calendar or contacts authority, keeping written
 * events and the contacts lookup in memory. ImageInput gives the file-chooser parameters of a
 * page's image input. Each test opens a page, acts, then checks the top activity, loads, toasts or
 * provider rows.
 */
package com.zendelia.funlife.web

import android.content.Intent
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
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
import org.junit.Assert.assertFalse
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
    /**
     * The Robolectric application: the context that starts pages and holds granted permissions.
     */
    val app = RuntimeEnvironment.getApplication()
    /** Made before any UrlPath use: it points the app at the stand-in backend. */
    val phone = Phone(::println)

    fun open(url: String, title: String = "标题"): Phone {
        // Cleared first so loads() reports only what this page loads.
        Loads.urls.clear()
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        app.startActivity(Intent(app, WebContentActivity::class.java).putExtra("Title", title).putExtra("URL", url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return phone.settle(1.0)
    }

    /**
     * Looked up anew on each use in whatever activity is on top; the !! throws when it has no
     * web_view.
     */
    val web: WebView get() = phone.top!!.findViewById<WebView>(R.id.web_view)!!

    /** The last URL or `javascript:` call the app loaded into the page. */
    val page: String get() = shadowOf(web).lastLoadedUrl

    /** Every URL and `javascript:` call loaded into any WebView since the last look. */
    fun loads(): List<String> = Loads.urls.toList().also { Loads.urls.clear() }

    /** Calls window.android as the page does: on another thread (WebView's JavaBridge), then lets the app run. */
    fun js(seconds: Double = 1.0, call: (BaseWebFragment.JsIntegration) -> Unit): Phone {
        // The object the app added under the name android, which a page reaches as window.android.
        val bridge = shadowOf(web).getJavascriptInterface("android") as BaseWebFragment.JsIntegration
        var err: Throwable? = null
        // Started and joined right away; a throwable on that thread is kept and rethrown here so
        // the test fails with it.
        Thread { try { call(bridge) } catch (t: Throwable) { err = t } }.apply { start(); join() }
        err?.let { throw it }
        // The bridge work posted to the main thread runs during this settle.
        return phone.settle(seconds)
    }

    /** The one-key page's login button (the prize and phone-bill forms give it no text). */
    fun oneKeyButton(): View = generateSequence(listOf(phone.dialogs().last().window!!.decorView)) { vs ->
        vs.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.takeIf { it.isNotEmpty() }
    }.flatten().first { it is android.widget.Button }

    /**
     * Plain toast text when set and not empty, else the message TextView of a custom toast view;
     * null with no toast.
     */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Answers the top screen's permission request as Android's permission screen does, granted or denied. */
    fun answerPermissions(grant: Boolean) {
        // Idles first so a request posted by the page's call has reached the activity.
        shadowOf(Looper.getMainLooper()).idle()
        val act = phone.top!!
        // The permissions of the activity's last request, in the order they were asked.
        val asked = shadowOf(act).lastRequestedPermission.requestedPermissions
        // Only a grant is recorded in the app, so later permission checks see it; a denial leaves
        // the app state unchanged.
        if (grant) shadowOf(app).grantPermissions(*asked)
        // One result per asked permission, all granted or all denied.
        val results = IntArray(asked.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // Delivered as the result of the system permission screen, with the names and results
        // extras that Android's request result carries.
        shadowOf(act).receiveResult(Intent("android.content.pm.action.REQUEST_PERMISSIONS").setPackage("org.robolectric.permissioncontroller"),
            Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        phone.settle(0.5)
    }

    /**
     * Resolves the id by name in the app's package; the !! throws if the top screen has no such
     * view.
     */
    fun visible(id: String) = phone.top!!.findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName))!!.isShown
}

/** Robolectric's WebView keeps only the last load; this keeps them all. */
@Implements(WebView::class)
class Loads : ShadowWebView() {
    /**
     * The last non-script URL, kept apart from the script calls.
     */
    private var page: String? = null

    @Implementation
    override fun loadUrl(url: String) {
        // Every load is recorded, including javascript: calls.
        urls += url
        if (!url.startsWith("javascript:")) page = url
        // super keeps Robolectric's lastLoadedUrl, which page reads.
        super.loadUrl(url)
    }

    /** As a real WebView: the page's URL, not the last script run in it. */
    @Implementation
    override fun getUrl(): String? = page

    companion object {
        /**
         * One list for every WebView in the process, not one per instance.
         */
        val urls = mutableListOf<String>()
    }
}

/** The phone's calendar or contacts store for a test: rows kept per path, ids counted from 1. */
class Rows : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        // Rows are keyed by URI path alone, so /events and /reminders are separate tables whatever
        // the authority.
        val rs = rows[uri.path].orEmpty()
        // Columns come from the first row's keys; with no rows, a lone _id column gives an empty
        // cursor.
        val cols = rs.firstOrNull()?.keySet()?.toTypedArray() ?: arrayOf("_id")
        // Values are taken by column name; a key missing from a row gives null.
        return MatrixCursor(cols).apply { rs.forEach { r -> addRow(cols.map { r.get(it) }) } }
    }
    /**
     * The new id is the list size after adding: the first insert under a path gets id 1, the
     * second gets 2.
     */
    override fun insert(uri: Uri, v: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, rows.getOrPut(uri.path!!) { mutableListOf() }.apply { add(v!!) }.size.toLong())
    override fun getType(uri: Uri): String? = null
    /**
     * Deletes and updates change nothing and report 0 rows.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    companion object {
        /**
         * Shared by all instances; on() clears it, then registers a provider for the given
         * authority.
         */
        val rows = mutableMapOf<String, MutableList<ContentValues>>()
        fun on(authority: String) { rows.clear(); Robolectric.setupContentProvider(Rows::class.java, authority) }
    }
}

/** What a page's image file input asks for. */
object ImageInput : WebChromeClient.FileChooserParams() {
    /**
     * A single-file pick of any image type, without capture.
     */
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = arrayOf("image/*")
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Loads::class])
class WebHostTest : WebPage() {

    @Test
    fun pageLoadsWithItsHeaderAndClosingTheLastPageOpensHome() {
        open(UrlPath.BASEURL_H5 + "#/fullscreen/demo")
        // Opening loads the URL, then the page's pageOnShow script, and nothing else.
        assertEquals(listOf(UrlPath.BASEURL_H5 + "#/fullscreen/demo", "javascript:pageOnShow()"), loads())
        // A fullscreen route hides include_web and shows layout_web_title.
        assertTrue(!visible("include_web") && visible("layout_web_title"))
        // With nothing beneath it, back from the last page opens MainActivity.
        phone.back()
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun headerStylePerUrl() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        // Agreement pages keep include_web with its title bar and hide layout_web_title.
        assertTrue(visible("include_web") && visible("title_bar_layout") && !visible("layout_web_title"))
        phone.kill()
        open(UrlPath.BASEURL_H5 + "#/fullscreenLottery")
        assertTrue(!visible("include_web") && visible("layout_web_title") && visible("iv_question1"))
        phone.tap("iv_question1")
        // The question icon on the lottery header calls goLotteryRule in the page.
        assertEquals("javascript:goLotteryRule()", page)
    }

    @Test
    fun backGoesToThePageOnCustomBackUrlsElseFinishes() {
        open(UrlPath.BASEURL_H5 + "#/prepaidRefill/customBack")
        phone.back()
        // On a customBack route, back goes to the page as webViewBack and the activity stays open.
        assertEquals("javascript:webViewBack()", page)
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        phone.kill()
        open(UrlPath.URL_AGREEMENT_YSZC)
        phone.back()
        // Other URLs finish on back, and MainActivity comes up.
        assertEquals(MainActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun weChatPayLinkOpensWeChatAndReturnsToThePayResult() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        val client = shadowOf(web).webViewClient
        // A weixin: link is consumed and started for a result.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"))
        val wx = shadowOf(app).peekNextStartedActivityForResult()
        assertEquals("weixin://wap/pay?prepayid=1", wx.intent.dataString)
        // The https link after the weixin: link is consumed as well; once WeChat's result comes
        // back it appears among the loads.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.example/result?ok=1"))
        shadowOf(phone.top!!).receiveResult(wx.intent, 0, null)
        phone.settle(0.5)
        assertTrue(loads().contains("https://pay.example/result?ok=1"))
        // alipays: links are consumed too, while an ordinary https link is left to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp"))
        assertEquals(false, client.shouldOverrideUrlLoading(web, "https://example.com/"))
    }

    @Test
    fun bridgeOpensPagesAndAnswersChromeAndCacheQueries() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.showNavRightButton("规则", true) }
        // The nav right button's text shows on the screen.
        assertTrue(phone.texts().contains("规则"))
        js { it.saveAppCache("k", "v1") }
        var got: String? = null
        js { got = it.getAppCache("k") }
        // saveAppCache and getAppCache share keys, so k gives back v1.
        assertEquals("v1", got)
        var inTab = true
        js { inTab = it.getPageInTabbar() }
        // A page in WebContentActivity reports that it is not in the tab bar.
        assertEquals(false, inTab)
        // Drained so the next loads().first() is the member center page.
        loads()
        js(3.0) { it.buyVipCard() }
        assertEquals("NonVipWebActivity", phone.top?.javaClass?.simpleName)
        // buyVipCard opens NonVipWebActivity on the member center URL with scenes=3.
        assertEquals(UrlPath.URL_MEMBER_CENTER + "?scenes=3", loads().first())
        js(3.0) { it.jumpUrl(UrlPath.URL_AGREEMENT_YSZC) }
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        // jumpUrl opens another WebContentActivity on top, loading the given URL first.
        assertEquals(UrlPath.URL_AGREEMENT_YSZC, loads().first())
        js { it.closeWeb() }
        // closeWeb finishes only the top page, so NonVipWebActivity is on top again.
        assertEquals("NonVipWebActivity", phone.top?.javaClass?.simpleName)
    }

    @Test
    fun alipayFromThePageAnswersCancelAndBadParamsToast() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        // tradeType 1 with orderInfo starts the Alipay payment; here it ends as cancel, sent to
        // the page as callWeb with the same callback id 7.
        js(2.0) { it.evokeAlipay("7", """{"outTradeNo":"T1","tradeType":1,"orderInfo":"x"}""") }
        val l = loads()
        assertTrue(l.toString(), l.contains("javascript:callWeb(7,\"cancel\")"))
        js { it.evokeAlipay("7", """{"outTradeNo":"T1","tradeType":9}""") }
        // An unknown tradeType 9 only toasts.
        assertEquals("未知支付类型", toast())
        js { it.evokeAlipay("7", "") }
        // An empty parameter string gets its own toast.
        assertEquals("支付参数为空", toast())
    }

    @Test
    fun rewardVideoCompletionAnswersByAdType() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        loads()
        js(3.0) { it.showRewardVideoAdvert("""{"videoType":1003,"extra":"\"hour-9\"","adId":3}""") }
        val l = loads()
        // Video type 1003 answers with the extra string as the callback argument once the video is
        // over.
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
        // handleOauth shows the login page; the one-key button logs in and answers callWeb(5, ...)
        // with status success and loginType 2.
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
        // Switches to the code form, asks a code for this number, then types a code certain to be
        // wrong: 2222 if the real one is 1111, else 1111.
        phone.tap("验证码登录").type("et_phone", "13900139001").tap("btn_get_code").settle(1.0)
        val code = State.CODES["13900139001"]!!
        phone.type("et_verify_code", if (code == "1111") "2222" else "1111")
        phone.find("cb_protocol")!!.performClick()
        phone.tap("btn_login")
        assertEquals("验证码错误", toast())
        // The wrong code leaves no token.
        assertTrue(ConfigUtils.getUserToken(app).isNullOrEmpty())
        Thread.sleep(1100) // the login button ignores a second tap within a second
        phone.type("et_verify_code", code).tap("btn_login")
        assertTrue(ConfigUtils.getUserToken(app).isNotEmpty())
        // single: exactly one callWeb(6, ...) came back, so the wrong attempt answered nothing and
        // the right one answered success with loginType 3.
        val call = loads().single { it.startsWith("javascript:callWeb(6,") }
        assertTrue(call, call.contains("\"status\":\"success\"") && call.contains("\"loginType\":3"))
        js { it.handleOauth("8") }
        phone.tap("验证码登录").tap("iv_close")
        // Closing the code form answers callback 8 with cancel.
        assertTrue(loads().contains("javascript:callWeb(8,{\"status\":\"cancel\"})"))
    }

    @Test
    fun prizeCodeLoginKeepsGetCodeOffWhileItCountsDownThoughThePhoneChanges() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.handleOauth4("9", """{"goodsType":0,"goodsTitle":"奖品","goodsUrl":""}""") }
        phone.tap("验证码登录").type("et_phone", "13900139002").tap("btn_get_code").type("et_phone", "13900139003")
        // After get-code starts the countdown, changing the number must not enable the button
        // again.
        assertFalse(phone.find("btn_get_code")!!.isEnabled)
    }

    @Test
    fun pageGoLoginUsesTheAppOneKeyLoginThenUpdatesThePage() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.goLogin() }
        phone.tap("本机号码一键登录").settle(2.0)
        val token = ConfigUtils.getUserToken(app)
        assertTrue(token.isNotEmpty())
        // After the one-key login the page gets updateUser with the new token as a quoted string.
        assertTrue(Loads.urls.toString(), loads().contains("javascript:updateUser(\"$token\")"))
    }

    @Test
    fun appOneKeyPageOtherLoginOpensTheLoginScreen() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.goLogin(true) }
        phone.tap("其他方式登录").settle(2.0)
        // goLogin(true) shows the one-key page, and its other-way button opens LoginActivity.
        assertEquals("LoginActivity", phone.top?.javaClass?.simpleName)
    }

    @Test
    fun prizeFormReportsBuryEventsAndPhoneBillFormShowsTheAmount() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.handleOauth4("9", """{"goodsType":1,"goodsPrice":"50"}""") }
        // goodsType 1 is the phone-bill form, titled with the price: 50 gives 输入手机号充值50元.
        assertTrue(phone.texts().toString(), phone.texts().contains("输入手机号充值50元"))
        phone.back()
        js { it.handleOauth4("9", """{"goodsType":0,"goodsTitle":"奖品","goodsUrl":""}""") }
        // goodsType 0 is the prize form, showing goodsTitle.
        assertTrue(phone.texts().toString(), phone.texts().contains("奖品"))
        oneKeyButton().performClick()
        phone.settle(2.0)
        val calls = loads().filter { it.startsWith("javascript:callWeb(9,") }
        // The first callWeb(9, ...) reports the oneKeyClick behavior and the last reports success.
        assertTrue(calls.toString(), calls.first().contains("\"behavior\":\"oneKeyClick\"") && calls.last().contains("\"status\":\"success\""))
    }

    @Test
    fun fileUploadHandsThePickedImageToThePage() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        val got = mutableListOf<Array<Uri>?>()
        val chrome = shadowOf(web).webChromeClient
        val img = Uri.parse("content://media/picker/0/1")
        // true means the app takes the chooser and will answer through the callback.
        assertTrue(chrome.onShowFileChooser(web, ValueCallback { got += it }, ImageInput))
        val pick = shadowOf(app).peekNextStartedActivityForResult().intent
        // On the SDK level the test runs at, the app opens the system photo picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.action)
        shadowOf(phone.top!!).receiveResult(pick, Activity.RESULT_OK, Intent().setData(img))
        chrome.onShowFileChooser(web, ValueCallback { got += it }, ImageInput)
        // A second chooser is cancelled; cancelling still answers, with null, so got holds the
        // image and then null.
        shadowOf(phone.top!!).receiveResult(pick, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(listOf(img), null), got.map { it?.toList() })
        // before Android 13: the storage permission is asked, then the image selector gives a file
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT 32 is below Android 13, so the storage-permission path runs; the static field is
        // put back in finally because it holds for the whole process.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            chrome.onShowFileChooser(web, ValueCallback { got += it }, ImageInput)
            // Denied: a toast and a null answer.
            answerPermissions(false)
            assertEquals("确少相关权限，不能添加图片", toast())
            assertEquals(listOf(listOf(img), null, null), got.map { it?.toList() })
            // A real file in the cache dir for the selector to return.
            val file = java.io.File(app.cacheDir, "photo.jpg").apply { writeText("jpeg") }
            chrome.onShowFileChooser(web, ValueCallback { got += it }, ImageInput)
            answerPermissions(true)
            val sel = Intent(Intent.ACTION_GET_CONTENT).setType("image/*") // the selector's own pick; fails if not started
            shadowOf(phone.top!!).receiveResult(sel, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            val uri = got.last()!!.single()
            // The page gets a content URI from the app's utilcode file provider, not the file
            // path; reading it gives the file's text.
            assertEquals(app.packageName + ".utilcode.fileprovider", uri.authority)
            assertEquals("jpeg", app.contentResolver.openInputStream(uri)!!.reader().readText())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun downloadLinkGoesToTheDownloadManager() {
        open(UrlPath.URL_AGREEMENT_YHXY, "账单")
        // The Content-Disposition names the file fun.apk.
        shadowOf(web).downloadListener.onDownloadStart("http://dl.example/app.apk", "ua", "attachment; filename=\"fun.apk\"",
            "application/vnd.android.package-archive", 10)
        assertEquals("开始下载", toast())
        val req = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals("http://dl.example/app.apk", req.uri.toString())
        // The request is titled with the page title 账单 given to open.
        assertEquals("账单", req.title)
        // Saved as fun.apk under the public Download directory.
        assertTrue(req.destination.toString(), req.destination.toString().endsWith("/Download/fun.apk"))
        // A DownloadCompleteReceiver is registered for the download-complete broadcast.
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver is com.zendelia.funlife.receiver.DownloadCompleteReceiver && it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        })
    }

    @Test
    fun fullscreenVideoCoversThePageUntilBackOrItsEnd() {
        open(UrlPath.URL_AGREEMENT_YHXY)
        val chrome = shadowOf(web).webChromeClient
        val video = View(app)
        var hidden = 0
        val parent = phone.top!!.findViewById<ViewGroup>(R.id.layout_parent)
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
        // Showing a custom view puts it into layout_parent and hides the WebView.
        assertTrue(video.parent == parent && web.visibility == View.GONE)
        phone.back()
        // Back while the video covers the page removes it, shows the WebView again and calls the
        // callback once; the activity stays open.
        assertTrue(video.parent == null && web.visibility == View.VISIBLE && hidden == 1)
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
        assertTrue(video.parent == parent && web.visibility == View.GONE)
        chrome.onHideCustomView()
        // When the page ends the video itself, the same happens and the callback count reaches 2.
        assertTrue(video.parent == null && web.visibility == View.VISIBLE && hidden == 2)
    }

    @Test
    fun calendarRemindersAskForThePermissionThenWriteTheEventAndAnswerThePage() {
        // Calendar writes go to Rows, cleared first.
        Rows.on(CalendarContract.AUTHORITY)
        open(UrlPath.URL_AGREEMENT_YHXY)
        var has = true
        js { has = it.hasCalenderPermission() }
        assertEquals(false, has)
        js { it.getCalenderPermission("1700000000000", "整点抢", "快来") }
        // Both calendar permissions are asked, write first, then read.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            shadowOf(phone.top!!).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(false)
        assertEquals("日历权限拒绝，无法开启提醒", toast())
        // Denied: a toast and no event written.
        assertTrue(Rows.rows["/events"].isNullOrEmpty())
        js { it.getCalenderPermission("1700000000000", "整点抢", "快来") }
        answerPermissions(true)
        js { has = it.hasCalenderPermission() }
        assertEquals(true, has)
        loads()
        // setScheduleReminder writes a fixed title and description at the given start and answers
        // appointmentSuccess(11); setNewScheduleReminder uses its title for both and answers
        // scheduleCallBack(77).
        js { it.setScheduleReminder("11", 42, "1700000600000", "1700004200000") }
        js { it.setNewScheduleReminder("1700000900000", 5, "开抢", "77") }
        val ev = Rows.rows["/events"]!!.map { listOf(it.getAsString("title"), it.getAsString("description"), it.getAsString("dtstart")) }
        assertEquals(listOf(listOf("整点抢", "快来", "1700000000000"), listOf("秒杀即将开始，快去抢购吧", "秒杀即将开始，快去抢购吧", "1700000600000"),
            listOf("开抢", "开抢", "1700000900000")), ev)
        // Reminder minutes are 3 for the first two events and 5 for the last.
        assertEquals(listOf("3", "3", "5"), Rows.rows["/reminders"]!!.map { it.getAsString("minutes") })
        // pageOnShow loads are left out, so only the two answers are compared, in call order.
        assertEquals(listOf("javascript:appointmentSuccess(11)", "javascript:scheduleCallBack(77)"), loads().filter { "pageOnShow" !in it })
    }

    @Test
    fun contactsFromThePageAnswerThePickedNumberOrToastWhenDenied() {
        Rows.on(ContactsContract.AUTHORITY)
        Rows.rows["/contacts/1"] = mutableListOf(ContentValues().apply { put("_id", "1") })
        // Contact 1 resolves to a single phone row whose data1 is 010-8888 6666.
        Rows.rows["/data/phones"] = mutableListOf(ContentValues().apply { put("data1", "010-8888 6666") })
        open(UrlPath.URL_AGREEMENT_YHXY)
        js { it.contacts }
        answerPermissions(false)
        assertEquals("乐省喜报需要访问您的通讯录，以便您正常通过通讯录拨打电话", toast())
        // Denied: a toast, and the page stays open.
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        js { it.contacts }
        answerPermissions(true)
        val pick = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        loads()
        shadowOf(phone.top!!).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")))
        // The picked contact's number reaches the page with dashes and spaces removed: 010-8888
        // 6666 becomes 01088886666.
        assertEquals(listOf("javascript:getPhoneNumber(\"01088886666\")"), loads())
    }
}
