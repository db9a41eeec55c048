package com.zendelia.funlife.widgets

import android.text.Spanned
import android.text.style.ClickableSpan
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.widget.dialog.BackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.GoldConvertDialog
import com.zendelia.funlife.ui.widget.dialog.VipTipsDialog
import com.zendelia.funlife.utils.advert.BannerAdView
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zendelia.funlife.Phone
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.onepay.DialogGoodsBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.user.ConfirmLogoutActivity
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.widget.dialog.AdGuideLoginDialog
import com.zendelia.funlife.ui.widget.dialog.HomeBackInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.OnePayInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.OneSpikeRecomDialog
import com.zendelia.funlife.ui.widget.dialog.OpenWithdrawDialog
import com.zendelia.funlife.ui.widget.dialog.OperateDialog
import com.zendelia.funlife.ui.widget.dialog.UpdateDialog
import com.zendelia.funlife.ui.widget.dialog.ZeroBuyTemplateOneDialog
import com.zendelia.funlife.ui.widget.dialog.task.AdPlayInterceptDialog
import com.zendelia.funlife.listener.DialogOpenListener
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.urlswitch.UrlSwitch
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dialogs opened by their callers in the app, and the choices they hand back. */
@RunWith(RobolectricTestRunner::class)
class CallerDialogsTest {
    @After
    fun reset() {
        // Both flags are static and backOnHomeOffers... changes them, so they are restored here
        // and not inside that test.
        BaseApplication.AD_LOGIN = false
        BaseApplication.physicsReturn = null
        DialogManager.getInstance().clear()
    }

    @Test
    fun theBackInterceptButtonFollowsPhysicsReturnAndExitReachesTheCaller() {
        val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
        // The mobile number set here is what comes back as the extra of the ad/rewardNotLogin
        // report.
        ConfigUtils.setMobileNo(phone.top, "13900000041")
        val seat = AdvertCodeBean().apply { codeSeatNum = "packet_reward"; adId = 3; scene = 103 }
        // Mode 2 with a null value shows the 88 amount and a video button; tapping it plays the
        // reward video and ends with message 10032 for type 110.
        HomeBackInterceptDialog(phone.top!!, seat, 2, null).show()
        assertTrue(phone.texts().contains("您还有88元现金红包没有领取"))
        phone.tap("看视频立即领取").settle(1.0)
        assertEquals("13900000041", StandIn.events("ad/rewardNotLogin").single().s("extra"))
        assertEquals(10032 to 110, lastMessage())

        var exits = 0
        // Mode 3 with "5" has no video button. tv_continue_login only dismisses, while tv_exit
        // calls the listener's open, so exits reaches 1 across both dialogs.
        HomeBackInterceptDialog(phone.top!!, seat, 3, "5").apply { setOnClickListener(object : DialogOpenListener { override fun open() { exits++ } }) }.show()
        assertFalse(phone.texts().contains("看视频立即领取"))
        phone.tap("tv_continue_login")
        assertTrue(phone.dialogs().isEmpty())
        HomeBackInterceptDialog(phone.top!!, seat, 3, "5").apply { setOnClickListener(object : DialogOpenListener { override fun open() { exits++ } }) }.show()
        phone.tap("tv_exit")
        assertEquals(1, exits)
        // All three dialogs together produce only one point/guidance report.
        assertEquals(listOf("acquireButtonClick"), behaviours("point/guidance"))
    }

