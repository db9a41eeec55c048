/*
 * Opens dialog classes straight through their constructors and setters on top of LogoutActivity,
 * then checks the text they show, the callbacks their buttons run, the screens they start and the
 * reports they send. DialogFragments are shown through the top activity's supportFragmentManager
 * and need phone.settle before their views can be read or tapped, while plain Dialogs can be used
 * as soon as show() returns. Tests that swap shared state, the RxJava schedulers or the backend's
 * BANNERS list, put it back in finally blocks. The last test saves and restores an activity to
 * check that showing dialogs are rebuilt with their values.
 */
package com.zendelia.funlife.widgets

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.zendelia.funlife.Phone
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.bean.CashRewardBean
import com.zendelia.funlife.bean.GrabUserListDataBean
import com.zendelia.funlife.bean.ToAppointed
import com.zendelia.funlife.listener.DialogOpenListener
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.widget.dialog.AliAuthDialog
import com.zendelia.funlife.ui.widget.dialog.AuthPddDialog
import com.zendelia.funlife.ui.widget.dialog.BuyTipsDialog
import com.zendelia.funlife.ui.widget.dialog.FirstOrderBagDialog2
import com.zendelia.funlife.ui.widget.dialog.FreeGoodsTipsDialog
import com.zendelia.funlife.ui.widget.dialog.GetNoQuotaTipsDialog
import com.zendelia.funlife.ui.widget.dialog.GetNoWithdrawMoneyDialog
import com.zendelia.funlife.ui.widget.dialog.GetWithdrawMoneyDialog
import com.zendelia.funlife.ui.widget.dialog.GetWithdrawMoneyUpDialog
import com.zendelia.funlife.ui.widget.dialog.GetWithdrawQuotaDialog
import com.zendelia.funlife.ui.widget.dialog.LoginInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.TipsDialog
import com.zendelia.funlife.ui.widget.dialog.OnePayInterceptDialog
import com.zendelia.funlife.ui.widget.dialog.UpgradeVipDialog
import com.zendelia.funlife.ui.widget.dialog.VipTipsDialog
import com.zendelia.funlife.ui.widget.dialog.spike.SpikeNoDialog
import com.zendelia.funlife.ui.widget.dialog.spike.PanicBuyingDialog
import com.zendelia.funlife.ui.widget.dialog.spike.AppointmentSuccessfulDialog
import com.zendelia.funlife.ui.widget.dialog.spike.SpikeUpSuccessfulRateDialog
import com.zendelia.funlife.ui.widget.dialog.spike.RequestCalenderDialog
import com.zendelia.funlife.ui.widget.dialog.DoTaskDialog
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.utils.ConfigUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** Dialogs with no caller in the tree, opened as their constructors and setters allow. */
@RunWith(RobolectricTestRunner::class)
class OfferedDialogsTest {
    /**
     * A new instance per test, so every test gets its own launch and an empty event log.
     */
    private val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
    /**
     * The cast fails if the top activity is not a BaseActivity; fm is a getter, so it follows
     * whichever activity is on top.
     */
    private val act get() = phone.top as BaseActivity
    private val fm get() = act.supportFragmentManager

    /** The screen the last tap asked for, taken before the phone opens it (MainActivity's earn tab is not this area's). */
    private fun opened() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also {
        // nextStartedActivity removes the intent from the shadow's queue, so each call reads the
        // next start and must be made once per expected tap.
        assertEquals(MainActivity::class.java.name, it.component?.className)
    }

