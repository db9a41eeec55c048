/*
 * Exercises the earn tab and the gold convert page. Each test first logs in through earn(), then
 * taps by text or view id and checks toasts, dialogs and gold figures. Tests change shared state:
 * entries in StandIn.data and the private gold and tasks fields of the State user 13800138000,
 * read and written through reflection. restore() runs after each test and puts the saved data
 * entries back, sets gold to 0 and clears RxJava plugin hooks.
 */
package com.zendelia.funlife.user

import android.widget.TextView
import com.google.gson.JsonParser
import com.zendelia.funlife.Phone
import com.zendelia.funlife.ui.activity.EleMeActivity
import com.zendelia.funlife.ui.activity.GoldConvertActivity
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.widget.dialog.GoldConvertDialog
import com.zendelia.funlife.ui.widget.dialog.SignDialog
import com.zendelia.funlife.ui.widget.dialog.TaskPacketDialog
import com.zendelia.funlife.ui.widget.dialog.TaskPacketInterceptDialog
import com.zendelia.funlife.widgets.StandIn
import com.zendelia.funlife.widgets.changed
import com.zendelia.funlife.widgets.toast
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.State

/** The earn tab (TaskFragment) and gold convert, as a logged-in user reaches them from the home grid. */
@RunWith(RobolectricTestRunner::class)
class EarnTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own Phone and its
     * own snapshot below.
     */
    private val phone = Phone()
    /**
     * A deep copy taken as this test's instance is built, so later changes to StandIn.data do not
     * reach it.
     */
    private val saved = StandIn.data.deepCopy()
    /**
     * Looked up again on each use; the !! throws if State.USERS has no user under this number.
     */
    private val user get() = State.USERS["13800138000"]!!

    @After
    fun restore() {
        // JsonObject.add replaces the current value of each saved key with the saved copy.
        saved.entrySet().forEach { (k, v) -> StandIn.data.add(k, v) }
        gold(0)
        RxJavaPlugins.reset()
    }

    /**
     * The Field is fetched and made accessible again on each access, and gold(n) and getInt both
     * go through it.
     */
    private val goldField get() = user.javaClass.getDeclaredField("gold").apply { isAccessible = true }
    private fun gold(n: Int) = goldField.setInt(user, n)

    /** One-key login from the mine tab, then the home grid's item whose inner link is "sign". */
    private fun earn(sign: Boolean = false): Phone {
        phone.launch(MainActivity::class.java)
        // The update popup is closed only when its close button is found.
        if (phone.find("close_update") != null) phone.tap("close_update")
        phone.tap("我的")
        // Each of the two rounds taps the one-key button only if it is on screen, so the login
        // passes whether it is shown once or twice.
        repeat(2) { if (phone.find("本机号码一键登录") != null) phone.tap("本机号码一键登录") }
        phone.settle(2.0)
        // Backs out of at most three screens until MainActivity is on top again.
        repeat(3) { if (phone.top !is MainActivity) phone.back() }
        repeat(3) { phone.dialogs().forEach { it.dismiss() }; phone.settle(0.5) } // each dismissed popup lets the next one show
        phone.tap("首页")
        // With sign set, the home sign-in is tapped before the grid item, so the day is already
        // signed when the earn tab opens.
        if (sign) phone.tap("签到")
        return phone.tap("天天领红包").settle(3.0)
    }

    private fun shown(cls: Class<*>) = phone.dialogs().any { cls.isInstance(it) }
    private fun text(id: String) = (phone.find(id) as TextView).text.toString()

    @Test
    fun theEarnTabShowsGoldSignDaysPacketsTasksAndGoods() {
        earn()
        val texts = phone.texts()
        listOf("我的金币", "10000金币=1元", "7天", "去拆开", "整点抢红包", "新手赚金币", "首次提现", "— 猜你喜欢 —").forEach { assertTrue(it, it in texts) }
        // The tab's balance must be the user's gold field as a plain integer, for example 0 shows
        // as "0".
        assertEquals(goldField.getInt(user).toString(), text("tv_gold_nub"))
    }

    @Test
    fun aTaskRowOpensWhereTheTaskIsDoneAndOnlyThatPagePaysItOnce() {
        earn()
        phone.rxOnAppTime()
        (user.javaClass.getDeclaredField("tasks").apply { isAccessible = true }.get(user) as MutableSet<*>).removeIf { "#104" in it.toString() }
        repeat(2) {
            val before = goldField.getInt(user) // back on the home screen, its own daily check (110) may have paid
            // The earn tab's daily list opens the task; 去完成 must lead to EleMeActivity.
            phone.tap("日常赚金币").tap("去完成")
            assertEquals(EleMeActivity::class.java, phone.top?.javaClass)
            // Opening the page alone pays nothing.
            assertEquals(before, goldField.getInt(user))
            phone.settle(16.0)
            // After 16 seconds on the page the first round adds 100 and the second adds nothing:
            // with before at 500, the first round ends at 600 and the second stays where it
            // started.
            assertEquals(before + if (it == 0) 100 else 0, goldField.getInt(user))
            phone.settle(2.0).back()
        }
    }

    @Test
    fun goldConvertNeedsEnoughGoldThenConvertsAndOpensTheEarnings() {
        earn()
        StandIn.changed("GET gold/nub", fails = false) { phone.tap("tv_gold_nub") } // the balance comes back empty
        // With that empty balance, convert is refused with the low-balance toast.
        phone.tap("tv_convert")
        assertEquals("金币余额不足", toast())
        phone.back().tap("tv_gold_nub")
        assertEquals(GoldConvertActivity::class.java, phone.top?.javaClass)
        phone.tap("tv_convert")
        assertEquals("金币余额不足", toast())
        // 25000 gold is set straight on the user, enough for the convert to go ahead.
        gold(25000)
        phone.back().tap("tv_gold_nub").tap("tv_convert")
        // The convert dialog is a fragment of GoldConvertActivity, not a window dialog, hence the
        // fragment lookup.
        assertTrue(phone.dialogs().toString(), phone.top is GoldConvertActivity && (phone.top as GoldConvertActivity).supportFragmentManager.fragments.any { it is GoldConvertDialog })
        // The shown balance drops below the 25000 just set once the convert runs.
        assertTrue(text("tv_gold_nub").toInt() < 25000)
        phone.tap("btn_check")
        assertEquals(MyEarningsActivity::class.java, phone.top?.javaClass)
        // The earnings page must get earningType 2; getIntExtra gives 0 if the extra is missing,
        // which fails the check.
        assertEquals(2, phone.top!!.intent.getIntExtra("earningType", 0))
    }

    @Test
    fun theDoubleSignNeedsTheDaysSignThenPlaysAVideoAndShowsTheDoubledGold() {
        // Without the day's sign, the double sign is refused with 请先签到.
        earn().tap("iv_double_sign").tap("tv_confirm").settle(3.0)
        assertEquals("请先签到", toast())
        phone.kill()
        // A fresh process and sign = true give the signed path for the second half.
        earn(sign = true)
        val before = text("tv_gold_nub").toInt()
        phone.tap("iv_double_sign").tap("tv_confirm").settle(3.0)
        assertTrue(phone.dialogs().toString(), shown(SignDialog::class.java))
        assertTrue(phone.texts().toString(), "翻倍成功" in phone.texts())
        phone.tap("btn_sign_ok")
        // After the video and the SignDialog, the balance on the tab is higher than before.
        assertTrue(text("tv_gold_nub").toInt() > before)
    }

    @Test
    fun aReadyPacketOpensByVideoAndLeavingWithOneLeftAsksFirst() {
        // Three packets: ids 1 and 2 with hour 0 count as ready, id 3 with hour 24 as not started;
        // the 未开始 toast and the two 点击拆开 buttons check this split.
        StandIn.data.add("packets", JsonParser.parseString("""[{"id":1,"hour":0,"cash":10},{"id":2,"hour":0,"cash":20},{"id":3,"hour":24,"cash":30}]"""))
        earn().tap("未开始")
        assertEquals("未到拆红包时间", toast())
        phone.tap("去拆开")
        assertTrue(shown(TaskPacketDialog::class.java))
        assertTrue(phone.texts().toString(), phone.texts().count { it == "点击拆开" } == 2)
        phone.tap("点击拆开").tap("tv_confirm").settle(3.0)
        // The first opened packet has cash 10, expected on screen as 0.10元 beside 已拆开.
        assertTrue(phone.texts().toString(), "0.10元" in phone.texts() && "已拆开" in phone.texts())
        phone.tap("iv_close")
        // Closing while packet 2 is still unopened brings up the intercept dialog; 离开 then closes
        // every dialog.
        assertTrue(shown(TaskPacketInterceptDialog::class.java))
        phone.tap("btn_leave")
        assertTrue(phone.dialogs().toString(), phone.dialogs().isEmpty())
    }
}
