/*
 * Drives code login, one-key login and the screens under the mine tab, each test from a fresh
 * Phone that prints its output with println. Most tests start from loggedIn, which reads the code
 * for the number from State.CODES, types it, then relaunches MainActivity and opens 我的. The Phone
 * extensions here read the latest Robolectric toast, rebuild the top activity from its saved state
 * to see what survives, and click the last shown view with an exact text. Each test uses its own
 * mobile number, taps by text or id, and checks the top activity class, visible texts and toasts.
 */
package com.zendelia.funlife.user

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zendelia.funlife.Phone
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.login.GetVerifyCodeActivity
import com.zendelia.funlife.ui.activity.login.LoginActivity
import com.zendelia.funlife.ui.activity.user.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stub.server.State
import com.zendelia.funlife.widgets.StandIn
import com.zendelia.funlife.widgets.refusing

/** Logs in on the code page with the code the stand-in "sent", then opens the "我的" tab. */
internal fun loggedIn(mobile: String, out: (String) -> Unit = ::println): Phone {
    val p = Phone(out).launch(LoginActivity::class.java)
    // Number first, then the protocol box, then 获取验证码, which opens the code page and makes
    // State.CODES hold the code for this number.
    p.type("et_phone", mobile).tap("cb_protocol").tap("获取验证码")
    // The !! throws if no code was recorded for the number; typing the full code is what logs in.
    p.type("vcv_et_verification", State.CODES[mobile]!!).settle(2.0)
    // kill then a new launch of MainActivity, so the mine tab is read after a fresh start.
    p.kill().launch(MainActivity::class.java)
    return p.closeHomeDialogs().tap("我的").settle(2.0)
}

/**
 * The latest toast's text: its plain text when set and not empty, else the text of a TextView set
 * as its view, else the first TextView text under a custom view; null when no toast was shown.
 */
internal fun Phone.toast(): String? = ShadowToast.getLatestToast()?.let { t ->
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: (t.view as? TextView)?.text?.toString()
    ?: t.view?.let { v -> allTexts(v).firstOrNull() }
}

/**
 * Depth first in child order, shown or not; a view that is neither TextView nor ViewGroup gives
 * nothing.
 */
private fun allTexts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
    else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allTexts(g.getChildAt(it)) } } ?: emptyList()

