/*
 * Drives the goods screens end to end through the Shop helpers: brand list to brand detail to
 * goods detail, the share text and poster screens, flash-sale grabs, the test screen behind About
 * Us, and zero-yuan goods. Tests open screens through the app's own start methods, open() or
 * detail(), settle the phone, then check the visible texts, the top activity, toasts or the
 * dialogs shown. Some tests set up their case by changing the stub server's state in place: the
 * STOCK map by reflection, or the orders array in StandIn.data. The zero-yuan test removes the
 * order it added at its end.
 */
package com.zendelia.funlife.goods

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.widgets.StandIn
import com.zendelia.funlife.ui.activity.goods.BrandDetailActivity
import com.zendelia.funlife.ui.activity.goods.BrandListActivity
import com.zendelia.funlife.ui.activity.goods.GoodsDetailActivity
import com.zendelia.funlife.ui.activity.goods.GoodsShareActivity
import com.zendelia.funlife.ui.activity.goods.GoodsShareTextActivity
import com.zendelia.funlife.ui.activity.user.AboutUsActivity
import com.zendelia.funlife.ui.activity.user.FindOrderActivity
import com.zendelia.funlife.ui.fragment.mall.TestActivity
import com.zendelia.funlife.utils.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoodsTest : Shop() {
    /**
     * Opens the goods detail through JumpUtils.start with a GoodsDataBean built from the given
     * source and item id, and f can add fields such as an activity. The top activity is the
     * context when there is one, else the application. Returns this so calls can chain.
     */
    private fun detail(source: Int, itemId: String, f: GoodsDataBean.() -> Unit = {}): GoodsTest {
        JumpUtils.start(phone.top ?: app, GoodsDataBean().apply { goodsSource = source; this.itemId = itemId; f() })
        phone.settle(3.0)
        return this
    }

    @Test
    fun brandListTabsAndRowsOpenBrandDetailWhoseGoodsOpenTheDetail() {
        BrandListActivity.start(0)
        phone.settle(3.0)
        // The first tab's brands and their goods rows are all on the list screen, and tapping a
        // brand name opens that brand's detail.
        sees("超级大牌", "服饰", "数码", "花语", "原创女装设计品牌", "碎花雪纺连衣裙")
        phone.tap("花语").settle(1.0)
        on(BrandDetailActivity::class.java)
        sees("品牌详情", "原创女装设计品牌", "法式收腰连衣裙", "印花短袖T恤")
        phone.tap("法式收腰连衣裙")
        on(GoodsDetailActivity::class.java)
        sees("法式收腰连衣裙", "天猫价 ¥47.30")
    }

    @Test
    fun goodsDetailShowsPricesAndSimilarGoodsAndShareOpensTheShareText() {
        login()
        detail(0, "tb1001")
        sees("碎花雪纺连衣裙", "淘宝价 ¥33.60", "购买预估返 ¥0.86", "5元优惠券", "相似推荐", "法式收腰连衣裙", "得金币")
        phone.tap("tv_detail_share").settle(1.0)
        on(GoodsShareTextActivity::class.java)
        // The share text's numbers follow from the detail: 33.60 minus the 5-yuan coupon gives
        // 28.60, and the 0.86 rebate is returned on top of that.
        sees("¥ 28.60", "【原价】33.60元", "28.60元", "再返0.86元")
    }

    @Test
    fun shareTextCopiesAndItsImageMakesThePosterThatSaves() {
        login()
        GoodsShareTextActivity.start(0, "tb1001", 0, 0)
        phone.settle(3.0)
        // The copy is checked twice: by its toast, and by the clipboard's first item, whose first
        // three lines are the title, the original price and the price after the coupon.
        phone.tap("tv_share_text").tap("仅复制文案")
        assertEquals("复制成功", toast())
        // primaryClip!! throws here if nothing was copied.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("碎花雪纺连衣裙\n【原价】33.60元\n【券后价】28.60元"))
        phone.tap("tv_share_img").settle(1.0)
        on(GoodsShareActivity::class.java)
        sees("碎花雪纺连衣裙", "¥33.60  淘宝参考价", "¥28.60")
        phone.tap("btn_save_code")
        assertEquals("保存成功", toast())
        phone.tap("btn_share_wx")
        // No WeChat app is installed in the test environment, so sharing to WeChat only toasts.
        assertEquals("未安装微信", toast())
    }

    /**
     * Writes the remaining stock for a seckill id into the stub server's static STOCK map by
     * reflection. The field has to hold a MutableMap<Int, Int>, or the cast fails at run time.
     */
    private fun stock(seckillId: Int, n: Int) {
        val f = Class.forName("stub.server.State").getDeclaredField("STOCK").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST") (f.get(null) as MutableMap<Int, Int>)[seckillId] = n
    }

    @Test
    fun flashSaleGrabSucceedsThenRefusesASecondGrabAndSoldOutShowsTheNoLuckDialog() {
        login()
        // Seckill 1 gets a stock of 3, so the first grab succeeds. Opening the same goods again
        // and grabbing it a second time is refused with a toast, and no no-luck dialog is shown.
        stock(1, 3)
        detail(2, "jd1007") { activity = GoodsDataBean.ActivityBean(1) }
        sees("立即抢购")
        phone.tap("tv_detail_buy").settle(2.0)
        // Uses toasts() rather than toast(), because more than one toast may appear after the grab
        // and toast() only reads the latest one.
        assertTrue(toasts().toString(), "抢购成功，请尽快下单" in toasts())
        detail(2, "jd1007") { activity = GoodsDataBean.ActivityBean(1) }
        phone.tap("tv_detail_buy").settle(2.0)
        assertEquals("您已抢到过该商品", toast())
        assertNull((phone.top as GoodsDetailActivity).noSpikeDialog)
        // Seckill 2 with a stock of 0 makes the grab fail, and that is the case that adds
        // noSpikeDialog.
        stock(2, 0)
        detail(0, "tb1009") { activity = GoodsDataBean.ActivityBean(2) }
        phone.tap("tv_detail_buy").settle(2.0)
        assertTrue((phone.top as GoodsDetailActivity).noSpikeDialog?.isAdded == true)
    }

    @Test
    fun longPressOnTheVersionInAboutUsOpensTheTestScreen() {
        open(Intent(app, AboutUsActivity::class.java))
        // The version text reacts to a long click and not to a tap, so performLongClick is called
        // on the found view directly.
        phone.find("tv_version")!!.performLongClick()
        phone.settle(2.0)
        on(TestActivity::class.java)
        // Under Robolectric the device maker shown on the test screen is robolectric.
        sees("厂商：robolectric", "获取OAID", "微信订阅消息")
    }

    @Test
    fun zeroYuanGoodsWithoutAnOrderOpenTheBuyLinkAndWithAFoundOrderShowTheTip() {
        login()
        detail(1, "tm1014")
        sees("0元购")
        // With no matching order, the buy tap goes on to the buy link, so no FreeGoodsTipsDialog
        // may be shown.
        phone.tap("tv_detail_buy").settle(2.0)
        assertTrue(phone.dialogs().none { it.javaClass.simpleName == "FreeGoodsTipsDialog" })
        // An order of its own, as the stand-in's orders are found once per run
        val orders = StandIn.data.getAsJsonArray("orders")
        // The added order is settled and matches jd1007 from source 2. Finding it on
        // FindOrderActivity (search, then open the result) is what makes the later buy of jd1007
        // show the tip.
        orders.add(JsonParser.parseString("""{"orderNo":"JD20249002","itemId":"jd1007","src":2,"amount":91.6,"rebate":3.66,"settled":true}"""))
        open(Intent(app, FindOrderActivity::class.java)).type("edt_order_number", "JD20249002").tap("btn_find_order").settle(2.0).tap("iv_open").settle(1.0).back()
        detail(2, "jd1007")
        phone.tap("tv_detail_buy").settle(2.0)
        assertTrue(phone.dialogs().any { it.javaClass.simpleName == "FreeGoodsTipsDialog" })
        sees("您已购买过该0元购商品")
        // Removes the added order, the last element of the array, so the shared orders array is as
        // it was before.
        orders.remove(orders.size() - 1)
    }
}
