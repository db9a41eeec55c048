/*
 * Holds the task page's state as LiveData fields and fills them from three network services inside
 * launchRequest blocks. initData starts six requests together and assigns its fields only after
 * all six have returned, setting loadStatus to true first, or to false when its error callback
 * runs. Each other method sends one request and writes one field, and several show the error as a
 * toast.
 */
package com.zendelia.funlife.ui.fragment.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.TaskListDataBean
import com.zendelia.funlife.bean.TaskPacketDataBean
import com.zendelia.funlife.bean.TaskPacketDialogDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.net.BaseViewModel
import com.zendelia.funlife.net.HomePageService
import com.zendelia.funlife.net.MineService
import com.zendelia.funlife.net.NetworkService
import com.zendelia.funlife.net.TaskPageService
import com.zendelia.funlife.net.preProcessData
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.coroutines.async

class TaskViewModel : BaseViewModel() {

    /**
     * All three services are read once from NetworkService when the view model is built.
     */
    private val serviceHome: HomePageService = NetworkService.homeService
    internal val serviceTask: TaskPageService = NetworkService.taskService
    internal val serviceMine: MineService = NetworkService.mineService

    val dialog = MutableLiveData<AppDialogBean?>()
    val goldBean = MutableLiveData<GoldBeanAccountBean?>()
    val doubleSign = MutableLiveData<String?>()  //任务签到
    val sevenDaysReward = MutableLiveData<String?>()  //七日签到
    val redBean = MutableLiveData<MutableList<TaskPacketDataBean.DataBean>?>()
    val taskList = MutableLiveData<TaskListDataBean?>()
    val cashBubble = MutableLiveData<MutableList<BannerDataBean.DataBean>?>()
    val cashWindow = MutableLiveData<MutableList<BannerDataBean.DataBean>?>()
    val cashBanner = MutableLiveData<MutableList<BannerDataBean.DataBean>?>()
    val goodsList = MutableLiveData<MutableList<GoodsDataBean>?>()
    val pkgDialogData = MutableLiveData<List<TaskPacketDialogDataBean>?>()
    val loadStatus = MutableLiveData<Boolean>()

    //初始化数据
    fun initData() {
        // Every async call starts before the first await, so the six requests run at the same time
        // and the total wait is set by the slowest one.
        launchRequest({
            val goldBeanDeferred = async { serviceTask.getGoldBeanAccount() }
            val redBeanDeferred = async { serviceTask.taskPacketList() }
            val taskListDeferred = async { serviceTask.getTaskList() }
            val bubbleDeferred = async { serviceMine.getCashBubble() }
            val windowDeferred = async { serviceMine.getCashWindow() }
            val bannerDeferred = async { serviceMine.getCashBanner() }

            // Results are awaited in a fixed order. None of the fields below is assigned until all
            // six awaits have returned.
            val goldBean = goldBeanDeferred.await()
            val redBean = redBeanDeferred.await()
            val taskList = taskListDeferred.await()
            val bubble = bubbleDeferred.await()
            val window = windowDeferred.await()
            val banner = bannerDeferred.await()

            // loadStatus changes before the data fields, so its observers may run while the other
            // fields still hold old values. The raw data of each response is assigned here without
            // preProcessData, unlike the single-request methods.
            loadStatus.value = true
            this@TaskViewModel.goldBean.value = goldBean.data
            this@TaskViewModel.redBean.value = redBean.data
            this@TaskViewModel.taskList.value = taskList.data
            this@TaskViewModel.cashBubble.value = bubble.data
            this@TaskViewModel.cashWindow.value = window.data
            this@TaskViewModel.cashBanner.value = banner.data
        }, onError = {
            loadStatus.value = false
        })
    }


    fun requestOperateDialog(positionSort: Int, version: String, popupTime: String, popupUserLevel: Int) {
        // The map holds only strings, so the integer arguments are converted with toString, and
        // positionCode is always "money".
        val map = ArrayMap<String, String>()
        map["positionCode"] = "money"
        map["positionSort"] = positionSort.toString()
        map["version"] = version
        map["popupTime"] = popupTime
        map["popupUserLevel"] = popupUserLevel.toString()
        launchRequest({
            dialog.value = preProcessData(serviceHome.getDialog(map))
        })
    }


    fun requestGuestGoods(
        pageIndex: Int
    ) {

        // The page size is fixed at 10, and pageIndex is passed through unchanged.
        val map = ArrayMap<String, Any>()
        map["pageNumber"] = pageIndex
        map["pageSize"] = 10
        launchRequest({
            goodsList.value = preProcessData(serviceTask.getGuestGoods(map))
        }, onError = {
            goodsList.value = null
        })
    }

    fun requestPacketDialog(date: String) {
        launchRequest(
            {
                // The date string is forwarded to the service unchanged.
                pkgDialogData.value = preProcessData(serviceTask.getPacketDialog(date))

            }, onError = {
                it.showToast()
                pkgDialogData.value = null
            })
    }

    /**
     * 点击签到
     */
    fun requestSignReward() {
        launchRequest({
            val result = preProcessData(serviceTask.signReward())
            // A null or empty result leaves sevenDaysReward untouched, so observers get no event.
            // A repeated non-empty string is still set again and triggers them.
            if (!result.isNullOrEmpty()) {
                sevenDaysReward.value = result
            }
        }, onError = {
            it.showToast()
        })
    }

    /*任务签到双倍领取*/
    fun requestDoubleSign() {
        launchRequest({
            val result = preProcessData(serviceHome.doubleSign())
            // This uses the same rule as requestSignReward: doubleSign changes only on a non-empty
            // result.
            if (!result.isNullOrEmpty()) {
                doubleSign.value = result
            }
        }, onError = {
            it.showToast()
        })
    }

    /*红包列表*/
    fun requestRedPacketList() {
        launchRequest({
            // This uses the extension form of preProcessData, so this refresh goes through the
            // same processing as getDialog and unlike the initData load.
            redBean.value = serviceTask.taskPacketList().preProcessData()
        }, onError = {
            it.showToast()
        })
    }

    /*金豆账户*/
    fun requestGoldBeanCount() {
        launchRequest({
            // On error only a toast is shown, and goldBean keeps its previous value.
            goldBean.value = serviceTask.getGoldBeanAccount().preProcessData()
        }, onError = {
            it.showToast()
        })
    }

}
