package com.zendelia.funlife.bean.seckill

// Handed back to the web page whole (toJson), so every field the server sends is kept.
class SeckillBean : HashMap<String, Any?>()
