package com.zendelia.funlife.ui.activity

import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.ui.fragment.EquityFragment

/** The equity page outside the main tabs (for users who are not VIP): a title bar over [EquityFragment]. */
class EquityActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_equity

    override fun initData() {
        setMyTitle("优享权益")
        if (supportFragmentManager.findFragmentById(R.id.fl_equity) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_equity, EquityFragment(this)).commit()
        }
    }

    override fun initListener() {
        backActivity()
    }
}
