/*
 * A user level plus two nullable lists of PopupNewVo entries.
 */
package com.zendelia.funlife.bean.home

data class AppDialogBean(
    val popupUserLevel: Int? = 0,
    val popupNewVos: List<PopupNewVo>? = null,
    val backPopupNew: List<PopupNewVo>? = null
)
