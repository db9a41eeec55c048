package com.zendelia.funlife.ui.activity.user

import com.zendelia.funlife.ui.fragment.mine.MyEarningsFragment2

/** The four earnings pages, page i listing rebate type i (the order of the rb_one..rb_four tabs). */
internal fun MyEarningsActivity.createFragments(): Array<MyEarningsFragment2> =
    Array(4) { MyEarningsFragment2(it) }