    @Test
    fun theUpdateDialogDownloadsTheNewVersionOrIsClosedForTheSession() {
        val phone = Phone()
        val version = StandIn.data.getAsJsonObject("appVersion")
        val old = version["linkUrl"].asString
        // The download link is rewritten to the app's base URL, so update_now fetches the apk from
        // the same server the app talks to.
        version.addProperty("linkUrl", UrlSwitch.getBaseUrl(RuntimeEnvironment.getApplication()).trimEnd('/') + "/funlife-2.4.0.apk")
        try {
            phone.launch(MainActivity::class.java)
            if (phone.dialogs().lastOrNull() is OperateDialog) phone.tap("iv_close") // the new user's home popup may come first
            assertTrue(phone.dialogs().any { it is UpdateDialog })
            assertTrue(phone.texts().containsAll(listOf("V 2.4.0", "修复问题，提升体验")))
            // Tapping update_now saves the apk into externalCacheDir and closes the update dialog.
            phone.tap("update_now").settle(1.0)
            assertTrue(File(phone.top!!.externalCacheDir, "funlife-2.4.0.apk").exists())
            assertFalse(phone.dialogs().any { it is UpdateDialog })
        } finally { version.addProperty("linkUrl", old) }

        var closed = 0
        // With 0 as the first argument the dialog can be closed; a hyphen in the notes is shown as
        // a line break and the version gets a "V " prefix.
        UpdateDialog(phone.top!!) { closed++ }.apply { setData(0, "修复-优化", "x", "2.5") }.show()
        assertTrue(phone.texts().containsAll(listOf("V 2.5", "修复\n优化")))
        // Closing calls the callback once and marks the update as shown for this run of the
        // application.
        phone.tap("close_update")
        assertEquals(1, closed)
        assertTrue(BaseApplication.getInstance().hasShowUpdate)
        // With 1 as the first argument the close button is left out.
        UpdateDialog(phone.top!!) { closed++ }.apply { setData(1, "", "x", "2.5") }.show()
        assertTrue(phone.find("close_update") == null)
    }

    @Test
    fun vipTipsAndGoldConvertHandOnTheirButtons() {
        val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
        val fm = (phone.top as AppCompatActivity).supportFragmentManager
        var checked = 0
        // btn_check calls onCheckClick and btn_close does not, so checked ends at 1.
        GoldConvertDialog("1.20").apply { setOnClickListener(object : GoldConvertDialog.OnClickListener { override fun onCheckClick() { checked++ } }) }.show(fm, "")
        phone.settle(0.5)
        assertTrue(phone.texts().contains("1.20"))
        phone.tap("btn_check"); phone.tap("btn_close")
        assertEquals(1, checked)
        // VipTipsDialog's continue button opens NonVipWebActivity on the member centre with
        // scenes=4, and popupType 4 is reported for both the popup and the click.
        VipTipsDialog("meituan").show(fm, ""); phone.settle(0.5)
        phone.tap("btn_continue")
        assertEquals(NonVipWebActivity::class.java, phone.top?.javaClass)
        assertEquals(UrlPath.URL_MEMBER_CENTER + "?scenes=4", phone.top!!.intent.getStringExtra("linkUrl"))
        assertEquals(listOf("popup" to "4", "click" to "4"), StandIn.events("point/vipDialog").map { it.s("behavior") to it.s("popupType") })
    }

    @Test
    fun deletingTheAccountNeedsAReasonThenOpensTheConfirmation() {
        val phone = Phone().launch(LogoutActivity::class.java)
        phone.tap("btn_delete_account")
        // Confirming without a reason only toasts and stays on LogoutActivity; after the first
        // radio button is checked, confirm moves to ConfirmLogoutActivity.
        phone.tap("btn_confirm")
        assertEquals("请选择您的注销原因", toast())
        assertEquals(LogoutActivity::class.java, phone.top?.javaClass)
        val reasons = phone.find("rg_reason") as RadioGroup
        (0 until reasons.childCount).map { reasons.getChildAt(it) }.filterIsInstance<RadioButton>().first().performClick()
        phone.tap("btn_confirm")
        assertEquals(ConfirmLogoutActivity::class.java, phone.top?.javaClass)
    }

