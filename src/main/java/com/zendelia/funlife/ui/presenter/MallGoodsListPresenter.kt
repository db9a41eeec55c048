/*
 * Loads a mall category's sub-categories and its paged goods list for the three source codes 1001,
 * 1002 and 1003. getSubCategory reads its reply through a plain callback, so it can check the
 * response code itself. When no usable data comes back, it shows an empty category head.
 * getGoodsList picks the service call from souse and sends it through getMallData, which either
 * delivers the goods or shows the view's empty state.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.CategoryDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MallGoodsListContract
import com.zendelia.funlife.utils.MyCallBack

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MallGoodsListPresenter(context: BaseActivity) : MallGoodsListContract.MallGoodsListPresenter(context) {

    override fun getSubCategory(categoryId: Int, souse: Int) {
        val request = RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
        // The third argument is a constant 1 on every call.
        request.getCategory(categoryId, souse, 1).enqueue(object : Callback<CategoryDataBean>{
            override fun onResponse(call: Call<CategoryDataBean>, response: Response<CategoryDataBean>) {
                view?.apply {
                    val body = response.body()
                    // A category is shown only when the code is 0 and data is present; every other
                    // reply shows the empty head.
                    if (body != null && body.code == 0 && body.data != null){
                        setCategory(body.data)
                    }else{
                        addEmptyCategoryHead()
                    }
                }
            }

            // A network failure shows the empty category head too.
            override fun onFailure(call: Call<CategoryDataBean>, t: Throwable) {
                view?.addEmptyCategoryHead()
            }
        })
    }

    /**
     * Requests a page of 10 items with the given sort order and category; a souse other than 1001,
     * 1002 or 1003 sends nothing.
     */
    override fun getGoodsList(
        page: Int,
        sortBy: Int,
        categoryId: Int,
        souse: Int,
        parentId: Int?,
        level: String?
    ) {
        val params = ArrayMap<String, Any?>()
        params["pageNumber"] = page
        params["pageSize"] = 10
        params["sortBy"] = sortBy
        params["categoryId"] = categoryId
        val request = RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
        when (souse) {
            1001 -> //淘宝
            {
                // Only source 1001 sends the parent id, under a key built from level. For example,
                // level "2" with parentId 15 adds "level2Id"=15.
                params["level" + level + "Id"] = parentId
                getMallData(request.getTbGoodsList(params))
            }
            1002 -> //京东
                getMallData(request.getJdGoodsList(params))
            1003 -> //拼多多
                getMallData(request.getPddGoodsList(params))
        }
    }

    /**
     * A null call is skipped without notifying the view.
     */
    private fun getMallData(request: Call<BaseResponse<List<GoodsDataBean>>>?){
        request?.enqueue(object : MyCallBack<List<GoodsDataBean>>() {
            override fun onSuccess(response: List<GoodsDataBean>?) {
                // A null list is shown as an empty list, while a failure shows the empty view
                // instead.
                view?.setGoodsList(response ?: arrayListOf())
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.setEmptyView()
            }
        })
    }

    override fun initData() {
    }
}
