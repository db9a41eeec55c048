/*
 * Drives the app's advert helpers under Robolectric: the rewarded video through loadAd, the
 * AdHintView overlay, the interstitial through getTableAd and the native info-flow ad through
 * preLoadInfoAd. Each test starts from a freshly launched LogoutActivity on a Phone, makes one ad
 * call, advances time with settle, then checks open dialogs, toasts, the lastMessage pair and the
 * behaviours reported under point/advert. Reports that travel at the same time can be recorded in
 * either order, so most behaviour lists are sorted before comparing. One test replaces RxJava's
 * computation scheduler with a TestScheduler, which is why RxJavaPlugins is reset after every
 * test.
 */
package com.zendelia.funlife.widgets

import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.zendelia.funlife.Phone
import com.zendelia.funlife.bean.AdvertCodeBean
import com.zendelia.funlife.pref.Settings
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.widget.dialog.LotteryLoadingDialog
import com.zendelia.funlife.ui.widget.dialog.VideoLoadingDialog2
import com.zendelia.funlife.utils.advert.TopOnAdManager
import com.zendelia.funlife.utils.advert.flowad.AdvertListener
import com.zendelia.funlife.utils.advert.flowad.InfoFlowAdvertView
import com.zendelia.funlife.utils.advert.hintview.AdHintView
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.funlife.utils.ext.getTableAd
import com.zendelia.funlife.utils.ext.loadAd
import com.zendelia.funlife.utils.ext.preLoadInfoAd
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Rewarded video, its overlay, the interstitial and the native info-flow ad, all through the TopOn stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * JUnit builds a new test instance per test, so every test gets its own Phone and launched
     * LogoutActivity, with StandIn.clear() called only after the launch has finished.
     */
    private val phone = Phone().launch(LogoutActivity::class.java).also { StandIn.clear() }
    /**
     * A getter, not a stored value: it reads phone.top on each use, so it follows whichever
     * activity is on top, and the !! fails the test if there is none.
     */
    private val act get() = phone.top!!

    /**
     * Every seat here uses adId 3, the value these tests can play; adId 1 in
     * noSeatOrAnotherProviderPlaysNothing gets the cannot-play toast instead.
     */
    private fun seat(scene: Int) = AdvertCodeBean().apply { codeSeatNum = "packet_reward"; adId = 3; this.scene = scene }

    /**
     * Needed because aFailedLoadOrATimeout... installs a TestScheduler as the computation
     * scheduler, which would otherwise leak into later tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun rewardedVideoShowsItsLoadingDialogRecordsEachStepPaysTheRewardAndReportsTheClose() {
        StandIn.login("13900000021")
        // Scene 103 with type 103 shows a VideoLoadingDialog2 at once; after 2 seconds of settle
        // it is gone and four point/advert steps have been reported.
        loadAd(act, seat(103), 103, "2026-01-01#1")
        assertTrue(phone.dialogs().last() is VideoLoadingDialog2)
        phone.settle(2.0)
        assertTrue(phone.dialogs().isEmpty())
        assertEquals(listOf("request", "response", "show", "watch").sorted(), behaviours("point/advert").sortedBy { it })
        val paid = StandIn.events("ad/reward").single()
        assertEquals(listOf("packet_reward", "103", "2026-01-01#1"), listOf(paid.s("codeSeatNum"), paid.s("scene"), paid.s("extra")))
        // A successful reward ends with message 10032 paired with the ad type, here 103.
        assertEquals(10032 to 103, lastMessage())

        // Scene 130 with type 1005 opens a LotteryLoadingDialog instead; the settle only lets that
        // run finish.
        loadAd(act, seat(130), 1005, "x")
        assertTrue(phone.dialogs().last() is LotteryLoadingDialog)
        phone.settle(2.0)
    }

    @Test
    fun theRewardReportFollowsTheSceneAndTheAdType() {
        StandIn.login("13900000022")
        // Traced: scene 100 with type 103 reaches ad/oneReward, scene 5 with type 103 reaches none
        // of the three checked endpoints, types 107 and 110 under scene 103 reach
        // ad/rewardNotLogin, and type 106 reaches ad/reward; all five still report a watch.
        loadAd(act, seat(100), 103, "a"); phone.settle(1.5)
        loadAd(act, seat(5), 103, "b"); phone.settle(1.5)
        loadAd(act, seat(103), 107, "c"); phone.settle(1.5)
        loadAd(act, seat(103), 110, "d"); phone.settle(1.5)
        loadAd(act, seat(103), 106, "e"); phone.settle(1.5)
        assertEquals(listOf("a"), StandIn.events("ad/oneReward").map { it.s("extra") })
        assertEquals(listOf("c", "d"), StandIn.events("ad/rewardNotLogin").map { it.s("extra") })
        assertEquals(listOf("e"), StandIn.events("ad/reward").map { it.s("extra") })
        assertEquals(5, behaviours("point/advert").count { it == "watch" })
    }

    @Test
    fun noSeatOrAnotherProviderPlaysNothing() {
        // adId 1 is refused: loadAd clears isPreLoadAd, toasts and reports nothing, and opens no
        // dialog.
        val other = AdvertCodeBean().apply { codeSeatNum = "x"; adId = 1; isPreLoadAd = true }
        loadAd(act, other, 103, "")
        phone.settle(1.0)
        assertFalse(other.isPreLoadAd)
        assertEquals("暂无法播放广告", toast())
        assertTrue(StandIn.events("point/advert").isEmpty())
        assertTrue(phone.dialogs().isEmpty())
        ShadowToast.reset()
        // adId 3 without a codeSeatNum gets the same toast.
        loadAd(act, AdvertCodeBean().apply { adId = 3 }, 103, "")
        phone.settle(0.3)
        assertEquals("暂无法播放广告", toast())
    }

    @Test
    fun aFailedLoadOrATimeoutClosesTheLoadingDialogToastsAndSends10034() {
        val manager = act.getSystemService(ConnectivityManager::class.java)!!
        val net = shadowOf(manager)
        val online = manager.activeNetworkInfo
        // With no active network the load fails, so only the request and error steps are reported
        // and message 10034 goes out.
        net.setActiveNetworkInfo(null)
        loadAd(act, seat(103), 103, "x")
        phone.settle(1.0)
        assertTrue(phone.dialogs().isEmpty())
        assertEquals("广告加载失败，请稍后再试", toast())
        assertEquals(10034 to 103, lastMessage())
        assertEquals(listOf("error", "request"), behaviours("point/advert").sortedBy { it }) // two reports in flight at once arrive in either order

        net.setActiveNetworkInfo(online)
        StandIn.clear()
        // advanceTimeBy then reaches the 18-second load timeout with no real waiting; this works
        // only for timers scheduled on RxJava's computation scheduler.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Because silentLoad detaches the SDK listener, the load never answers by itself and only
        // the timeout can end it.
        val sdk = silentLoad(TopOnAdManager(), seat(103), 110)
        assertTrue(phone.dialogs().last() is VideoLoadingDialog2)
        clock.advanceTimeBy(18, TimeUnit.SECONDS)
        phone.settle(0.5)
        assertTrue(phone.dialogs().isEmpty())
        assertEquals("加载超时请重试", toast())
        assertEquals(10034 to 110, lastMessage())
        // A load that answers after the timeout shows nothing and reports no response; the
        // behaviours stay request and error.
        sdk.onRewardedVideoAdLoaded()
        phone.settle(1.0)
        assertEquals(listOf("error", "request"), behaviours("point/advert").sortedBy { it })
    }

    /** The SDK's load listener, taken from the stand-in so that its own load never answers. */
    private fun silentLoad(manager: TopOnAdManager, bean: AdvertCodeBean, type: Int): ATRewardVideoListener {
        manager.loadAd(act, bean, type, "")
        val ad = manager.mRewardVideoAd!!
        // getDeclaredField searches only the ad object's own class, so the listener field must be
        // declared there and not in a superclass; isAccessible allows reading and writing a
        // private field.
        val f = ad.javaClass.getDeclaredField("listener").apply { isAccessible = true }
        return (f.get(ad) as ATRewardVideoListener).also { f.set(ad, null) }
    }

    private fun hint(type: Int, url: String = ""): AdHintView {
        // AdHintView reads type and url from static fields when it is built, so they must be set
        // before the constructor runs, and they stay set for later views.
        AdHintView.type = type; AdHintView.url = url
        return AdHintView(act)
    }

    @Test
    fun theOverlayNamesTheRewardByTypeAndShowsThePrize() {
        // Seven types map to six texts in the second hint line; 1003 and 1004 share the same one.
        val texts = listOf(1000, 1001, 1003, 1004, 1005, 106, 103).map { hint(it).binding.adhintViewHint2.text.toString() }
        assertEquals(listOf("观看完整视频可提升“秒杀成功率”", "观看完整视频可获得“秒杀成功率”", "观看完整视频可获得“现金红包”", "观看完整视频可获得“现金红包”",
            "观看完整视频可获得“抢购码”", "观看完整视频可获得“无门槛提现”", "观看完整视频可获得“免费奖励”"), texts)
        // With an empty url the gift frame stays GONE; type 1005 with an image url shows it and
        // sets its own title.
        assertEquals(View.GONE, hint(103).binding.flGift.visibility)
        val prize = hint(1005, "prize.png")
        assertEquals(View.VISIBLE, prize.binding.flGift.visibility)
        assertEquals("看完视频获抢购码，凭码免费拿", prize.binding.tvTitle.text.toString())
    }

    @Test
    fun theInterstitialShowsCountsAndClosesUntilTheDailyLimit() {
        // Starting from zero shows: one shown interstitial raises the count to 1, calls the close
        // callback once and leaves AdConstant.show false.
        Settings.AdConfiguration.tableShowCount = 0
        var closed = 0
        getTableAd(act as AppCompatActivity, 301) { closed++ }
        phone.settle(2.0)
        assertEquals(1, closed)
        assertEquals(1, Settings.AdConfiguration.tableShowCount)
        assertFalse(AdConstant.show)
        assertEquals(listOf("request", "response", "show").sorted(), behaviours("point/advert").sortedBy { it })
        assertEquals("301", StandIn.events("point/advert").first().s("scene"))

        StandIn.clear()
        // Two refusals follow: a count of 30 and AdConstant.show already true each return without
        // showing, closing or reporting, so closed stays 1.
        Settings.AdConfiguration.tableShowCount = 30
        getTableAd(act as AppCompatActivity, 301) { closed++ }
        AdConstant.show = true
        Settings.AdConfiguration.tableShowCount = 0
        getTableAd(act as AppCompatActivity, 301) { closed++ }
        phone.settle(1.5)
        assertEquals(1, closed)
        assertTrue(StandIn.events("point/advert").isEmpty())
        // AdConstant.show is static, so it is put back for the tests that follow.
        AdConstant.show = false
    }

    @Test
    fun theInfoFlowAdLoadsShowsAndMovesIntoItsParentThenGoesWithTheScreen() {
        var ad: InfoFlowAdvertView? = null
        // The view comes back through the callback once preloading has reported request, response
        // and show.
        preLoadInfoAd(act) { ad = it }
        phone.settle(1.5)
        assertEquals(listOf("request", "response", "show").sorted(), behaviours("point/advert").sortedBy { it })
        val seen = mutableListOf<String>()
        // The listener is attached after preloading, yet it still receives load and show, which
        // arrive during addParentView.
        ad!!.advertListener = object : AdvertListener {
            override fun adLoadSuccess() { seen += "load" }
            override fun adLoadFail() { seen += "loadFail" }
            override fun adShowSuccess() { seen += "show" }
            override fun adShowFail() { seen += "showFail" }
            override fun adClick() { seen += "click" }
            override fun close() {}
        }
        // The parent is added to the decor view so that the ad is placed inside a view attached to
        // the window.
        val parent = FrameLayout(act).also { (act.window.decorView as FrameLayout).addView(it) }
        ad!!.addParentView(parent, (act as AppCompatActivity).lifecycle)
        phone.settle(1.0)
        assertEquals(listOf("load", "show"), seen)
        assertEquals(parent, ad!!.parent)
        // Finishing the activity ends the lifecycle given to addParentView; the ad then leaves its
        // parent and drops its listener.
        act.finish(); phone.settle(1.0)
        assertNull(ad!!.parent)
        assertNull(ad!!.advertListener)
    }
}