    @Test
    fun eachOfferedDialogShowsItsContentAndItsButtonsRunWhatTheyAreHanded() {
        // Callbacks append in firing order; the final list check shows each button ran its own
        // callback exactly once.
        val done = mutableListOf<String>()
        // show() commits the fragment asynchronously, and settle lets it attach before texts() and
        // tap() look for its views.
        GetNoQuotaTipsDialog("今日额度已用完") { done += "get" }.show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().contains("今日额度已用完")); phone.tap("tv_get")
        GetWithdrawQuotaDialog("1.50") { done += "see" }.show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().contains("1.50")); phone.tap("tv_go_see")
        AuthPddDialog { done += "pdd" }.show(fm, ""); phone.settle(0.5); phone.tap("btn_pdd_auth")
        // A plain Dialog shows at once, so no settle is needed before the tap.
        AliAuthDialog(act, null) { done += "ali" }.show(); phone.tap("btn_start_auth")
        FreeGoodsTipsDialog(act, "每人限领一次").apply {
            setOnBackClickListener(object : FreeGoodsTipsDialog.OnBackClickListener { override fun onceAgainClick() { done += "again" } })
        }.show()
        assertTrue(phone.texts().contains("每人限领一次")); phone.tap("btn_close")
        // After btn_close one dialog is still showing; it is dismissed by hand so its texts and
        // buttons do not mix with the next dialog's.
        assertEquals(1, phone.dialogs().size); phone.dialogs().single().dismiss()
        LoginInterceptDialog(act, null).apply { setOnClickListener(object : DialogOpenListener { override fun open() { done += "exit" } }) }.show()
        // The texts go in as the failure message, and a substring match is used because the amount
        // sits inside a longer line.
        assertTrue(phone.texts().toString(), phone.texts().any { it.contains("88元") }); phone.tap("tv_exit")
        TipsDialog(act, "提示", "确定吗").apply {
            setOnCancelClickListener("算了") { done += "cancel" }
            setOnContinueClickListener("继续") { done += "continue" }
            showBtnCancel(true); showBtnCloseBottom(true)
        }.show()
        // Taps by visible text: the labels given to the two setters become the buttons' texts.
        phone.tap("算了"); phone.tap("继续")
        // showBtnCloseBottom above made this button visible; tapping it leaves no dialog open.
        assertEquals(1, phone.dialogs().size); phone.tap("btn_close_bottom")
        assertEquals(listOf("get", "see", "pdd", "ali", "again", "exit", "cancel", "continue"), done)
        assertTrue(phone.dialogs().isEmpty())

        GetNoWithdrawMoneyDialog().show(fm, ""); phone.settle(0.5)
        phone.find("btn_earn_cash")!!.performClick()
        // The earn button starts MainActivity with JumpPage 1; opened() asserts the target class.
        assertEquals(1, opened().getIntExtra("JumpPage", 0))
    }

    @Test
    fun countdownsTickAndTheFirstOrderBagClosesAtZero() {
        // The countdown runs on the computation or io scheduler; swapping both for a TestScheduler
        // makes time move only when advanceTimeBy is called.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
        try {
            var withdrawn = 0
            GetWithdrawMoneyUpDialog("2.00", 3700L) { withdrawn++ }.show(fm, ""); phone.settle(0.5)
            // 3700 s less 2 s gives 3698 s = 1 h 1 min 38 s, the "01:01:38" expected in the text.
            clock.advanceTimeBy(2, TimeUnit.SECONDS); phone.settle(0.3)
            assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("很遗憾，金额未获得提升\n下次再接再厉", "当前提现金额", "2.00", "01:01:38后消失")))
            phone.tap("tv_withdraw")
            assertEquals(1, withdrawn)
            // The withdraw tap runs the callback once and also closes the dialog.
            assertTrue(phone.dialogs().isEmpty())
        } finally { RxJavaPlugins.reset() }

        // This dialog runs after RxJavaPlugins.reset(), on the normal schedulers; its 3000L
        // countdown has run out by the time settle(3.0) returns.
        val bag = FirstOrderBagDialog2(act, 3000L)
        var bought = 0
        bag.setOnBuyClickListener(object : FirstOrderBagDialog2.OnBuyClickListener { override fun buyClick(view: android.view.View) { bought++ } })
        bag.show(); phone.tap("btn_bag_dialog_buy")
        assertEquals(1, bought)
        // The buy tap runs the listener but leaves the dialog open; only the countdown closes it.
        assertTrue(bag.isShowing)
        phone.settle(3.0)
        assertFalse(bag.isShowing)
    }

    @Test
    fun theSeckillResultShowsTheCarouselOrTheBannerFromTheBackend() {
        // Two goods, so the carousel wraps: iv_pre from the first item shows the second, and two
        // iv_next taps from the second land on it again.
        val goods = listOf(ToAppointed(goodsName = "手机", seckillPrice = "1.00", seckillTime = "10:00"),
            ToAppointed(goodsName = "耳机", seckillPrice = "2.00", seckillTime = "12:00"))
        val booked = mutableListOf<String?>()
        SpikeNoDialog(GrabUserListDataBean(toAppointed = goods), { booked += it?.goodsName }).show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().containsAll(listOf("手机", "10:00开抢")))
        phone.tap("iv_pre"); assertTrue(phone.texts().contains("耳机"))
        phone.tap("iv_next"); phone.tap("iv_next"); assertTrue(phone.texts().contains("耳机"))
        // Booking hands the current item to the callback, here the second one.
        phone.tap("tv_book_now"); assertEquals(listOf("耳机"), booked)
        phone.tap("iv_close")

        // BANNERS is a static list read by reflection; the extra banner is removed in finally so
        // no other test sees it.
        val field = Class.forName("stub.server.Api").getDeclaredField("BANNERS").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") val banners = field.get(null) as MutableList<JsonObject>
        val extra = JsonObject().apply { addProperty("id", 99); addProperty("code", "seckill_banner_result"); addProperty("coverPic", "banner/s.png") }
        banners.add(extra)
        try {
            // With no goods and no callback, the dialog shows the backend's banner instead;
            // settle(1.5) gives that request time to finish.
            val dialog = SpikeNoDialog(GrabUserListDataBean(), null)
            dialog.show(fm, ""); phone.settle(1.5)
            val banner = dialog.requireView().findViewById<com.youth.banner.Banner<*, *>>(com.zendelia.funlife.R.id.spike_banner)
            // realCount 1 is the single banner added above.
            assertEquals(1, banner!!.realCount)
        } finally { banners.remove(extra) }
    }

    @Test
    fun buyTipsKeepsTheTickedChoiceAndUpgradeOpensTheMemberCentre() {
        // The shown gain is 3.5 - 1.0 = 2.50, written with two decimals.
        BuyTipsDialog(act, 1.0, 3.5).show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().toString(), phone.texts().contains("升级会员可多返2.50元"))
        (phone.find("check_box_tips") as CheckBox).isChecked = true
        phone.tap("btn_close")
        // Ticking the box before closing stores 1 under upgrade_tips_checked.
        assertEquals(1, ConfigUtils.getIntValue(act, "upgrade_tips_checked"))

        UpgradeVipDialog(true).show(fm, ""); phone.settle(0.5)
        phone.tap("iv_upgrade")
        assertEquals(NonVipWebActivity::class.java, phone.top?.javaClass)
        // UpgradeVipDialog(true) opens NonVipWebActivity with a link ending in scenes=7.
        assertTrue(phone.top!!.intent.getStringExtra("linkUrl")!!.endsWith("?scenes=7"))
        // The dialog reports its popup when shown and a click when tapped, both with popupType 7.
        assertEquals(listOf("popup", "click"), behaviours("point/vipDialog"))
        assertEquals(listOf("7", "7"), StandIn.events("point/vipDialog").map { it.s("popupType") })
    }

    @Test
    fun spikeDialogsShowTheirCountsAndRateAndHandBackTheirTaps() {
        val taps = mutableListOf<String>()
        PanicBuyingDialog(40, 500).show(fm, ""); phone.settle(0.5)
        // With the arguments given, the dialog shows the second one, 500, as the count.
        assertTrue(phone.texts().contains("已有500人参与秒杀")); phone.tap("iv_close")
        PanicBuyingDialog().show(fm, ""); phone.settle(0.5)
        val nub = Regex("已有(\\d+)人参与秒杀").find(phone.texts().joinToString())!!.groupValues[1].toInt()
        // Without arguments the count is not fixed by the test, so only the range 300..998 is
        // checked.
        assertTrue(nub in 300..998); phone.tap("iv_close")
        AppointmentSuccessfulDialog(60, 12) { taps += "acc" }.show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().contains("已有12人预约")); phone.tap("iv_acc_rate")
        // setRate(5, 80) shows a 5% gain and the tv_temp_text view; with a rate of 0 a different
        // message shows, and without setRate that view is missing.
        SpikeUpSuccessfulRateDialog(30) { taps += "up" }.apply { setRate(5, 80) }.show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().contains("秒杀成功率提升5%")); assertTrue(phone.find("tv_temp_text") != null); phone.tap("iv_accelerate")
        SpikeUpSuccessfulRateDialog(30).apply { setRate(0, 80) }.show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().contains("秒杀成功率暂未获得提升")); phone.tap("iv_close")
        SpikeUpSuccessfulRateDialog(30).show(fm, ""); phone.settle(0.5)
        assertTrue(phone.find("tv_temp_text") == null); phone.tap("iv_close")
        RequestCalenderDialog({ taps += "allow" }, { taps += "deny" }).show(fm, ""); phone.settle(0.5); phone.tap("tv_allow")
        RequestCalenderDialog({ taps += "allow" }, { taps += "deny" }).show(fm, ""); phone.settle(0.5)
        val close = phone.find("tv_close") as android.widget.TextView
        (close.text as android.text.Spanned).getSpans(0, close.text.length, android.text.style.ClickableSpan::class.java).single().onClick(close)
        phone.settle(0.5)
        assertEquals(listOf("acc", "up", "allow", "deny"), taps)
        // Allow, deny and both rate dialogs' buttons each close their own dialog.
        assertTrue(phone.dialogs().isEmpty())

        // tv_next only closes the dialog; tv_go_on also sets GUIDE_TASK and starts MainActivity
        // with JumpPage 1.
        DoTaskDialog().show(fm, ""); phone.settle(0.5); phone.tap("tv_next")
        assertTrue(phone.dialogs().isEmpty())
        DoTaskDialog().show(fm, ""); phone.settle(0.5)
        phone.find("tv_go_on")!!.performClick()
        assertTrue(BaseApplication.GUIDE_TASK)
        assertEquals(1, opened().getIntExtra("JumpPage", 0))
        // GUIDE_TASK is static, so it is cleared to avoid leaving it true after this test.
        BaseApplication.GUIDE_TASK = false
    }

    @Test
    fun theWithdrawVideoDialogPlaysItsAdAndNamesTheDoubling() {
        // The ad reward request needs a logged-in token.
        StandIn.login("13900000051")
        val seat = AdvertCodeBean().apply { codeSeatNum = "packet_reward"; adId = 3; scene = 103 }
        GetWithdrawMoneyDialog(act, CashRewardBean("0", seat), true).show(fm, ""); phone.settle(0.5)
        assertTrue(phone.texts().containsAll(listOf("翻倍失败", "看视频继续翻倍", "再翻两倍")))
        // The tap sends an ad/reward request for the seat's codeSeatNum and posts a sticky
        // MessageEvent with code 10032 and data 106.
        phone.tap("tv_go_on").settle(1.5)
        assertEquals("packet_reward", StandIn.events("ad/reward").single().s("codeSeatNum"))
        assertEquals(10032 to 106, lastMessage())
    }

    @Test
    fun dialogsShowingWhenTheScreenIsRestoredComeBackWithTheirValues() {
        // A separate activity built by Robolectric, so its saved state can be captured and
        // restored without touching the phone's activity.
        val screen = Robolectric.buildActivity(LogoutActivity::class.java).setup()
        screen.get().supportFragmentManager.let { fm ->
            VipTipsDialog("meituan").show(fm, "vip"); UpgradeVipDialog(true).show(fm, "up")
            OnePayInterceptDialog { }.show(fm, "pay"); RequestCalenderDialog({}, {}).show(fm, "cal")
            GetWithdrawMoneyUpDialog("2.00", 60L) {}.show(fm, "quota")
        }
        phone.settle(0.5)
        // The Bundle captures the fragment manager's state; the new activity below rebuilds the
        // dialogs from it, so their values must come from saved state, not from the constructor
        // calls above.
        val state = android.os.Bundle().also { screen.pause().stop().saveInstanceState(it).destroy() }
        val fm = Robolectric.buildActivity(LogoutActivity::class.java).setup(state).get().supportFragmentManager
        assertTrue(fm.findFragmentByTag("pay") is OnePayInterceptDialog && fm.findFragmentByTag("cal") is RequestCalenderDialog)
        // The amount passed to the quota dialog survives the rebuild.
        assertEquals("2.00", fm.findFragmentByTag("quota")!!.requireView().findViewById<android.widget.TextView>(R.id.tv_money)!!.text.toString())
        listOf("vip" to R.id.btn_continue, "up" to R.id.iv_upgrade).forEach { (tag, id) -> fm.findFragmentByTag(tag)!!.requireView().findViewById<View>(id)!!.performClick() }
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // The two starts may arrive in either order, so the link suffixes are sorted before being
        // compared.
        assertEquals(listOf("scenes=4", "scenes=7"), List(2) { started.nextStartedActivity.getStringExtra("linkUrl")!!.substringAfterLast('?') }.sorted())
    }
}
