/*
 * Shows the user's earnings screen: a top balance, four tabs with per-type amounts, and a
 * ViewPager of four or more earnings pages, plus links to withdrawal, rebate rules, records and
 * order lookup. initData reads the starting tab from the intent, wires the pager and its adapter,
 * then calls switchNetWork, which lazy-loads the current page or shows the offline state. Tab
 * clicks set the pager page, and page changes recolour the tabs and show or hide the order-lookup
 * bar. upDateTop is public so other code can push an EarningsDataBean into the header.
 */
package com.zendelia.funlife.ui.activity.user

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.EarningsDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.goods.RebateRuleActivity
import com.zendelia.funlife.ui.fragment.mine.MyEarningsFragment2
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.funlife.utils.ext.getTableAd
import com.zendelia.funlife.utils.format2
import com.zendelia.funlife.utils.setTextColorRes
import com.zendelia.funlife.utils.switchStatus

class MyEarningsActivity : BaseActivity() {

    /**
     * Tab amount labels, in page order: index i must match pager page i, because onPageSelected
     * and upDateTop index this list by position and type.
     */
    private val rbList by lazy {
        arrayListOf(
            findViewById<TextView>(R.id.rb_one),
            findViewById<TextView>(R.id.rb_two),
            findViewById<TextView>(R.id.rb_three),
            findViewById<TextView>(R.id.rb_four)
        )
    }
    /**
     * Caption under each tab, in the same order as rbList, so both rows are recoloured together by
     * index.
     */
    private val rbTvList by lazy {
        arrayListOf(
            findViewById<TextView>(R.id.rb_one_tv),
            findViewById<TextView>(R.id.rb_one_tv2),
            findViewById<TextView>(R.id.rb_one_tv3),
            findViewById<TextView>(R.id.rb_one_tv4)
        )
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            // Withdrawal is opened for a result tagged with Constants.REQUEST_WITHDRAW.
            ActivityUtils.startActivityForResult(this, WithdrawalActivity2::class.java, Constants.REQUEST_WITHDRAW)
        }

        findViewById<TextView>(R.id.tv_rebate_rules).setOnClickListener {
            startActivity(Intent(this, RebateRuleActivity::class.java))
        }

        setMyTitle("我的收益")
        backActivity()


        findViewById<TextView>(R.id.tv_record).setOnClickListener {
            startActivity(Intent(this, RevenueBreakdownActivity::class.java))
        }

        // The four tab containers map to pages 0 to 3, matching the rbList and rbTvList indices.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_earnings).currentItem = 0
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_earnings).currentItem = 1
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_earnings).currentItem = 2
        }

        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            findViewById<ViewPager>(R.id.vp_earnings).currentItem = 3
        }

        // Safe call: the click is only wired when the layout contains tv_find_order.
        findViewById<TextView>(R.id.tv_find_order)?.setOnClickListener {
            ActivityUtils.startActivity(FindOrderActivity::class.java)
        }

    }

    /**
     * Page to open first, taken from the "earningType" extra, or 0 when the extra is missing.
     */
    private var defaultItem: Int = 0

    override fun initData() {
        defaultItem = intent.getIntExtra("earningType", 0)
        // Reading fragments.size creates the page array here, and keeps every page alive off
        // screen.
        findViewById<ViewPager>(R.id.vp_earnings)?.offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.vp_earnings)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each tab whose index equals the new position turns colorPrimary and the rest turn
            // color_333333. For example, position 2 highlights the third label and caption.
            override fun onPageSelected(position: Int) {
                for (index in 0 until rbList.size) {
                    setTextColorRes(rbList[index], if (position == index) R.color.colorPrimary else R.color.color_333333)
                    setTextColorRes(rbTvList[index], if (position == index) R.color.colorPrimary else R.color.color_333333)
                }
                // The order-lookup bar is shown only on pages 0 and 1 and hidden on every other
                // page.
                when (position) {
                    0, 1 -> findViewById<LinearLayout>(R.id.ll_find_order).visibility = View.VISIBLE
                    else -> findViewById<LinearLayout>(R.id.ll_find_order).visibility = View.GONE
                }

            }
        })
        // The listener is added before the adapter and currentItem are set, so moving to a
        // non-zero default page can run the highlighting above.
        findViewById<ViewPager>(R.id.vp_earnings).adapter = MyAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp_earnings).currentItem = defaultItem
        // Retry on the offline layout runs the same network check as first load.
        findViewById<TextView>(R.id.tv_retry).setOnClickListener {
            switchNetWork()
        }
        switchNetWork()
    }

    override fun onResume() {
        super.onResume()

        // hasShow works as a one-shot flag: if it is set, it is cleared and no ad is requested on
        // this resume. Otherwise point 307 is recorded and a table ad is requested.
        if (AdConstant.hasShow) {
            AdConstant.hasShow = false
        } else {
            ClickRecordUtil.tableScreenPoint(307)
            getTableAd(this, 307)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_earnings

    /**
     * A null data clears the balance text and leaves the tab labels unchanged.
     */
    fun upDateTop(data: EarningsDataBean?) {
        findViewById<TextView>(R.id.tv_amount_current).text = data?.canWithDraw

        data?.rebateTypeList?.let {
            for (rebateType in it) {
                // Types "0" to "2" show the amount as "¥ " plus format2 of its value. Type "3"
                // always shows "返利" instead of an amount, and any other type is ignored.
                when (rebateType.type) {
                    "0" -> setRadioButtonText(rbList[0], "¥ ${format2(rebateType.amount.toDouble())}")
                    "1" -> setRadioButtonText(rbList[1], "¥ ${format2(rebateType.amount.toDouble())}")
                    "2" -> setRadioButtonText(rbList[2], "¥ ${format2(rebateType.amount.toDouble())}")
                    "3" -> setRadioButtonText(rbList[3], "返利")
                }
            }
        }
    }

    private fun setRadioButtonText(rb: TextView, amount: String) {
        rb.text = amount
    }

    /**
     * Passes switchStatus the content and no-network views plus two callbacks. The first
     * lazy-loads the page now showing, and any exception from that is swallowed. The second shows
     * the loading window and a short notnetwork toast.
     */
    internal fun switchNetWork() {
        switchStatus(
            this,
            findViewById<CoordinatorLayout>(R.id.cl_content),
            findViewById<LinearLayout>(R.id.layout_no_net),
            {
                try {
                    fragments[findViewById<ViewPager>(R.id.vp_earnings).currentItem].lazyLoad()
                } catch (e: Exception) {
                }
            }, {
                showLoadingWindowForSecond()
                ToastUtils.shortToast(R.string.notnetwork)
            })
    }

    /**
     * Only the visible page is moved to RESUMED. getItem returns the cached fragments entries, so
     * the pager and switchNetWork work on the same instances.
     */
    inner class MyAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): MyEarningsFragment2 {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Created on first access, which happens in initData through fragments.size.
     */
    private val fragments: Array<MyEarningsFragment2> by lazy {
        createFragments()
    }

}
