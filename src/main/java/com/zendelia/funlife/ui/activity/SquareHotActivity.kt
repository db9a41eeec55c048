/*
 * Lists showcase posts in a pull-to-refresh, load-more list driven by SquareHotPresenter, and
 * starts a payment request when a child view of an item is tapped. The presenter answers through
 * setNewData and setMoreData, which fill the adapter and switch the status view. Payment results
 * come back through setPayUrl and checkPayStatus. squareData and payType carry the tapped item and
 * the chosen pay method from the request into those callbacks, so both are set before getPayUrl is
 * called. A usable pay URL opens WebContentActivity with JSON extras, sends Constants.close and
 * closes this screen.
 */
package com.zendelia.funlife.ui.activity

import android.content.Intent

import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.SquareHotAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.SquareHot
import com.zendelia.funlife.bean.onepay.CurrentGoodsBean
import com.zendelia.funlife.bean.onepay.PayUrlBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.databinding.ActivityListBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.web.WebContentActivity
import com.zendelia.funlife.ui.contract.SquareHotContract.AbsSquareHotPresenter
import com.zendelia.funlife.ui.contract.SquareHotContract.ISquareHotView
import com.zendelia.funlife.ui.presenter.SquareHotPresenter
import com.zendelia.funlife.ui.widget.dialog.OnePayInterceptDialog
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.getTodayCompact
import com.zendelia.funlife.utils.ext.showToast

class SquareHotActivity : BaseMvpActivity<ISquareHotView, AbsSquareHotPresenter>(),ISquareHotView {
    /**
     * Holds the last tapped item; the callbacks read its goodsId after the network round trip.
     */
    var squareData : SquareHot? = null
    private val binding: ActivityListBinding by ActivityViewBinding(ActivityListBinding::class.java, this)
    private val adapter: SquareHotAdapter by lazy { SquareHotAdapter() }
    /**
     * Reset to 1 on each tap; the intercept dialog can replace it before a retry.
     */
    var payType = 1

    override fun createPresenter(): SquareHotPresenter {
        return SquareHotPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initData() {
        binding.includeBar.btnBack.setOnClickListener {
            finish()
        }
        binding.includeBar.tvTitle.text = "晒单广场"
        val refreshLayout = binding.includeList.refreshLayout
        refreshLayout.setOnRefreshListener {
            // Clears an earlier no-more-data state so load-more works again after a refresh.
            refreshLayout.resetNoMoreData()
            mPresenter?.getNewData()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter?.getMoreData()
        }
        binding.includeList.multiView.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener {
                    // Retry goes through initDataList so the loading view shows again before the
                    // request.
                    initDataList()
                }
                .showNoNetRetry(true)
                .setOnNoNetRetryClickListener {
                    initDataList()
                }
                .build()
        )
        binding.includeList.recyclerView.adapter = adapter
        initDataList()
        ClickRecordUtil.postSquareEvent("presetPub")
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as SquareHot?
            squareData = data
            // Items whose flag is true are ignored: no loading window and no request.
            if (data?.flag == true) return@setOnItemChildClickListener
            // Dismissed at the start of setPayUrl.
            loadingWindow?.show()
            payType = 1
            mPresenter?.getPayUrl(squareData,payType)
        }
    }

    private fun initDataList(){
        binding.includeList.multiView.showLoadingView()
        mPresenter?.getNewData()
    }

    override fun setNewData(data: ArrayList<SquareHot>?, isSuccess: Boolean) {
        // The refresh ends on success and on failure; the adapter then gets the data even if it is
        // null.
        binding.includeList.refreshLayout.finishRefresh()
        if(!isSuccess){
            binding.includeList.multiView.showErrorView()
        }else{
            // A successful but null or empty result shows the empty view, and retry is off for it.
            if(data == null || data.isEmpty()){
                binding.includeList.multiView.showEmptyView()
            }else{
                binding.includeList.multiView.showContentView()
            }
        }
        adapter.setNewData(data)
    }

    override fun setMoreData(data: ArrayList<SquareHot>?, isSuccess: Boolean) {
        if(isSuccess){
            // An empty page marks the end, so load-more stops until the next refresh.
            if(data == null || data.isEmpty()){
                binding.includeList.refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                binding.includeList.refreshLayout.finishLoadMore()
            }
        }else{
            binding.includeList.refreshLayout.finishLoadMore()
        }
        binding.includeList.refreshLayout.finishLoadMore()
        // Null becomes an empty list so addData always gets a list.
        adapter.addData(data ?: ArrayList())
    }

    override fun setPayUrl(payBean: PayUrlBean?) {
        loadingWindow?.dismiss()
        // Type 3 or a missing URL only shows a toast; the loading window is already gone.
        if(payBean?.type == 3 || payBean?.payUrl == null){
            showToast("您已支付，请看视频获取更多抽奖码")
            return
        }
        val goodsItem = CurrentGoodsBean().apply {
            // With no tapped item the goods id falls back to 0L.
            id = squareData?.goodsId ?: 0L
            issueNumber = getTodayCompact()
        }
        val intent = Intent(this, WebContentActivity::class.java)
        // Objects go across as JSON strings from the shared Gson instance, while payType goes as
        // an Int.
        intent.putExtra("onePayUrl",GsonFactory.getSingletonGson().toJson(payBean.payUrl));
        intent.putExtra("URL", UrlPath.ONE_PAY_URL)
        intent.putExtra("goodsItem",GsonFactory.getSingletonGson().toJson(goodsItem));
        intent.putExtra("payType",payType);
        startActivity(intent)
        // Sent before finish so other screens get the close message while this one is still alive.
        sendMessage(Constants.close)
        finish()
    }

    override fun checkPayStatus(payBean: PayUrlBean?) {
        // Only type 4 reacts; any other type or null does nothing.
        if(payBean?.type == 4){
            val dialog = OnePayInterceptDialog{
                // The dialog hands back the chosen pay type, and the request is repeated for the
                // same squareData.
                payType = it
                loadingWindow?.show()
                mPresenter?.getPayUrl(squareData,payType)
            }
            dialog.show(supportFragmentManager,"")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun checkPayStatus(){
        mPresenter?.checkPayStatus(squareData?.goodsId ?: 0L)
    }
}
