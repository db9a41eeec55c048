/*
 * Home popup for the first-order gift, built from the order status and the server popup record.
 * onCreate picks texts from the status and loads the popup image if there is one, and the open
 * button closes the dialog, records a click and opens the first-order web page. show records an
 * exposure and caches the popup under the current dialog page, but only while the activity is
 * alive. The activity must be non-null, because the constructor unwraps it.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.FirstOrderBagDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.saveCacheData

/**
 * Home popup for the new user's first-order gift. status 0: no first order yet (invite to buy);
 * otherwise the order was found and the reward can be looked at. Both open the first-order page.
 */
class FirstOrderBagDialog(
    private val activity: Activity?,
    private val bean: FirstOrderBagDataBean.DataBean,
    private val popupNewVo: PopupNewVo?
) : Dialog(activity!!, R.style.wechat_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_first_order_bag)
        setCanceledOnTouchOutside(false)
        // Any status other than 0 counts as ordered, e.g. 1 or 2 both show "去查看".
        val ordered = bean.status != 0
        findViewById<TextView>(R.id.tv_bag_content)?.text =
            if (ordered) "首单奖励已发放，快去看看吧" else "新人首单购物立享返现，下单即可领取"
        findViewById<TextView>(R.id.btn_bag_open)?.text = if (ordered) "去查看" else "立即领取"
        val image = findViewById<ImageView>(R.id.iv_bag_img)
        // A null or empty image URL hides the image view instead of loading nothing into it.
        if (popupNewVo?.imgUrl.isNullOrEmpty()) image?.visibility = View.GONE
        else ImageLoader.loadImage(Glide.with(context), popupNewVo?.imgUrl, image)
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_bag_open)?.setOnClickListener {
            dismiss()
            // With no popup record, popupNewVo?.id.toString() sends the text "null" as the id.
            ClickRecordUtil.dialogPoint("click", popupNewVo?.id.toString())
            goToWeb(activity, UrlPath.URL_FIRST_ORDER_BAG, "首单礼包")
        }
    }

    override fun show() {
        // Showing a window on a destroyed activity would fail, so the call is dropped and no
        // exposure is recorded.
        if (ActivityUtil.isDestroy(activity)) return
        super.show()
        ClickRecordUtil.dialogPoint("expose", popupNewVo?.id.toString())
        // The exposure is cached only after super.show(), so a skipped show leaves the cache
        // untouched.
        saveCacheData(AppDialogUtils.currentDialogPage, popupNewVo)
    }
}