    @Test
    fun payAndVideoInterceptsHandTheChoiceBack() {
        val phone = Phone().launch(LogoutActivity::class.java)
        val fm = (phone.top as AppCompatActivity).supportFragmentManager
        val picked = mutableListOf<Int>()
        // The default choice hands back 1; after rb_zfb is checked, the same button hands back 2.
        OnePayInterceptDialog { picked += it }.show(fm, "pay"); phone.settle(0.5)
        phone.tap("iv_qg")
        OnePayInterceptDialog { picked += it }.show(fm, "pay"); phone.settle(0.5)
        phone.find("rb_zfb")!!.performClick(); phone.tap("iv_qg")
        assertEquals(listOf(1, 2), picked)

        var confirmed = 0
        // AdPlayInterceptDialog counts down on its confirm label; by 1.2 seconds it shows 2s left,
        // and once the countdown runs out it confirms by itself and dismisses.
        AdPlayInterceptDialog { confirmed++ }.show(fm, "ad"); phone.settle(1.2)
        assertTrue(phone.texts().toString(), phone.texts().any { it.startsWith("确认观看（2s）") })
        phone.settle(4.0)
        assertEquals(1, confirmed)
        assertTrue(phone.dialogs().isEmpty())
        AdPlayInterceptDialog { confirmed++ }.show(fm, "ad"); phone.settle(0.5)
        // tv_cancel dismisses and stops the countdown, so no confirm arrives even after 5 more
        // seconds.
        phone.tap("tv_cancel").settle(5.0)
        assertEquals(1, confirmed)
    }

    @Test
    fun backOnHomeOffersTheVideoRedPacketThenGuidesToLogin() {
        val phone = Phone()
        val intercept = StandIn.data.getAsJsonObject("intercept")
        // physicsReturn 1 turns on the home back intercept; the popup entry that has a back key is
        // taken out for the run and put back in finally.
        intercept.addProperty("physicsReturn", 1)
        val popups = StandIn.data.getAsJsonArray("popups")
        val backPopup = popups.first { it.asJsonObject.has("back") }.also { popups.remove(it) }
        try {
            phone.launch(MainActivity::class.java)
            phone.closeHomeDialogs()
            StandIn.clear()
            // A back press on the home screen opens HomeBackInterceptDialog, here with 0.88 taken
            // from the home data, unlike the 88 shown when the dialog is built by hand.
            phone.back().settle(1.0)
            assertTrue(phone.dialogs().last() is HomeBackInterceptDialog)
            assertTrue(phone.texts().toString(), phone.texts().contains("您还有0.88元现金红包没有领取"))
            phone.tap("看视频立即领取").settle(2.0)
            assertEquals("packet_reward", StandIn.events("ad/rewardNotLogin").single().s("codeSeatNum"))
            assertTrue(phone.dialogs().last() is AdGuideLoginDialog)
            assertTrue(phone.texts().toString(), phone.texts().contains("0.88元红包领取成功！"))
            // Continue login opens LoginActivity, sets AD_LOGIN and sets physicsReturn to 0; four
            // guidance steps are reported in some order.
            phone.tap("tv_continue_login")
            assertEquals(LoginActivity::class.java, phone.top?.javaClass)
            assertTrue(BaseApplication.AD_LOGIN)
            assertEquals(0, BaseApplication.physicsReturn)
            assertEquals(listOf("exitInterceptPop", "watchVideoClick", "guideLoginPop", "loginButtonClick").sorted(), behaviours("point/guidance").sortedBy { it })
        } finally {
            intercept.addProperty("physicsReturn", 0)
            popups.add(backPopup)
        }
    }

