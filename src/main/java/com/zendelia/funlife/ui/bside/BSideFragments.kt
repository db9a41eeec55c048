package com.zendelia.funlife.ui.bside

import com.zendelia.funlife.base.BaseFragmentV2

/** The B-side pages in bottom-navigation order: home, commodity, mine. */
fun createFragments(): List<BaseFragmentV2> = listOf(BHomeFragment(), BCommodityFragment(), BMineFragment())
