/*
 * Adds nothing to DialogGoodsBean, so it is a distinct type with only the inherited fields.
 */
package com.zendelia.funlife.bean

import com.zendelia.funlife.bean.onepay.DialogGoodsBean

class GoodsBean : DialogGoodsBean()
