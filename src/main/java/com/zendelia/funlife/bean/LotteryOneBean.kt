package com.zendelia.funlife.bean

class LotteryOneBean
