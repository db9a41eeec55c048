/*
 * Exercises search. It covers the search screen with hot words, banner, suggestions and history;
 * the result screen with platform tabs, price sort and its empty state; blank and new searches;
 * and the dialogs offered for text on the clipboard. results() opens SearchResultActivity
 * directly, with the term and a mall id as intent extras. The clipboard test clears the clip at
 * its end.
 */
package com.zendelia.funlife.goods

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import com.zendelia.funlife.ui.activity.goods.GoodsDetailActivity
import com.zendelia.funlife.ui.activity.search.SearchActivity
import com.zendelia.funlife.ui.activity.search.SearchResultActivity
import com.zendelia.funlife.ui.widget.dialog.SearchDialog
import com.zendelia.funlife.ui.widget.dialog.SearchFuzzyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest : Shop() {
    private fun results(term: String, mallId: Int = 1001) =
        open(Intent(app, SearchResultActivity::class.java).putExtra("search", term).putExtra("mallId", mallId))

    @Test
    fun searchScreenShowsHotWordsBannerSuggestionsAndHistoryThenClearsIt() {
        login()
        open(Intent(app, SearchActivity::class.java))
        sees("热门搜索", "连衣裙", "蓝牙耳机")
        assertNotNull(phone.find("iv_search_banner"))
        // Typing part of a word lists the goods titles that match it as suggestions.
        phone.type("edt_search", "连衣").settle(1.0)
        sees("碎花雪纺连衣裙", "法式收腰连衣裙")
        phone.tap("法式收腰连衣裙").settle(2.0)
        on(SearchResultActivity::class.java)
        sees("法式收腰连衣裙")
        phone.back().settle(1.0)
        on(SearchActivity::class.java)
        // The search that was just made shows up as history when the user comes back.
        assertNotNull("history shown", phone.find("ll_history"))
        phone.tap("tv_clear_history")
        assertNull("history cleared", phone.find("ll_history"))
    }

    @Test
    fun resultsHaveThreePlatformTabsPriceSortsAndGuessYouLikeWhenEmpty() {
        results("连衣裙")
        sees("淘宝", "京东", "拼多多", "碎花雪纺连衣裙", "法式收腰连衣裙")
        // Unlike the check in MallTest, this compares raw indexes, so a missing first title (-1)
        // counts as coming first.
        fun cheapFirst() = phone.texts().let { it.indexOf("碎花雪纺连衣裙") < it.indexOf("法式收腰连衣裙") }
        phone.tap("价格").settle(1.0)
        // The direction of the first price tap is not fixed; the test only checks that the second
        // tap reverses the order.
        val first = cheapFirst()
        phone.tap("价格").settle(1.0)
        assertTrue("price sort turns the order", first != cheapFirst())
        // The JD tab finds nothing for this term, so the empty text and the guess-you-like list
        // appear.
        phone.tap("京东").settle(2.0)
        sees("没有找到相关商品", "猜你喜欢")
    }

    @Test
    fun blankSearchToastsAndANewTermSearchesTheCurrentTab() {
        results("连衣裙", 1002)
        // Two spaces count as blank input, so the search is refused with a toast.
        phone.type("edt_search", "  ").tap("btn_search")
        assertEquals("请输入搜索内容", toast())
        // The new term is searched on the current tab, which is mall 1002 from the intent, and
        // that tab has the earphones.
        phone.type("edt_search", "耳机").tap("btn_search").settle(2.0)
        sees("降噪蓝牙耳机")
    }

    @Test
    fun copiedTextOffersAPlatformSearchOrTheFoundGoodsOnce() {
        home()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        fun copy(text: String) = phone.away { clipboard.setPrimaryClip(ClipData.newPlainText("", text)) }
        copy("一段不相干的文字")
        // Text that matches no goods offers the fuzzy dialog with per-platform buttons.
        // tv_search_jd searches mall 1002 for the copied text.
        assertTrue(phone.dialogs().toString(), phone.dialogs().last() is SearchFuzzyDialog)
        phone.tap("tv_search_jd")
        on(SearchResultActivity::class.java)
        assertEquals(listOf(1002, "一段不相干的文字"), phone.top!!.intent.let { listOf(it.getIntExtra("mallId", 0), it.getStringExtra("search")) })
        phone.back()
        login()
        copy("碎花雪纺连衣裙 真好看")
        // Once logged in, text that contains a goods title offers that goods in SearchDialog.
        assertTrue(phone.dialogs().toString(), phone.dialogs().last() is SearchDialog)
        sees("碎花雪纺连衣裙")
        phone.tap("tv_show_detail")
        on(GoodsDetailActivity::class.java)
        phone.back()
        copy("碎花雪纺连衣裙 真好看")
        // The same copied text is not offered a second time.
        assertTrue(phone.dialogs().none { it is SearchDialog })
        clipboard.clearPrimaryClip()
    }
}
