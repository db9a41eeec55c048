package com.zendelia.funlife.bean

// Handed back to the web page whole (toJson), so every field the server sends is kept.
class LotteryOneBean : HashMap<String, Any?>()
