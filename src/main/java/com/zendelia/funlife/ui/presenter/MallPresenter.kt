/*
 * Fetches the mall categories and the tab's operate popup, and forwards each answer to the
 * MallContract view.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.MallDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.mall.MallCategoryBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MallContract
import com.zendelia.funlife.utils.MyCallBack

/**
 * Mall tab: the malls come from the mall categories (one tab per distinct mallId, the own mall
 * 1000 first), and the tab's operate popup from the dialog position "rebate_shop".
 */
class MallPresenter(context: BaseActivity?) : MallContract.AbstractMallPresenter(context) {

    override fun initData() {
        RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java).getMallCategory()
            .enqueue(object : MyCallBack<List<MallCategoryBean>>() {
                override fun onSuccess(response: List<MallCategoryBean>?) {
                    val malls = ArrayList<MallDataBean.DataBean>()
                    // The malls of all categories are flattened, and the first entry for each
                    // mallId is kept. sortedBy on a Boolean puts false first and is stable, so
                    // mallId 1000 leads and the rest keep their order: ids 3, 1000, 3, 5 become
                    // 1000, 3, 5.
                    response.orEmpty().flatMap { it.list.orEmpty() }.distinctBy { it.mallId }
                        .sortedBy { it.mallId != 1000 }
                        .forEach { malls.add(MallDataBean.DataBean(it.mallId, 0, it.name)) }
                    view?.resetMallList(malls)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // Null tells the view that the request failed.
                    view?.resetMallList(null)
                }
            })
    }

    fun requestOperateDialog(positionSort: Int, version: String, popupTime: String, popupUserLevel: Int) {
        val map = ArrayMap<String, String>()
        map["positionCode"] = "rebate_shop"
        // The numbers go into the query map as strings.
        map["positionSort"] = "" + positionSort
        map["version"] = version
        map["popupTime"] = popupTime
        map["popupUserLevel"] = "" + popupUserLevel
        RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java).getDialog(map)
            .enqueue(object : MyCallBack<AppDialogBean>() {
                override fun onSuccess(response: AppDialogBean?) {
                    // The answer is handed on under the key "buy_dialog", not under the position
                    // code.
                    view?.showOperateDialog("buy_dialog", response)
                }

                // Failures are ignored, so no popup is shown.
                override fun onFail(code: Int, message: String?, errorData: String?) {
                }
            })
    }
}
