/*
 * Robolectric tests that build the app's custom views and adapters on a launched activity, drive
 * them with calls, clicks and one reflective scroll call, and read the results from outside. A
 * recording Canvas captures the drawn dots, listeners collect codes and scroll fractions, the
 * shadow window manager counts popups, and the shadow application hands back the intents of
 * started activities. The adapter test binds one holder to several items in turn, so it checks a
 * row after it has been rebound onto a later item.
 */
package com.zendelia.funlife.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.zendelia.funlife.Phone
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.EarningsAdapter2
import com.zendelia.funlife.adapter.home.HomeRecommendAdapter
import com.zendelia.funlife.adapter.home.MeituanAdapter
import com.zendelia.funlife.adapter.mall.MallAdapter
import com.zendelia.funlife.adapter.mall.MallGoodsListAdapter
import com.zendelia.funlife.adapter.mall.WrapImgAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.home.PoiData
import com.zendelia.funlife.bean.home.Sku
import com.zendelia.funlife.ui.activity.user.LogoutActivity
import com.zendelia.funlife.ui.widget.view.LollipopFixedWebView
import com.zendelia.funlife.ui.widget.view.MallSortTitleView
import com.zendelia.funlife.ui.widget.view.MyIndicator
import com.zendelia.funlife.utils.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The dot indicator, the mall sort row, list rows bound again on other items and the web view's scroll colour. */
@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test launches LogoutActivity afresh and
     * builds its views on whatever activity is then on top; a null top throws here.
     */
    private val act = Phone().launch(LogoutActivity::class.java).top!!

    @Test
    fun theIndicatorWidensTheSelectedDotAndFollowsThePager() {
        val pager = ViewPager2(act)
        val dots = MyIndicator(act).apply { bindIndicator(pager, 3) }
        // Unspecified measuring lets the indicator size itself. For 3 dots that is 2 gaps of 4 dp,
        // 2 plain dots of 6 dp and 1 selected dot of 15 dp, so 8 + 12 + 15 = 35 dp.
        dots.measure(0, 0)
        assertEquals(SizeUtils.dp2px(4f) * 2 + SizeUtils.dp2px(6f) * 2 + SizeUtils.dp2px(15f), dots.measuredWidth)
        dots.layout(0, 0, dots.measuredWidth, dots.measuredHeight)
        /** The dots as drawn: each one's width and colour, left to right. */
        fun drawn() = mutableListOf<Pair<Int, Int>>().also { out ->
            dots.draw(object : Canvas() {
                // Only the RectF overload of drawRoundRect is recorded, so a dot drawn any other
                // way would be missing from the list.
                override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { out += rect.width().toInt() to paint.color }
            })
        }
        val big = SizeUtils.dp2px(15f) to Color.parseColor("#FF2323")
        val small = SizeUtils.dp2px(6f) to Color.parseColor("#4DFF2323")
        assertEquals(listOf(big, small, small), drawn())
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // ViewPager2 needs page views that fill it, hence the match-parent params. Three items
            // match the three dots, so page 1 exists.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // Jumping without a smooth scroll changes the page at once, and the next assertion shows
        // that the wide dot moved to index 1 with it.
        pager.setCurrentItem(1, false)
        assertEquals(listOf(small, big, small), drawn())
        dots.refresh(1); dots.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), 0)
        assertEquals(50, dots.measuredWidth)
    }

    @Test
    fun theSortRowTogglesEachPairAndOnlyPddsComplexTabOpensItsPicker() {
        val codes = mutableListOf<Int>()
        val row = MallSortTitleView(act).apply { setClickListener { codes += it } }
        (act.window.decorView as ViewGroup).addView(row)
        fun tap(id: Int) = row.findViewById<View>(id)!!.performClick()
        // A popup shows up as an extra view in the shadow window manager, so comparing its view
        // count tells whether a picker opened.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(act.windowManager)
        val before = windows.views.size
        // Each pair toggles: two sales taps give 6 then 5, price gives 4, two ratio taps give 2
        // then 1, and complex gives 0 without a picker.
        listOf(R.id.tv_sales, R.id.tv_sales, R.id.tv_price, R.id.tv_ratio, R.id.tv_ratio, R.id.tv_complex).forEach { tap(it) }
        assertEquals(listOf(6, 5, 4, 2, 1, 0), codes)
        assertEquals(before, windows.views.size)

        row.setMallSource(1003); codes.clear()
        // After setMallSource(1003), the first complex tap reports 0 and the second opens a picker
        // without reporting. Picking the commission entry reports 14 and relabels the tab, and
        // after a sales tap (6) the tab reports 14 again.
        tap(R.id.tv_complex); tap(R.id.tv_complex)
        windows.views.last().findViewById<View>(R.id.tv_commission_desc)!!.performClick()
        tap(R.id.tv_sales); tap(R.id.tv_complex)
        assertEquals(listOf(0, 14, 6, 14), codes)
        assertEquals("佣金", row.findViewById<TextView>(R.id.tv_complex)!!.text.toString())
        row.setViewState(3)
        assertEquals(listOf(false, false, true), listOf(R.id.tv_complex, R.id.tv_sales, R.id.tv_price).map { row.findViewById<View>(it)!!.isSelected })
        assertEquals(4, codes.size)
        row.setViewState(15); tap(R.id.tv_sales); tap(R.id.tv_complex)
        assertEquals(listOf(6, 15), codes.drop(4))
    }

    @Test
    fun rowsRecycledOntoAnItemLackingAPartShowAndOpenThatItem() {
        val parent = FrameLayout(act)
        val base = act as BaseActivity
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Creates one holder and binds it to positions 0 to n-1 in order, so the returned row ends
        // on item n-1 after showing each earlier item.
        fun <H : RecyclerView.ViewHolder> RecyclerView.Adapter<H>.rows(type: Int, n: Int) = createViewHolder(parent, type).also { h -> repeat(n) { bindViewHolder(h, it) } }
        val goods = listOf(GoodsDataBean(itemId = "a", vipPrice = GoodsDataBean.PriceBean("9.90", "1.00")), GoodsDataBean(itemId = "b", vipPrice = GoodsDataBean.PriceBean("5.00", "")))
        listOf(MallAdapter(base, Fragment()).apply { addItems(goods, MallAdapter.TYPE_GOODS, 1) }.rows(MallAdapter.TYPE_GOODS, 2),
            MallGoodsListAdapter(base).apply { setNewData(goods) }.rows(0, 2),
            EarningsAdapter2(act).apply { addItems(goods, EarningsAdapter2.TYPE_GOODS, 1) }.rows(EarningsAdapter2.TYPE_GOODS, 2)).forEach {
            // nextStartedActivity takes the oldest recorded start off the queue, so each adapter's
            // click is checked on its own. The row must open b, the item it was bound to last.
            it.itemView.performClick()
            assertEquals("b", (started.nextStartedActivity.getSerializableExtra(JumpUtils.GOODS) as GoodsDataBean).itemId)
        }

        val cover = BannerDataBean.DataBean().apply { coverPic = "https://img/a.png"; linkType = 2; linkUrl = "https://h5/withoutLogin" }
        val recommend = HomeRecommendAdapter(base).apply { addItem(cover, HomeRecommendAdapter.TYPE_IMG, 1) }
        recommend.rows(HomeRecommendAdapter.TYPE_IMG, 1).getView<View>(R.id.iv_recom_logo)!!.performClick()
        assertEquals(cover.linkUrl, started.nextStartedActivity?.getStringExtra("URL"))
        WrapImgAdapter(MallAdapter(base, Fragment())).apply { setNewData(listOf(cover)) }.rows(0, 1).getView<View>(R.id.iv_mall_banner)!!.performClick()
        assertEquals(cover.linkUrl, started.nextStartedActivity?.getStringExtra("URL"))

        val shops = MeituanAdapter().apply { setNewData(listOf(PoiData(skuList = List(3) { Sku(name = "饭$it") }), PoiData(skuList = listOf(Sku(name = "面"))))) }
        // The first shop fills three name slots. Rebinding onto the second shop, which has one
        // sku, must blank the other two slots rather than keep the first shop's names.
        val row = shops.rows(0, 2)
        assertEquals(listOf("面", "", ""), listOf(R.id.tv_goods_name1, R.id.tv_goods_name2, R.id.tv_goods_name3).map { row.getView<TextView>(it)!!.text.toString() })
    }

    @Test
    fun theWebViewReportsScrollOverTheWidthLessTwoHeaders() {
        val web = LollipopFixedWebView(act)
        val seen = mutableListOf<Float>()
        web.setHeaderHeight(20)
        web.setOnScrollChangedColorListener { seen += it }
        // onScrollChanged is protected in View, so it is called by reflection with a top of 140
        // and every other position 0.
        LollipopFixedWebView::class.java.getDeclaredMethod("onScrollChanged", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(web, 0, 140, 0, 0)
        val p = Point().also { act.getSystemService(WindowManager::class.java)!!.defaultDisplay.getSize(it) }
        // The expected value is the scroll divided by the display width less two header heights.
        // For example, a 320 px display gives 140 / (320 - 40) = 0.5.
        assertEquals(140f / (p.x - 40), seen.last(), 0.0001f)
    }
}
