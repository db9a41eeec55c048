/*
 * Drives ClickRecordUtil's reporting calls from a Robolectric phone showing LogoutActivity and
 * checks what StandIn recorded for each endpoint. The phone property launches the screen and
 * clears StandIn's event log, so every test starts with no recorded reports, and ctx reads
 * whatever activity is on top at the moment of use. The first test logs in, sets the mobile number
 * and the point flag, fires every reporter, then polls until each path holds a report before
 * checking counts and field values. The second test leaves both token and flag unset, and the
 * third checks how advertEventRecord treats scene -1 and what it changes on the bean it is handed.
 */
package com.zendelia.funlife.widgets

import com.zendelia.funlife.Phone
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.activity.web.BaseWebActivity
import com.zendelia.funlife.utils.ConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Behaviour reporting: each ClickRecordUtil call as the stand-in receives it. */
@RunWith(RobolectricTestRunner::class)
class ClickRecordTest {
    /**
     * JUnit builds a fresh instance per test, so this launch and clear run once for each test;
     * clearing after the launch drops anything the launch itself reported.
     */
    private val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
    /**
     * The !! fails at once if no activity is on top, instead of passing null into the reporters.
     */
    private val ctx get() = phone.top!!

    /**
     * These five reporters send nothing without a login token (see the second test), so the first
     * test logs in before calling them.
     */
    private fun gated() {
        // The Int fields come back as strings: goodsFrom 8 as "8", goodsSource 1 as "1", and
        // itemId arrives under goodsNo.
        ClickRecordUtil.goodsClickRecord(ctx, GoodsDataBean(itemId = "tb1001", goodsSource = 1, goodsFrom = 8))
        ClickRecordUtil.bottomGuideRecord(ctx, "show")
        ClickRecordUtil.goodsDetailRecord(ctx, "buy", "tb")
        ClickRecordUtil.mallBannerClickRecord(ctx, 7, "click")
        ClickRecordUtil.homeAdvEventRecord(ctx, 3, 9)
    }

    @Test
    fun everyRecordReachesItsPointEndpointWithTheBodyItBuilds() {
        // The same number is stored as the mobile number so that the mobile and user fields
        // checked below can be matched against it.
        StandIn.login("13900000031")
        ConfigUtils.setMobileNo(ctx, "13900000031")
        // loginBtnClick sends only with this flag on, as the second test shows, so it is set
        // before any call.
        BaseWebActivity.setPoint(true)
        gated()
        // The calls follow the order of the paths list below: homeClickRecord lands on
        // point/userEvent, recordGuideIntercept on point/guidance, and recordDetailFloatClose on
        // goods/detailFloatClose, the only path outside point/.
        ClickRecordUtil.homeVisitRecord(); ClickRecordUtil.homeClickRecord("banner", "t1")
        ClickRecordUtil.virtualGoodsClickRecord("v1"); ClickRecordUtil.operateDialogClickRecord(4, "close")
        ClickRecordUtil.freeGoodsClickRecord(1, 2); ClickRecordUtil.firstOrderBackRecord()
        ClickRecordUtil.manageLoginRecord("codeLogin", "13900000031", "1"); ClickRecordUtil.openPageRecord("p1", "open")
        ClickRecordUtil.freeGoodsRecord(ctx, "buy", 3); ClickRecordUtil.searchSuccessRecord(2, "CLICK", "jd1007", 2)
        ClickRecordUtil.topicGoodsClick(); ClickRecordUtil.taskPacketClickRecord(); ClickRecordUtil.videoAdvertDownloadClickRecord("pk")
        ClickRecordUtil.categoryClick(1, 11, 1002); ClickRecordUtil.oneKeyLoginVisitRecord()
        ClickRecordUtil.advertEventRecord(AdvertCodeBean().apply { codeSeatNum = "s"; scene = 3 }, "click")
        ClickRecordUtil.mallEventRecord("jd"); ClickRecordUtil.shareRecord("wx", 2); ClickRecordUtil.recordDetailFloatClose()
        ClickRecordUtil.recordAuth("RETURN"); ClickRecordUtil.leave("leave"); ClickRecordUtil.recordGuideLogin("redEnvelopePopup")
        ClickRecordUtil.recordSpeedWithdraw("w"); ClickRecordUtil.recordGuideIntercept("exitInterceptPop"); ClickRecordUtil.postSpikeEvent("s")
        ClickRecordUtil.postSquareEvent("q"); ClickRecordUtil.adVisit(5); ClickRecordUtil.tableScreenPoint(6)
        ClickRecordUtil.dialogPoint("expose", "7"); ClickRecordUtil.meituanPoint("m"); ClickRecordUtil.vipDialogPoint("popup", 4)
        ClickRecordUtil.loginBtnClick("b"); ClickRecordUtil.loginPoint("l"); ClickRecordUtil.recordDsp("request", 12L); ClickRecordUtil.redBury("r")

        // 39 point endpoints plus goods/detailFloatClose, 40 paths, one for each reporter called
        // above.
        val paths = listOf("goodsClick", "bottomGuide", "goodsDetail", "mallBanner", "homeAdv", "homeVisit", "userEvent", "virtualGoods",
            "operateDialog", "freeGoodsClick", "firstOrder", "login", "openPage", "freeGoods", "search", "topicClick", "taskPacketClick",
            "advertDownload", "categoryClick", "oneKeyLoginVisit", "advert", "mall", "share", "auth", "leave", "guideLogin",
            "speedWithdraw", "guidance", "spike", "square", "adVisit", "tableScreen", "dialog", "meituan", "vipDialog", "loginBtn",
            "loginPage", "dsp", "red").map { "point/$it" } + "goods/detailFloatClose"
        // the reports go out on OkHttp's own threads, a few at a time: wait for them all, as a busy machine may be slow
        for (i in 0 until 40) if (paths.all { StandIn.events(it).isNotEmpty() }) break else phone.settle(0.5)
        // Exactly one per path, so a repeated send, or a report sent to another reporter's
        // endpoint, fails with that path as the message.
        paths.forEach { assertEquals(it, 1, StandIn.events(it).size) }
        // single() also asserts one event, and s turns every value into a string, or into null
        // when the key is absent.
        fun at(p: String, vararg keys: String) = StandIn.events("point/$p").single().let { e -> keys.map { e.s(it) } }
        assertEquals(listOf("tb1001", "8", "1"), at("goodsClick", "goodsNo", "goodsFrom", "goodsSource"))
        assertEquals(listOf("codeLogin", "13900000031", "1"), at("login", "behavior", "mobile", "flashMobileToCodeLoginVisit"))
        assertEquals(listOf("buy", "13900000031", "3"), at("freeGoods", "behavior", "mobile", "location"))
        assertEquals(listOf("2", "CLICK", "jd1007", "2"), at("search", "type", "searchBehaviorEnum", "goodsId", "goodsSource"))
        assertEquals(listOf("3", "9"), at("homeAdv", "categoryId", "bannerId"))
        // Only 5 was passed in: the method supplies the behavior "page" itself.
        assertEquals(listOf("page", "5"), at("adVisit", "behavior", "scenes"))
        assertEquals(listOf("popup", "4"), at("vipDialog", "behavior", "popupType"))
        assertEquals(listOf("request", "12"), at("dsp", "behavior", "supplierId"))
        assertEquals(listOf("1", "11", "1002"), at("categoryClick", "categoryId", "threePartyCategoryId", "mallId"))
        // The user field carries the mobile number set through ConfigUtils, not the login token.
        assertEquals("13900000031", StandIn.events("point/goodsClick").single().s("user"))
    }

