package com.zendelia.funlife.bean

class SearchHistoryDataBean
