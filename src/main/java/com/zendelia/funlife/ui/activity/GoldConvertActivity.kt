/*
 * Converts gold coins on a screen with two tabs: gold details and conversion history. initData
 * wires the pager and tabs and requests the balance and the conversion rate, which return through
 * setGoldData and setConvertProportion. The convert button compares the displayed balance against
 * the rate and shows the loading window before it asks the presenter. A successful conversion
 * dismisses the loading window, shows a result dialog, broadcasts a user-info refresh, reloads the
 * balance and refreshes both tab lists. The tab listener makes the selected title bold at 15sp and
 * returns unselected titles to normal at 14sp.
 */
package com.zendelia.funlife.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyPageAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.GoldNubBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.ui.activity.user.MyEarningsActivity
import com.zendelia.funlife.ui.contract.GoldConvertContract
import com.zendelia.funlife.ui.fragment.earn.GoldConvertLogFragment
import com.zendelia.funlife.ui.fragment.earn.GoldDetailFragment
import com.zendelia.funlife.ui.presenter.GoldConvertPresenter
import com.zendelia.funlife.ui.widget.dialog.GoldConvertDialog
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.activity_gold_convert.*

class GoldConvertActivity : BaseMvpActivity<GoldConvertContract.GoldConvertView, GoldConvertPresenter>(),
    GoldConvertContract.GoldConvertView {

    override fun getLayoutId(): Int = R.layout.activity_gold_convert

    // Indexes match titles, with details at 0 and history at 1; onGoldConvertSuccess depends on
    // this order.
    private val fragments = arrayListOf<Fragment>(GoldDetailFragment(), GoldConvertLogFragment())
    private val titles = arrayListOf("金币明细", "兑换记录")
    private var proportion: Int = 0
    override fun initListener() {
        tv_convert?.setOnClickListener {
            // proportion is the gold needed per 1 yuan. It stays 0 until loaded or when
            // unparseable, and then this check never blocks. A balance that is not a whole number
            // (none loaded) counts as 0.
            val nub = tv_gold_nub?.text?.toString()?.toIntOrNull() ?: 0
            // For example, a balance of 50 against a proportion of 100 shows the
            // insufficient-balance toast and stops the conversion.
            if (nub < proportion) {
                showToast("金币余额不足")

                return@setOnClickListener
            }
            // Both the success and failure callbacks dismiss this loading window.
            loadingWindow?.show()
            mPresenter.convertGold()
        }
        tab_gold?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // A tab may reach either callback first, so both install the same custom layout
                // before looking up its text view.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val title = tab.customView?.findViewById<TextView>(android.R.id.text1)
                title?.apply {
                    typeface = Typeface.DEFAULT
                    textSize = 14f
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text)
                }
                val title = tab.customView?.findViewById<TextView>(android.R.id.text1)
                title?.apply {
                    // Reusing the layout's color state list lets the custom title follow the same
                    // selected and unselected colors as the standard tab text.
                    setTextColor(tab_gold.tabTextColors)
                    typeface = Typeface.DEFAULT_BOLD
                    textSize = 15f
                }
            }
        })
    }

    override fun initData() {
        setMyTitle("金币兑换")

        backActivity()
        vp_gold?.apply {
            adapter = MyPageAdapter(supportFragmentManager, fragments, titles)
            // With a limit equal to the page count, both fragments are retained rather than
            // destroyed when swiped away.
            offscreenPageLimit = fragments.size
            tab_gold?.setupWithViewPager(this)
        }
        // The two requests are independent, and either result may arrive first.
        mPresenter?.getGold()
        mPresenter?.getConvertProportion()
    }

    override fun createPresenter(): GoldConvertPresenter {
        return GoldConvertPresenter(this)
    }

    override fun setGoldData(data: GoldNubBean?) {
        // A null bean leaves the text empty, so the convert check reads the balance as 0.
        tv_gold_nub?.text = data?.goldBean?.toString()
        tv_today_gold?.text = data?.todayGoldBean?.toString()
        tv_total_gold?.text = data?.accumulatedGoldBean?.toString()
    }

    // A failure is ignored, and the displayed balance keeps its last value.
    override fun onGoldFailed(message: String?) {

    }

    override fun onGoldConvertSuccess(nub: String) {
        loadingWindow?.dismiss()
        val dialog = GoldConvertDialog(nub)
        dialog.setOnClickListener(object :GoldConvertDialog.OnClickListener{
            override fun onCheckClick() {
                var intent = Intent(this@GoldConvertActivity, MyEarningsActivity::class.java)
                intent.putExtra("earningType", 2)
                startActivity(intent)
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, javaClass.getSimpleName())
        // The balance is refreshed both through the broadcast message and directly with getGold.
        sendMessage(Constants.REFRESH_USER_INFO)
        mPresenter?.getGold()

        (fragments[0] as? GoldDetailFragment)?.refreshDetailList()
        (fragments[1] as? GoldConvertLogFragment)?.refreshConvertList()
    }

    override fun onGoldConvertFailed(message: String?) {
        loadingWindow?.dismiss()
        showToast(message)
    }

    override fun setConvertProportion(proportion: String) {
        var proportionNum :Int
        try {
            // For example, "100" becomes 100, while a non-numeric value falls back to 0, which
            // turns off the balance check.
            proportionNum = proportion.toInt()
        } catch (e: Exception) {
            proportionNum = 0
        }
        this.proportion = proportionNum
        // The label shows the raw string, even when it could not be parsed.
        tv_proportion?.text = "  (${proportion}金币≈1元)"
    }
}