    @Test
    fun loginGatedRecordsNeedATokenAndLoginClicksNeedThePointFlag() {
        // No login happens in this test, so there is no token either.
        BaseWebActivity.setPoint(false)
        gated()
        ClickRecordUtil.loginBtnClick("b")
        ClickRecordUtil.loginPoint("l")
        // A fixed wait, because absences are being checked and there is nothing to poll for.
        phone.settle(1.5)
        // loginPoint is the one report here that goes out with neither a token nor the point flag.
        assertEquals(listOf("l"), behaviours("point/loginPage"))
        listOf("goodsClick", "bottomGuide", "goodsDetail", "mallBanner", "homeAdv", "loginBtn").forEach { assertTrue(it, StandIn.events("point/$it").isEmpty()) }
    }

    @Test
    fun advertRecordsSkipSceneMinusOneAndClearTheSubSeatOnRequestAndResponse() {
        // Every bean carries cpm, subProvider and subCodeSeatNum, so clearing them shows up in the
        // checks below.
        fun bean(scene: Int) = AdvertCodeBean().apply { codeSeatNum = "s$scene"; this.scene = scene; cpm = 2.5; subProvider = 8; subCodeSeatNum = "sub" }
        // Scene -1 sends nothing: the set of sent seats below holds only s1 and s2.
        ClickRecordUtil.advertEventRecord(bean(-1), "show")
        val request = bean(1).also { ClickRecordUtil.advertEventRecord(it, "request") }
        val show = bean(2).also { ClickRecordUtil.advertEventRecord(it, "show") }
        phone.settle(1.5)
        // The request bean passed in is changed in place: its cpm and sub fields are nulled and
        // behavior is set to the reported value.
        assertEquals(listOf(null, null, null, "request"), listOf(request.cpm, request.subProvider, request.subCodeSeatNum, request.behavior))
        assertEquals("show", show.behavior)
        // associateBy keeps one event per seat, so this map checks which seats reported but not
        // how often.
        val sent = StandIn.events("point/advert").associateBy { it.s("codeSeatNum") }
        assertEquals(setOf("s1", "s2"), sent.keys)
        // s returns null for both a missing key and a JSON null, so either form passes.
        assertNull(sent["s1"]!!.s("cpm"))
        // A show report leaves the sub fields in place, and its numbers arrive as the strings
        // "2.5" and "8".
        assertEquals(listOf("2.5", "8", "sub", "show"), listOf("cpm", "subProvider", "subCodeSeatNum", "behavior").map { sent["s2"]!!.s(it) })
    }
}
