/*
 * Shows a screen with a title bar whose back button closes it. Below it is a view pager of pages
 * from PhoneBillPagerAdapter, with tabs labelled from a fixed list of three titles.
 */
package com.zendelia.funlife.ui.activity.phonebill

import com.google.android.material.tabs.TabLayoutMediator
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.databinding.ActivityPhoneBillBinding
import com.zendelia.funlife.utils.setSelectedStyle

class PhoneBillActivity : BaseActivity() {
    private val binding by ActivityViewBinding(ActivityPhoneBillBinding::class.java, this)
    private val titles = arrayListOf("\u672a\u4f7f\u7528", "\u5df2\u4f7f\u7528", "\u5df2\u8fc7\u671f")
    override fun getLayoutId(): Int {
        return R.layout.activity_phone_bill
    }

    override fun initData() {
        binding.include.tvTitle.text = "\u8fd4\u73b0\u5361"
        binding.include.btnBack.setOnClickListener {
            finish()
        }
        binding.vpPhoneBill.adapter = PhoneBillPagerAdapter(this)
        // titles[position] assumes the adapter yields at most three pages. attach() throws if the
        // pager has no adapter, so the adapter must be set first.
        TabLayoutMediator(binding.tabPhoneBill, binding.vpPhoneBill) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun initListener() {
        binding.tabPhoneBill.setSelectedStyle()
    }
}
