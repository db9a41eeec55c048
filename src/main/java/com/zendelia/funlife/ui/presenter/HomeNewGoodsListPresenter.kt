/*
 * Loads one page of home-screen goods and hands the result to the attached view. getHomeGoodsList
 * builds one shared parameter map, then disposeType, and for some types jumpType, picks which
 * remote service and call to use. Most branches send their call through getGoodsListData, which
 * delivers the list or an error message to the view. Branch 1 alone uses a response that also
 * carries a page id. Every callback reaches the view through a null-safe call, so a missing view
 * makes a response a no-op.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap

import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.home.HomeGoodsListBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.HomeNewGoodsListContract
import com.zendelia.funlife.utils.MyCallBack

import retrofit2.Call

class HomeNewGoodsListPresenter(context:BaseActivity):HomeNewGoodsListContract.AbstractHomeNewGoodsListPresenter(context){

    /**
     * Each call asks for a page of 10 items with sortBy 0, and jumpData is sent as categoryId in
     * every branch. For example, page 2, disposeType 1, jumpType "55" sends id="55", pageNumber=2,
     * pageSize=10, sortBy=0, categoryId=jumpData.
     */
    override fun getHomeGoodsList(id: Int, page: Int,pageId: String, disposeType: Int, jumpType: String ,jumpData:String) {
               val map = ArrayMap<String,Any>()
        map["id"] = id
        map["pageNumber"] = page
        map["pageSize"] = 10
        map["sortBy"] = 0
        map["categoryId"] = jumpData
        // A disposeType outside 0..4 gives the view an empty list with no request.
        when (disposeType) {
            0 -> {
                val request = RequestAgent.getRetrofit().create(UrlPath.MallNew::class.java)
                // A jumpType other than these three codes sends no request and never notifies the
                // view.
                when (jumpType){
                    "1001" -> //淘宝
                        getGoodsListData(request.getHomeTbGoodsList(map))
                    "1002" -> //京东
                        getGoodsListData(request.getJdGoodsList(map))
                    "1003" -> //拼多多
                        getGoodsListData(request.getPddGoodsList(map))
                }

            }
            1 -> {
                // This overwrites the numeric id put in above, so this service receives jumpType
                // as its id.
                map["id"] = jumpType
                val request = RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
                request.getHomeGoodsList(map).enqueue(object : MyCallBack<HomeGoodsListBean>(){
                    override fun onSuccess(response: HomeGoodsListBean?) {
                        view?.apply {
                            // A null response or null list still clears the view's list, and the
                            // page id falls back to an empty string.
                            setGoodsList(response?.couponGoodsListVo ?: arrayListOf())
                            setPageId(response?.pageId ?: "")
                        }
                    }

                    override fun onFail(code: Int, message: String?, errorData: String?) {
                        view?.onError(message)
                    }
                })
            }
            2 -> {
                map["material"] = jumpData
                val request = RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                getGoodsListData(request.getGuestGoods2(map))
            }
            3 -> {
                // Only "1" and "0" send a request; any other jumpType leaves the view untouched.
                if (jumpType == "1"){
                    map["location"] = "SY"
                    val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
                    getGoodsListData(request.getGoodsRecommend(map))
                }else if (jumpType == "0"){
                    val request = RequestAgent.getRetrofit().create(UrlPath.Goods::class.java)
                    getGoodsListData(request.getGuestGoods2(map))
                }
            }
            4 -> {
                val request = RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
                getGoodsListData(request.getGoodsZero(map))
                // The click is recorded only for the first page, so loading later pages does not
                // record it again.
                if (page == 1){
                    //免单商品点击
                    ClickRecordUtil.freeGoodsClickRecord(0,3)
                }
            }
            else -> {
                view?.setGoodsList(arrayListOf())
            }

        }
    }

    private fun getGoodsListData(request: Call<BaseResponse<List<GoodsDataBean>>>){
        request.enqueue(object : MyCallBack<List<GoodsDataBean>>() {
            override fun onSuccess(response: List<GoodsDataBean>?) {
                view?.apply {
                    // The safe cast means a list that is not an ArrayList is shown as an empty
                    // list, the same as a null response.
                    setGoodsList(response as? ArrayList ?: arrayListOf())
                }
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                view?.onError(message)
            }
        })
    }

    override fun initData() {
    }


}
