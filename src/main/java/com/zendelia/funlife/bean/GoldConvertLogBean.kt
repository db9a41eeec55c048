package com.zendelia.funlife.bean

class GoldConvertLogBean