    @Test
    fun homePopupDialogsReportTheirOpenCloseAndGoods() {
        val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
        val act = phone.top!!
        val calls = mutableListOf<String>()
        // With 3000 ms the dialog closes itself within the 4-second settle and calls close with a
        // time; only the first five characters are compared because that time is appended.
        val zero = ZeroBuyTemplateOneDialog(act, 3000L, null).apply {
            setListener(object : ZeroBuyTemplateOneDialog.OnClickListener {
                override fun open() { calls += "open" }
                override fun close(time: Long) { calls += "close$time" }
            })
        }
        zero.show(); phone.settle(4.0)
        assertFalse(zero.isShowing)
        assertEquals(listOf("close"), calls.map { it.take(5) })

        StandIn.login("13900000042")
        // The cash reward amount is requested once directly, before the dialog opens; after
        // iv_open the dialog shows 0.30.
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).cashRewardAmount.execute()
        val red = OpenWithdrawDialog(act, 0, null).apply {
            setOnClickListener(object : OpenWithdrawDialog.OpenListener {
                override fun jump() { calls += "jump" }
                override fun kai() { calls += "kai" }
            })
        }
        // iv_open calls kai and tv_withdraw calls jump, then the dialog dismisses itself.
        red.show(); phone.tap("iv_open").settle(1.5)
        assertEquals("0.30", red.findViewById<TextView>(com.zendelia.funlife.R.id.tv_amount)!!.text.toString())
        phone.tap("tv_withdraw")
        assertEquals(listOf("close", "kai", "jump"), calls.map { it.take(5) })
        assertFalse(red.isShowing)

        val goods = listOf(DialogGoodsBean("手机", "99", "", "g1"), DialogGoodsBean("耳机", "59", "", "g2"))
        StandIn.clear()
        OneSpikeRecomDialog(act, goods, null).show(); phone.settle(0.5)
        assertTrue(phone.texts().contains("手机"))
        // Each change moves to the other of the two goods, so two changes return to the first one,
        // whose id g1 is added to the detail URL.
        phone.tap("tv_change"); assertTrue(phone.texts().contains("耳机"))
        phone.tap("tv_change"); assertTrue(phone.texts().contains("手机"))
        phone.tap("tv_go")
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        assertEquals(UrlPath.ONE_SPIKE_DETAIL + "g1", phone.top!!.intent.getStringExtra("URL"))
        // Reports arrive in order: exposure on open, one per change, then justnow for the go
        // button.
        assertEquals(listOf("expose", "change", "change", "justnow"), behaviours("point/dialog"))
    }

    @Test
    fun theInvalidUserBackInterceptShowsItsAdAndExitLeavesForTheHomeScreen() {
        val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
        val act = phone.top as BaseActivity
        val popup = OperateDataBean.DataBean.PopupBean().apply { setImgUrl("x.png"); setLinkType(2); setLinkUrl("https://h5.example/a"); setName("活动") }
        // With true the dialog holds an InfoFlowAdvertView in frame_ad and reports request,
        // response and show for it.
        BackInterceptDialog(act, popup, true).show(act.supportFragmentManager, ""); phone.settle(1.5)
        val frame = phone.find("frame_ad") as BannerAdView
        assertTrue(frame.getChildAt(0) is InfoFlowAdvertView)
        assertEquals(listOf("request", "response", "show"), behaviours("point/advert").sortedBy { it })
        val exit = phone.find("tv_exit") as TextView
        (exit.text as Spanned).getSpans(0, exit.text.length, ClickableSpan::class.java).single().onClick(exit)
        phone.settle(1.0)
        assertTrue(phone.dialogs().isEmpty())
        assertEquals(0, frame.childCount)
        assertEquals(listOf("leave"), behaviours("point/leave"))

        // With false there is no ad frame, and tapping the image opens WebContentActivity on the
        // popup's linkUrl.
        BackInterceptDialog(act, popup, false).show(act.supportFragmentManager, ""); phone.settle(0.5)
        assertTrue(phone.find("frame_ad") == null)
        phone.tap("iv_intercept")
        assertEquals(WebContentActivity::class.java, phone.top?.javaClass)
        assertEquals("https://h5.example/a", phone.top!!.intent.getStringExtra("URL"))
    }
}
