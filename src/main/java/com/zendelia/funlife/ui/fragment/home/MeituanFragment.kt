/*
 * Shows a paged list of nearby businesses, using the device's location as the key for the list
 * requests. lazyLoad checks location permission and asks for it if needed. requestData then checks
 * the network and starts a single AMap location fix, and the fix callback stores the coordinates
 * and requests page one from the view model. Later pages reuse the stored coordinates and the
 * pagePvId taken from page one, and the listData observer feeds every result into the adapter,
 * refresh layout and status view. Item exposure and item clicks each send a tracking GET through
 * point, and a click opens openWxApp only after the view model's VIP check passes.
 */
package com.zendelia.funlife.ui.fragment.home

import android.Manifest
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.home.MeituanAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.listener.HomeScrollListener
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.fragment.viewmodel.MeituanViewModel
import com.zendelia.funlife.ui.widget.dialog.VipTipsDialog
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.NetUtils
import com.zendelia.funlife.utils.PermissionHelper
import com.zendelia.funlife.utils.ViewShowCountUtils
import com.zendelia.funlife.utils.ext.openWxApp
import com.zendelia.funlife.utils.handleFailed
import com.zendelia.funlife.utils.handleSuccessResult
import kotlinx.android.synthetic.main.layout_base_nest_list.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeituanFragment(val tab: HomeGoodsTabsBean?, val index: Int? = 0) : BaseFragmentV2() {

    /**
     * The framework needs a no-argument constructor to recreate a fragment, so this one passes
     * null and 0 through.
     */
    constructor() : this(null, 0)

    override fun getLayoutResId(): Int {
        return R.layout.layout_base_nest_list
    }

    override fun initView() {
        refreshLayout?.run {
            // Only load-more is active: page one always comes from the location callback, and
            // every later page goes through here.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                page++
                viewModel.getBusinessList(mLatitude, mLongitude, pagePvId)
            }
        }

        //数据请求失败的点击事件
        multiView?.setNoNetView(R.layout.layout_meituan_no_permission)
        // Empty and error retries rerun lazyLoad, which resets page to 1. The no-net view is
        // swapped for the permission layout, so its retry opens app settings and sets
        // isOpenSetting for reLoad to act on.
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(true)
                .setOnEmptyRetryClickListener { lazyLoad() }
                .showErrorRetry(true)
                .setOnErrorRetryClickListener { lazyLoad() }
                .showNoNetRetry(true)
                .setOnNoNetRetryClickListener {
                    isOpenSetting = true
                    PermissionHelper.showAppDetailsSettings()
                }
                .build()
        )

        recyclerView?.run {
            this.isNestedScrollingEnabled = true
        }

    }

    override fun initData() {
        // The guard stops a second registration if initData runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recyclerView?.adapter = mAdapter
        viewModel.listData.observe(this) {
            // A null value marks a failed request, and handleFailed gets the current page so it
            // can react to a first page or a later one.
            if (it == null) {
                handleFailed(refreshLayout, multiView, page)
            } else {
                handleSuccessResult(
                    page == 1,
                    mAdapter,
                    refreshLayout,
                    it.poiList ?: ArrayList(),
                    multiView
                )
                // pagePvId is taken only from the first page, and every load-more call sends it
                // back unchanged.
                if (page == 1) {
                    pagePvId = it.pagePvId
                }
            }
        }

        //定位初始化
        setLocationParam()
        //埋点曝光
        ViewShowCountUtils.recordViewShowCount(recyclerView)
        ViewShowCountUtils.setVisibleMap {
            for ((key, value) in it) {
                //值等于1的条目上报曝光，上报后置为2，不再重复上报
                if (value == 1) {
                    Log.e("美团 曝光", key.toString())
                    // Keys are adapter positions. An item whose actionUrl is null gives a null
                    // url, and point then returns without sending anything.
                    val poiData = mAdapter.getItem(key)
                    val url: String? = poiData?.actionUrl?.impMonitorUrl
                    point(url)
                    it[key] = 2
                }
            }
        }

    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            ClickRecordUtil.meituanPoint("click")
            if (!mActivity.shouldLoginFirst()) {

                // The item is looked up by position only once checkVip answers. A false answer
                // shows the VIP dialog instead of opening anything.
                viewModel.checkVip {
                    if (it) {
                        val item = mAdapter.getItem(position)
                        item?.actionUrl?.let {
                            openWxApp(it.wxAppOrgid, it.wxPath)
                            point(it.clickMonitorUrl)
                        }
                    } else
                        VipTipsDialog("meituan").show(childFragmentManager, "")
                }
            }
        }

        //recyclerView滚动监听
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // isFirstScroll is reset on idle, so the next gesture can report scrollStart
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isFirstScroll = true
                    homeScrollListener?.scrollStop()
                } else {
                    homeScrollListener?.isScrolling()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the first onScrolled with non-zero dy after idle calls scrollStart. For
                // example, dy values 0, 5, 8 call it once, at 5.
                if (dy != 0 && isFirstScroll) {
                    isFirstScroll = false
                    homeScrollListener?.scrollStart()
                }
            }
        })

    }

    /**
     * point replaces the literal placeholders in the url with the current time in milliseconds.
     * For example, 12345 fills ${timestamp} with "12345" and ${postid} with "12345abc". The GET is
     * queued and both callbacks ignore the outcome.
     */
    private fun point(url: String?) {
        //--- 上报逻辑 ---
        if (url.isNullOrEmpty()) return
        val timeStamp = System.currentTimeMillis().toString()
        val urlNew =
            url.replace("\${timestamp}", timeStamp).replace("\${postid}", timeStamp + "abc")
        RequestAgent.getRetrofit().create(UrlPath.SingleUrl::class.java)
            .get(urlNew).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
        //--- 上报逻辑 ---
    }

    private var page = 1
    private val mAdapter by lazy { MeituanAdapter() }
    /**
     * The client is created lazily on first use, which is setLocationParam during initData.
     */
    private val mLocationClient: AMapLocationClient by lazy {
        AMapLocationClient(this.context)
    }
    private val mLocationOption: AMapLocationClientOption by lazy {
        AMapLocationClientOption()
    }

    override fun lazyLoad() {
        // page is reset before the permission branch, so a request from either path treats its
        // result as page one.
        page = 1
        if (PermissionHelper.checkLocation()) {
            requestData()
        } else {
            //动态权限申请
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        }
    }

    /**
     * 动态权限申请
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // isSuccess ends up holding the value of whichever entry the loop visits last in the
            // result map.
            var isSuccess = false
            for (granted in it.values) {
                isSuccess = granted
            }
            if (isSuccess)
                requestData()
            else {
                // When permission is denied, load-more is closed and the no-net view shows the
                // permission layout with its settings retry.
                refreshLayout?.finishLoadMoreWithNoMoreData()
                multiView?.showNoNetView()
            }
        }

    private fun requestData() {
        if (NetUtils.isNetworkAvailable(mActivity)) {
            // The loading view covers the wait for the location fix, and the list request is sent
            // from the fix callback.
            multiView?.showLoadingView()
            startLocation()
        } else
            handleFailed(refreshLayout, multiView, page)
    }

    var isOpenSetting = false
    override fun reLoad() {
        super.reLoad()
        // The flag is set only by the settings retry and is cleared at once, so each trip to
        // settings triggers at most one retry here. If permission is still missing, nothing
        // changes.
        if (isOpenSetting) {
            isOpenSetting = false
            page = 1
            if (PermissionHelper.checkLocation()) {
                requestData()
            }
        }
    }

    var homeScrollListener: HomeScrollListener? = null
    private var isFirstScroll = true

    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only REFRESH_HOME_FRAGMENT is handled, and it scrolls the list back to the top.
        when (event.mCode) {
            Constants.REFRESH_HOME_FRAGMENT -> {
                recyclerView?.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The coordinates stay 0.0 until a location fix succeeds and are then reused by every
     * load-more request.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0

    //美团第一页的pagePvId需要传给后续分页的接口
    private var pagePvId = ""

    /**
     * 设置 定位参数
     */
    private fun setLocationParam() {
        //设置定位回调监听
        mLocationClient.setLocationListener {
            LogUtils.e(it)
            // The page-one request sends no pagePvId, because the server returns a fresh one that
            // the observer stores.
            if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                mLatitude = it.latitude
                mLongitude = it.longitude
                viewModel.getBusinessList(mLatitude, mLongitude)
                ClickRecordUtil.meituanPoint("show")
            } else {
                handleFailed(refreshLayout, multiView, page)
            }
            //定位完成的回调 停止定位
            mLocationClient.stopLocation()
        }

        //单次定位
        mLocationOption.isOnceLocation = true
        //设置是否等待wifi刷新
        mLocationOption.isOnceLocationLatest = true
        //默认连续定位 切最低时间间隔为1秒
        mLocationOption.interval = 1000

        //关闭WIFI扫描优化功能
        mLocationOption.isWifiScan = false
        //设置请求超时时间为20秒
        mLocationOption.setHttpTimeOut(20000)
        //定位模式：Hight_Accuracy-高精度，Device_Sensors-仅设备，Battery_Saving-低功耗
        mLocationOption.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
    }

    /**
     * 开始定位。
     */
    private fun startLocation() {
        // The options and listener must already be set by setLocationParam in initData. Each fix
        // stops the client in its callback, so every call here yields one result.
        mLocationClient.startLocation()
    }

    /**
     * Unregistering from EventBus and destroying the location client here keeps callbacks from
     * reaching a destroyed fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        mLocationClient.onDestroy()
        super.onDestroy()
    }

    /**
     * viewModels() scopes the view model to this fragment, so its listData survives configuration
     * changes along with it.
     */
    private val viewModel: MeituanViewModel by viewModels()
}
