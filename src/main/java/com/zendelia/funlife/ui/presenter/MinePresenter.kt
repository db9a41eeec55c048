/*
 * Feeds the personal center screen: user info, several banner slots keyed by location code, a
 * paged recommended goods list and an operating pop-up. Banner and goods requests share a lazily
 * built HomePage service with an EncodeInterceptor, while user info and the dialog use a Retrofit
 * instance created per call. Banner replies are routed back to view methods by the same location
 * string that was sent, so the requested codes and the routing table in resetBannerData must
 * match. initData does nothing, so loading starts only when a caller invokes these methods.
 */
package com.zendelia.funlife.ui.presenter

import android.util.ArrayMap
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.net.EncodeInterceptor
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.contract.MineContract
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.funlife.utils.MyCallBack
import okhttp3.Interceptor

class MinePresenter(context: BaseActivity?) : MineContract.AbstractMinePresenter(context) {

     private val servers:UrlPath.HomePage by lazy {
         val list = mutableListOf<Interceptor>()
         list.add(EncodeInterceptor())
         RequestAgent.getRetrofit(list).create(UrlPath.HomePage::class.java)
     }

    override fun initData() {

    }

    /**
     * Sends three banner requests and the first goods page at once. Replies can arrive in any
     * order, and each one fills its own view slot.
     */
    fun getOtherData() {
        requestBanner("my_rights")
        requestBanner("my_channel")
        requestBanner("my_server")
        requestGoodsExtension(1)
    }

    /**
     * Every value is sent as a string, with ints turned into text by concatenation; for example,
     * positionSort 2 becomes "2". positionCode is always "personal_center".
     */
    fun requestOperateDialog(positionSort:Int,version:String,popupTime:String,popupUserLevel:Int) {
        val map = ArrayMap<String, String>();
        map["positionCode"] = "personal_center";
        map["positionSort"] = "" + positionSort;
        map["version"] = version;
        map["popupTime"] = popupTime;
        map["popupUserLevel"] = "" + popupUserLevel;

        RequestAgent.getRetrofit().create(UrlPath.HomePageNew::class.java)
            .getDialog(map).enqueue(object : MyCallBack<AppDialogBean>(){
                override fun onSuccess(response: AppDialogBean?) {
                    // The response can be null here and is passed on with the "mine_dialog" tag.
                    view?.showOperateDialog("mine_dialog", response)
                }

                // Failure is ignored, so the view gets no dialog and no error.
                override fun onFail(code: Int, message: String?, errorData: String?) {

                }

            })
    }

    override fun requestUserInfo() {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).getUserInfo()
            .enqueue(object : MyCallBack<UserDataBean>() {
                override fun onSuccess(response: UserDataBean?) {
                    // The values are stored through ConfigUtils even when no view is attached. A
                    // missing user stores a null mobile number and vipLevel 0.
                    ConfigUtils.setMobileNo(mContext, response?.user?.mobileNo)
                    ConfigUtils.setVipLevel(mContext, response?.user?.vipLevel ?: 0)
                    view?.resetUserInfo(response)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    view?.userInfoFailed()
                }

            })
    }

    /**
     * Uses the fixed location "GRZX" and a page size of 10. Paging is left to the caller.
     */
    override fun requestGoodsExtension(page: Int) {
        val map = ArrayMap<String, Any>()
        map["location"] = "GRZX"
        map["pageNumber"] = page
        map["pageSize"] = 10
        servers.getGoodsRecommend(map).enqueue(object :
                MyCallBack<List<GoodsDataBean>>() {
                override fun onSuccess(response: List<GoodsDataBean>?) {
                    view?.resetListData(response)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    view?.goodsListFailed()
                }
            })
    }

    /**
     * location is both sent to the server and captured by the callback, which uses it to route the
     * reply.
     */
    override fun requestBanner(location: String) {
        servers.getBannerByCode(location)
            .enqueue(object : MyCallBack<List<BannerDataBean.DataBean>>() {
                override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                    resetBannerData(location, response)
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    // Only these two codes report failure to the view. The "my_rights",
                    // "my_channel" and "my_server" slots fail silently.
                    if (location == "person_banner_new") {
                        view?.bannerFailed()
                    } else if (location == "mine_order") {
                        view?.orderBannerFailed()
                    }
                }

            })
    }

    /**
     * Maps each location code to its view method. Any code not listed falls through and is
     * ignored.
     */
    private fun resetBannerData(item: String, data: List<BannerDataBean.DataBean>?) {
        when (item) {
            "person_banner_new" -> {
                view?.resetBanner(data)
            }
            "mine_order" -> {
                view?.resetOrder(data)
            }
            "my_channel" -> {
                view?.resetWelfare(data)
            }
            "my_rights" -> {
                view?.resetPrivilege(data)
            }
            "my_server" -> {
                view?.resetNavigate(data)
            }
        }
    }
}