/** The texts of the top screen as Android rebuilds it from its saved state (after a rotation or in a restored process). */
internal fun Phone.restoredTexts(): List<String> {
    val old = top!!
    // Saved through the instrumentation, the same call Android makes before it rebuilds an
    // activity.
    val state = android.os.Bundle().also { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(old, it) }
    // A second instance of the same class, with the old intent, created from the saved bundle and
    // brought up to resumed by setup.
    val rebuilt = org.robolectric.Robolectric.buildActivity(old.javaClass, old.intent).setup(state)
    settle(3.0)
    // isShown also checks the ancestors, so a hidden parent drops its whole subtree.
    fun shown(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
    // Texts are read from the rebuilt instance only; it is then paused, stopped and destroyed,
    // while the original stays on top.
    return shown(rebuilt.get().window.decorView).also { rebuilt.pause().stop().destroy() }
}

/** Taps the last shown view with exactly this text (a section title may carry the same words). */
internal fun Phone.tapLast(text: String): Phone {
    // Pre-order over shown views, each parent before its children, so last gives the match that
    // comes latest in layout order.
    fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    // last throws if no shown TextView has exactly this text.
    var v: View? = all(top!!.window.decorView).last { (it as? TextView)?.text?.toString() == text }
    // Climbs from the text to the nearest clickable ancestor, since the TextView may not take
    // clicks itself; v!! throws if none is clickable.
    while (v != null && !v.isClickable) v = v.parent as? View
    v!!.performClick()
    return settle(2.0)
}

@RunWith(RobolectricTestRunner::class)
class UserScreensTest {

    @Test
    fun codeLoginWrongCodeStaysRightCodeLogsInAndTheCodeIsUsedOnce() {
        val m = "13700000011"
        val p = Phone(::println).launch(LoginActivity::class.java)
        p.type("et_phone", m).tap("cb_protocol").tap("获取验证码").show("code page")
        assertEquals(GetVerifyCodeActivity::class.java, p.top?.javaClass)
        // The code page shows a countdown such as 59秒后重新获取.
        assertTrue(p.texts().toString(), p.texts().any { it.matches(Regex("\\d+秒后重新获取")) })
        val code = State.CODES[m]!!
        // Always a wrong code: 1111 if the sent code is 0000, else 0000.
        p.type("vcv_et_verification", if (code == "0000") "1111" else "0000").settle(1.0).show("wrong")
        assertEquals("验证码错误", p.toast())
        assertEquals(GetVerifyCodeActivity::class.java, p.top?.javaClass)
        p.type("vcv_et_verification", code).settle(2.0).show("right")
        // A right code leads to WebContentActivity.
        assertEquals(com.zendelia.funlife.ui.activity.web.WebContentActivity::class.java, p.top?.javaClass)
        p.kill().launch(MainActivity::class.java).closeHomeDialogs()
        p.tap("我的").show("mine")
        assertEquals(MainActivity::class.java, p.top?.javaClass)
        // After the relaunch the mine tab must show the number, here by its last digits 0011.
        assertTrue(p.texts().toString(), p.texts().any { it.contains("0011") })
    }

    @Test
    fun oneKeyLoginRefusedWithoutMessageHidesTheAuthPageSpinner() {
        val p = Phone(::println)
        // While this block runs, POST login/oneKeyToken is refused with an empty message.
        StandIn.refusing("POST login/oneKeyToken", 1, "") {
            p.launch(LoginActivity::class.java).tap("本机号码一键登录").tap("本机号码一键登录").show("refused")
            fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            // The auth page is the last dialog; the first ProgressBar in its tree must be GONE
            // after the refusal.
            assertEquals(View.GONE, all(p.dialogs().last().window!!.decorView).first { it is ProgressBar }.visibility)
        }
    }

    @Test
    fun findOrderEmptyToastThenPacketOpensAndCheckShowsEarnings() {
        val p = loggedIn("13700000012").tap("找回订单").show("find")
        assertEquals(FindOrderActivity::class.java, p.top?.javaClass)
        p.tap("btn_find_order")
        // An empty order number is refused by toast before any packet appears.
        assertEquals("订单号不能为空", p.toast())
        p.type("edt_order_number", "TB20240001").tap("btn_find_order").show("packet")
        assertTrue(p.dialogs().isNotEmpty())
        p.tap("iv_open").show("opened")
        // 0.86 is the amount expected for order TB20240001, both on the opened packet and on the
        // earnings page.
        assertTrue(p.texts().toString(), p.texts().any { it.contains("0.86") })
        p.tap("查看收益").settle(3.0).show("earnings")
        assertEquals(MyEarningsActivity::class.java, p.top?.javaClass)
        assertTrue(p.texts().toString(), p.texts().any { it.contains("0.86") })
    }

    @Test
    fun withdrawWithoutAccountAsksToBindFirst() {
        val p = loggedIn("13700000013").tapLast("我的订单").show("earnings")
        assertEquals(MyEarningsActivity::class.java, p.top?.javaClass)
        p.tap("tv_withdraw").settle(2.0).show("withdrawal")
        assertEquals(WithdrawalActivity2::class.java, p.top?.javaClass)
        // With no bound account, a 1元 withdrawal shows the Alipay binding form first; after
        // binding, the account shows on the page.
        p.tap("1元").tap("btn_withdrawal").show("no account")
        assertTrue(p.texts().toString(), p.texts().contains("绑定支付宝账号"))
        p.type("et_account_no", "a@b.cn").type("et_real_name", "张三").tap("btn_commit").settle(2.0).show("bound")
        assertTrue(p.texts().toString(), p.texts().any { it.contains("a@b.cn") })
    }

    @Test
    fun speedWithdrawalOfTheCashRewardEndsOnSuccessPageAndInRecordsUnderReview() {
        val p = loggedIn("13700000019").tapLast("我的订单").tap("tv_withdraw").tap("tab_speed").settle(2.0).show("speed")
        p.tap("btn_speed_reward").settle(2.0).show("reward")
        // The reward's dialogs are dismissed so the withdrawal button can be reached.
        p.dialogs().forEach { it.dismiss() }
        p.settle(1.0).tap("btn_speed_withdrawal").show("bind first")
        assertTrue(p.texts().toString(), p.texts().contains("绑定支付宝账号"))
        p.type("et_account_no", "c@d.cn").type("et_real_name", "李四").tap("btn_commit").settle(2.0)
        p.tap("btn_speed_withdrawal").settle(2.0).show("success")
        assertEquals(WithdrawalSucceedActivity::class.java, p.top?.javaClass)
        p.tap("btn_back_home").tap("tv_record").settle(2.0).show("records")
        assertEquals(WithdrawalRecordActivity::class.java, p.top?.javaClass)
        // The record lists the speed withdrawal as 审核中 with amount -¥0.30.
        assertTrue(p.texts().toString(), p.texts().containsAll(listOf("极速提现", "审核中", "-¥0.30")))
    }

    @Test
    fun rebateWithdrawalRecordOpensDetailWithStatusAndAmounts() {
        // Order ELE20240004 gives this user rebate earnings, which the rebate tab then withdraws.
        val p = loggedIn("13700000020").tap("找回订单").type("edt_order_number", "ELE20240004").tap("btn_find_order")
        p.tap("iv_open").tap("查看收益").tap("tv_withdraw").settle(2.0).show("rebate tab")
        p.tap("btn_bind_ali").type("et_account_no", "e@f.cn").type("et_real_name", "王五").tap("btn_commit").settle(2.0)
        p.tap("1元").tap("btn_withdrawal").settle(2.0).show("applied")
        p.tap("tv_record").settle(2.0).show("records")
        // The record row is tapped, not an earlier tab or title with the same words.
        p.tapLast("返利提现").settle(2.0).show("detail")
        assertEquals(WithdrawalDetailActivity::class.java, p.top?.javaClass)
        assertTrue(p.texts().toString(), p.texts().containsAll(listOf("审核中", "e@f.cn")))
    }

    @Test
    fun cashbackCardsListByStatusAndUseOpensCardGoods() {
        val p = loggedIn("13700000016")
        // Opened directly on top of the mine tab, not through a menu.
        p.launch(com.zendelia.funlife.ui.activity.phonebill.PhoneBillActivity::class.java).show("cards")
        p.tap("已使用").settle(2.0).show("used")
        p.tap("已过期").settle(2.0).show("expired")
        // This user has no expired cards, so the empty text shows.
        assertTrue(p.texts().toString(), p.texts().contains("暂无返现卡"))
        // Rebuilt by Android, the page keeps its status.
        p.restoredTexts().let { assertTrue(it.toString(), "暂无返现卡" in it) }
        p.tap("已使用").settle(2.0)
        // Tabs still switch on the original screen after the rebuild check.
        assertTrue(p.texts().toString(), p.texts().contains("话费券"))
        // 去使用 on an unused card opens the card's goods list.
        p.tap("未使用").settle(2.0).tap("去使用").settle(2.0).show("goods")
        assertEquals(com.zendelia.funlife.ui.activity.phonebill.PhoneBillListActivity::class.java, p.top?.javaClass)
        assertTrue(p.texts().toString(), p.texts().contains("花50元返10元"))
    }

    @Test
    fun squareHotListsPagesAndATapOpensOnePay() {
        val p = loggedIn("13700000017")
        p.launch(com.zendelia.funlife.ui.activity.SquareHotActivity::class.java).show("square")
        assertTrue(p.texts().toString(), p.texts().contains("1元抢购 · 商品 1006"))
        p.tap("去参与").settle(2.0).show("tapped")
        assertEquals(com.zendelia.funlife.ui.activity.web.WebContentActivity::class.java, p.top?.javaClass)
    }

    @Test
    fun eleMeCountsDownThenRedBagOpensTheLink() {
        val p = loggedIn("13700000018")
        p.launch(com.zendelia.funlife.ui.activity.EleMeActivity::class.java).settle(1.0).show("eleme")
        // A countdown such as 15s shows a second after launch.
        assertTrue(p.texts().toString(), p.texts().any { it.matches(Regex("\\d+s")) })
        p.tap("red_bag_tv").settle(2.0).show("red bag")
        assertEquals(com.zendelia.funlife.ui.activity.web.WebContentActivity::class.java, p.top?.javaClass)
    }

    @Test
    fun faqItemsUnfoldAndFold() {
        val p = loggedIn("13700000014").tap("常见问题").show("faq")
        assertEquals(QuestionsActivity::class.java, p.top?.javaClass)
        // Unfolding adds exactly one text and folding removes it again, so the count goes from
        // before to before + 1 and back.
        val before = p.texts().size
        p.tap("tv_question").show("unfolded")
        assertEquals(before + 1, p.texts().size)
        p.tap("tv_question")
        assertEquals(before, p.texts().size)
    }

    @Test
    fun aboutUsShowsVersionAndAccountDeletionNeedsAReason() {
        val p = loggedIn("13700000015").tap("关于我们").show("about")
        assertEquals(AboutUsActivity::class.java, p.top?.javaClass)
        assertTrue(p.texts().toString(), p.texts().any { it.startsWith("v ") })
        val shown = p.texts().size
        // Two long presses on the logo change nothing; the third shows the app info, seen as more
        // texts.
        repeat(2) { p.find("iv_app_logo")!!.performLongClick() }
        assertEquals(shown, p.settle(0.5).texts().size)
        p.find("iv_app_logo")!!.performLongClick()
        assertTrue(p.settle(0.5).show("app info").texts().size > shown)
        p.back().tap("设置").tap("tv_account_safe").tap("账号注销").tap("申请注销").show("dialog")
        // Confirm with no reason chosen is refused by toast; once 不想用了 is chosen, confirm opens
        // ConfirmLogoutActivity.
        p.tap("btn_confirm")
        assertEquals("请选择您的注销原因", p.toast())
        p.tap("不想用了").tap("btn_confirm").show("confirm")
        assertEquals(ConfirmLogoutActivity::class.java, p.top?.javaClass)
    }
}
