/*
 * Lists goods for one coupon ten at a time, filled by refresh and load-more through a shared page
 * counter. On an item child click it shows a waiting dialog and, a second later, asks the server
 * for that item's link. A link of "no" starts member authorisation, and any other non-empty link
 * is opened and reveals the find-order button.
 */
package com.zendelia.funlife.ui.activity.phonebill

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.PhoneBillListAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.PhoneBillGoodsBean
import com.zendelia.funlife.databinding.ActivityPhoneBillListBinding
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.user.FindOrderActivity
import com.zendelia.funlife.ui.widget.dialog.DetailJumpDialog2
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.alibc.AlibcFlagshipUtils
import com.zendelia.funlife.utils.ext.showToast
import com.zendelia.funlife.utils.handleSuccessResult

class PhoneBillListActivity : BaseActivity() {
    private val binding by ActivityViewBinding(ActivityPhoneBillListBinding::class.java, this)
    /**
     * Shared by refresh, which resets it to 1, and load-more, which increments it. Each request
     * carries the value it had at call time.
     */
    private var page = 1
    private val adapter by lazy { PhoneBillListAdapter() }
    /**
     * Holds the dialog last shown so later calls can dismiss it. It stays null until the first
     * item click.
     */
    private var jumpDialog2: DetailJumpDialog2? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_phone_bill_list
    }

    override fun initData() {
        binding.include.tvTitle.text = "\u5546\u54c1\u5217\u8868"
        binding.include.btnBack.setOnClickListener {
            finish()
        }
        binding.rvGoodsList.adapter = adapter
        binding.multiView.showLoadingView()
        // The first load uses the initial page, 1, so both callbacks treat it as the first page.
        getGoodsList(page)
    }

    /**
     * The parameter shadows the field, so the callbacks check the page this request asked for, not
     * one changed later by a refresh or load-more.
     */
    private fun getGoodsList(page: Int) {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java).getPhoneBillGoodsList(ArrayMap<String, Any?>().apply {
            put("pageNumber", page)
            put("pageSize", 10)
            put("couponId", couponId)
        }).enqueue(object : MyCallBack<List<PhoneBillGoodsBean>>() {
            override fun onSuccess(response: List<PhoneBillGoodsBean>?) {
                // A null body is passed on as an empty list.
                handleSuccessResult(
                    (page == 1), adapter, binding.refreshLayout, (response ?: arrayListOf()), binding.multiView
                )
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                // Both refresh and load-more are ended, since either one may have started this
                // request.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                binding.refreshLayout.finishRefresh()
                // A failed first page shows the error view. A failed later page keeps the items
                // already shown and only toasts the message.
                if (page == 1) {
                    binding.multiView.showErrorView()
                } else {
                    message.showToast()
                }
            }
        })
    }

    override fun initListener() {
        binding.btnFindOrder.setOnClickListener {
            // A negative request code returns no result, so this acts like a plain start.
            startActivityForResult(Intent(this, FindOrderActivity::class.java), -1, null)
        }
        val refreshLayout = binding.refreshLayout
        refreshLayout.setOnRefreshListener {
            this.page = 1
            getGoodsList(this.page)
        }
        refreshLayout.setOnLoadMoreListener {
            this.page++
            getGoodsList(this.page)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as? PhoneBillGoodsBean

            // The request is delayed by 1000 ms, so the dialog is up for at least a second before
            // it is sent.
            showCpsJumpDialog()

            Handler(Looper.getMainLooper()).postDelayed({
                requestCouponGoodsLink(data)
            }, 1000)
        }
    }

    private fun showCpsJumpDialog() {
        // Dismissing the earlier dialog first means this screen shows at most one dialog.
        dismissCpsJumpDialog()
        jumpDialog2 = DetailJumpDialog2(0)
        jumpDialog2?.show(supportFragmentManager, "");
    }

    private fun dismissCpsJumpDialog() {
        jumpDialog2?.dismiss()
    }

    private fun requestCouponGoodsLink(data: PhoneBillGoodsBean?) {
        RequestAgent.getRetrofit().create(UrlPath.Mine::class.java)
            .getCouponGoodsLink(data?.itemId.toString(), data?.couponId.toString())
            .enqueue(object : MyCallBack<String>() {
                override fun onSuccess(response: String?) {
                    // Null and empty responses both take this branch.
                    if (TextUtils.isEmpty(response)) {
                        "\u5730\u5740\u4e3a\u7a7a".showToast()
                        dismissCpsJumpDialog()
                        return
                    }
                    // "no" is checked before any use as a URL, so it is never opened as a link.
                    if ("no" == response) {
                        dismissCpsJumpDialog()
                        AlibcFlagshipUtils.getInstance().memberAuth(this@PhoneBillListActivity, "");
                    } else {
                        AlibcFlagshipUtils.getInstance()
                            .openAlibcByUrl(this@PhoneBillListActivity, response)
                        // The button appears only after a link has been opened. The dialog is not
                        // dismissed in this branch.
                        binding.btnFindOrder.visibility = View.VISIBLE
                    }
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {
                    dismissCpsJumpDialog()
                    message.showToast()
                }
            })
    }

    companion object {
        /**
         * The id is handed over as an Intent extra, so each screen, also a restored one, reads its
         * own; a null id is sent as 0.
         */
        fun start(couponId: Int?) {
            ActivityUtils.startActivity(Bundle().apply { putInt("couponId", couponId ?: 0) }, PhoneBillListActivity::class.java)
        }
    }

    /**
     * Being lazy, it is first read in getGoodsList. It uses the key and default 0 that start
     * writes, so a null id and a missing extra both give 0.
     */
    private val couponId by lazy { getBundleValueInt("couponId", 0) }
}
