/*
 * Covers the mall tab and the mall screens. It tests logging in from the mall tab, the platform,
 * category and sub-category lists and their sorts, paging after a failed load-more, screens
 * keeping their own mall and category after back, and a failed category refresh. The tests move
 * between screens by tapping texts or view ids, then check the texts shown and the top activity.
 * One test marks the stub server's static goods rows in place and undoes its changes in a finally
 * block. Another makes one endpoint fail only inside a StandIn.changed block.
 */
package com.zendelia.funlife.goods

import android.content.Intent
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.activity.goods.BrandListActivity
import com.zendelia.funlife.ui.activity.mall.MallCategoryActivity
import com.zendelia.funlife.ui.activity.mall.MallGoodsListActivity
import com.zendelia.funlife.ui.activity.mall.SubCategoryGoodsListActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.bean.GoodsDataBean
import org.junit.Assert.assertEquals
import com.zendelia.funlife.widgets.StandIn
import com.zendelia.funlife.widgets.changed
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.zendelia.funlife.user.restoredTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MallTest : Shop() {

    @Test
    fun mallTabAfterLoginShowsMallsBrandsAndGoodsAndItsCategoryLeadsToPlatformAndSubCategoryGoods() {
        // The one-key login text is tapped twice, as Shop.login does. If another page is left on
        // top after login, back returns to MainActivity.
        home().tap("ll_mall").tap("本机号码一键登录").tap("本机号码一键登录").settle(2.0)
        if (phone.top !is MainActivity) phone.back()
        phone.tap("ll_mall").settle(2.0)
        sees("优品", "淘宝", "京东", "拼多多", "超级大牌", "进店", "为你推荐")
        phone.tap("更多品牌")
        on(BrandListActivity::class.java)
        phone.back()
        // Tapping a platform on the mall tab shows that platform's search prompt and its goods.
        phone.tap("京东").settle(2.0)
        sees("搜索京东商品，领券再返利", "纯棉宽松T恤", "降噪蓝牙耳机")
        phone.tap("btn_mall_type")
        on(MallCategoryActivity::class.java)
        sees("综合电商", "优品商城", "优品")
        // Inside the category screen, a platform entry opens MallGoodsListActivity with its
        // category tabs.
        phone.tap("拼多多").settle(1.0)
        on(MallGoodsListActivity::class.java)
        sees("女装", "数码", "食品", "家居", "连衣裙", "印花短袖T恤")
        phone.tap("T恤").settle(1.0)
        on(SubCategoryGoodsListActivity::class.java)
        sees("T恤", "印花短袖T恤")
    }

    @Test
    fun platformGoodsComeFromEachPlatformsListAndSalesSortReordersThem() {
        // Mall 1002 lists only its own goods, so the titles of the other platforms' rows must be
        // absent.
        MallGoodsListActivity.start(1002)
        phone.settle(3.0)
        sees("纯棉宽松T恤")
        seesNot("碎花雪纺连衣裙", "印花短袖T恤")
        // Rebuilt by Android, the pages keep their platform and category.
        phone.restoredTexts().let { assertTrue(it.toString(), "纯棉宽松T恤" in it && "碎花雪纺连衣裙" !in it) }
        phone.back()
        MallGoodsListActivity.start(1001)
        phone.settle(3.0)
        // True only when the first title is shown before the second. indexOf gives -1 for a
        // missing text, so a missing first title fails the range check, and a missing second title
        // leaves an empty range. For example, indexes 2 and 5 give 2 in 0 until 5, which is true.
        fun cheapFirst() = phone.texts().let { it.indexOf("碎花雪纺连衣裙") in 0 until it.indexOf("法式收腰连衣裙") }
        assertTrue(phone.texts().toString(), cheapFirst())
        phone.tap("销量").settle(1.0)
        assertTrue("sales sort puts the best seller first", !cheapFirst())
        seesNot("纯棉宽松T恤")
        phone.tap("价格").tap("价格").settle(1.0)
        assertTrue("price sort ascending after the second tap", cheapFirst())
    }

    @Test
    fun aFailedLoadMoreOfTheOwnMallLoadsThatPageOnTheNextPull() {
        @Suppress("UNCHECKED_CAST")
        val rows = Class.forName("stub.server.Api").getDeclaredField("GOODS").apply { isAccessible = true }.get(null) as List<JsonObject>
        // Remembers the ids that were already marked as mall goods, so that only the marks this
        // test adds are removed afterwards.
        val own = rows.filter { it.has("mall") }.map { it["id"].asString }
        // Marking every row puts all goods in the own mall's list, which makes a page 2 exist that
        // holds row 15.
        rows.forEach { it.addProperty("mall", true) }
        val bad = rows[15]; val src = bad["src"].asInt
        try {
            home().tap("ll_mall").tap("本机号码一键登录").tap("本机号码一键登录").settle(2.0)
            if (phone.top !is MainActivity) phone.back()
            phone.tap("ll_mall").settle(2.0)
            val rv = phone.find("rv_mall") as RecyclerView
            // Triggers load-more on the refresh layout; this relies on rv's direct parent being
            // the SmartRefreshLayout.
            fun more() { (rv.parent as SmartRefreshLayout).autoLoadMore(); phone.settle(2.0) }
            bad.addProperty("src", 99) // a source the stand-in doesn't know: page 2 fails
            more()
            bad.addProperty("src", src)
            // Once src is restored, the next load-more has to fetch page 2 again and not skip to
            // page 3. The adapter then holds every row in server order.
            more()
            val titles = (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as GoodsDataBean).goodsTitle }
            // If the failed page had been skipped, page 2's rows would be missing, and this list
            // would differ from the full title list.
            assertEquals(rows.map { it["title"].asString }, titles)
        } finally {
            rows.forEach { if (it["id"].asString !in own) it.remove("mall") }
            // src is restored here too, in case an assertion failed between changing it and
            // setting it back.
            bad.addProperty("src", src)
        }
    }

    @Test
    fun aMallScreenBackFromAnotherOfItsKindKeepsItsOwnMallAndCategory() {
        MallGoodsListActivity.start(1002); phone.settle(3.0)
        MallGoodsListActivity.start(1001); phone.settle(3.0)
        // After back, the first platform screen is on top again and must still carry mall 1002,
        // which the search tap passes on to the next screen's intent.
        phone.back().tap("ll_search")
        assertEquals(1002, phone.top?.intent?.getIntExtra("mallId", 0))
        SubCategoryGoodsListActivity.start(102, "T恤", 1003, 0, ""); phone.settle(3.0)
        SubCategoryGoodsListActivity.start(202, "耳机", 1003, 0, ""); phone.settle(3.0)
        // The same holds for sub-category screens: back on the T恤 screen, a sales sort must still
        // load T恤 goods and not the earphones of the screen that was above it.
        phone.back().tap("销量").settle(1.0)
        sees("T恤", "印花短袖T恤")
        seesNot("运动无线耳机")
    }

    @Test
    fun aFailedCategoryRefreshStopsTheSpinner() {
        open(Intent(app, MallCategoryActivity::class.java))
        sees("综合电商")
        val refresh = phone.find("refresh_layout") as SmartRefreshLayout
        // The refresh runs while GET mall/category fails. Afterwards the spinner must have
        // stopped, and the categories loaded before must still be shown.
        StandIn.changed("GET mall/category", fails = true) { refresh.autoRefresh(); phone.settle(3.0) }
        assertFalse(refresh.isRefreshing)
        sees("综合电商", "优品")
    }
}
