package com.zendelia.funlife.bean

class Item
