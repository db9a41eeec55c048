package com.zendelia.funlife.ui.fragment.viewmodel

/** bizType of the home equity banner, for HomePageService.banner. */
const val HomeBannerEquityBizType = 1
