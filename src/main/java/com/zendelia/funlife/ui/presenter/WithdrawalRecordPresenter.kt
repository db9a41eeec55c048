/*
 * Loads paged withdrawal history for the record screen and opens the detail screen for one entry.
 * The normal and fast record lists call different endpoints but send the same request: the page
 * number plus a fixed page size of 10. Both handle results the same way and call resetListData
 * once per request. They pass an empty list on failure or null data, so the view never receives
 * null. initData does nothing, so the view has to call a list method itself to load the first
 * page.
 */
package com.zendelia.funlife.ui.presenter

import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.WithdrawalRecordDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.user.WithdrawalDetailActivity
import com.zendelia.funlife.ui.contract.WithdrawalRecordContract
import com.zendelia.funlife.utils.MyCallBack
import java.util.ArrayList

/**
 * 提现明细
 */
class WithdrawalRecordPresenter(context: BaseActivity) :
    WithdrawalRecordContract.AbstractWithdrawalRecordPresenter(context) {

    override fun initData() {

    }

    /**
     * pageIndex is sent unchanged as pageNumber. Its range is not checked here.
     */
    override fun requestRecordList(pageIndex: Int) {
        val map: MutableMap<String, Int> = ArrayMap()
        map["pageNumber"] = pageIndex
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
            .getWithdrawalRecordList(map)
            .enqueue(object : MyCallBack<List<WithdrawalRecordDataBean>?>() {
                override fun onSuccess(response: List<WithdrawalRecordDataBean>?) {
                    // A null response becomes an empty list, the same as the failure path.
                    view?.resetListData(response ?: ArrayList())
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // A failure is reported to the view exactly like an empty page.
                    view?.resetListData(ArrayList())
                }
            })
    }

    /**
     * Same request and handling as requestRecordList, sent to the fast-withdrawal record endpoint.
     */
    override fun requestSpeedRecordList(pageIndex: Int) {
        val map: MutableMap<String, Int> = ArrayMap()
        map["pageNumber"] = pageIndex
        map["pageSize"] = 10
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
            .getFastWithdrawalRecordList(map)
            .enqueue(object : MyCallBack<List<WithdrawalRecordDataBean>?>() {
                override fun onSuccess(response: List<WithdrawalRecordDataBean>?) {
                    view?.resetListData(response ?: ArrayList())
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    view?.resetListData(ArrayList())
                }
            })
    }

    /**
     * The id is passed as a string extra under withdrawId, so 42 becomes "42". Nothing happens
     * when mContext is null.
     */
    fun showWithdrawDetail(withdrawId: Int) {
        val bundle = Bundle()
        bundle.putString("withdrawId", withdrawId.toString())
        mContext?.let {
            val intent = Intent(it, WithdrawalDetailActivity::class.java)
            intent.putExtras(bundle)
            // requestCode -1 behaves like a plain startActivity
            it.startActivityForResult(intent, -1, null)
        }
    }

}
