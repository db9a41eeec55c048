package com.zendelia.funlife.bean.seckill

class SeckillBean
