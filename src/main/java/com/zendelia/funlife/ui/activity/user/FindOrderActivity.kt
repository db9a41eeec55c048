/*
 * Lets the user enter an order number and ask FindOrderPresenter for a red packet on it.
 * showRedPocket shows the packet in a RedPacketDialog. Opening the packet asks the presenter to
 * find the order, and openRedPocket passes that answer back into the same dialog. The dialog can
 * also lead to the earnings screen, a web upgrade page or a banner jump. The activity listens on
 * EventBus and repeats the last request when a message with code 10018 arrives. It registers in
 * initData and unregisters in onDestroy, so the two calls must stay paired.
 */
package com.zendelia.funlife.ui.activity.user

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.RebatePackDataBean
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.ActivityFindOrderBinding
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.contract.FindOrderContract
import com.zendelia.funlife.ui.presenter.FindOrderPresenter
import com.zendelia.funlife.ui.widget.dialog.RedPacketDialog
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.jdsdk.KeplerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 找回订单
 */
class FindOrderActivity : BaseMvpActivity<FindOrderContract.FindOrderView?,
        FindOrderPresenter?>(), FindOrderContract.FindOrderView {

    private val binding: ActivityFindOrderBinding by ActivityViewBinding(ActivityFindOrderBinding::class.java, this)
    /**
     * Holds the last order number that was requested. After a reply it is replaced by the orderId
     * the server returned, so an EventBus retry uses that id.
     */
    private var orderNo: String? = null
    /**
     * Holds the one dialog that is currently shown. A new packet cancels the old dialog before
     * making a new one, so dialogs never stack.
     */
    private var redPacketDialog: RedPacketDialog? = null
    override fun createPresenter(): FindOrderPresenter? {
        return FindOrderPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_order
    }

    override fun initData() {
        // 注册EventBus
        EventBus.getDefault().register(this)

        binding.title.tvTitle.text = "找回订单"
        // Setting flags replaces every other paint flag, anti-alias included. That is why
        // anti-alias is switched back on in the next line.
        binding.btnCopyKepler.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnCopyKepler.paint.isAntiAlias = true
        binding.btnCopyAlibc.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnCopyAlibc.paint.isAntiAlias = true
    }

    override fun initListener() {
        binding.title.btnBack.setOnClickListener { finish() }
        binding.btnCopyKepler.setOnClickListener {
            // Opens the order list page through KeplerUtils, so the user can find and copy an
            // order number there.
            KeplerUtils.instance.openAppByUrl(
                this,
                "https://wqs.jd.com/order/orderlist_merge.shtml?tab=1&ptag=7155.1.11&sceneval=2"
            )
        }

        binding.btnFindOrder.setOnClickListener {
            // The input is trimmed first, so input made only of spaces counts as empty and is
            // rejected with a toast.
            if (StringUtils.isEmpty(binding.edtOrderNumber.text.toString().trim())) {
                ToastUtils.shortToast("订单号不能为空")
            } else {
                orderNo = binding.edtOrderNumber.text.toString().trim()
                mPresenter?.requestRedPocket(orderNo)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        // Only this event code triggers a retry, and only after an order number has been stored.
        // Before any request, the event does nothing.
        if (event.mCode == 10018) {
            if (!StringUtils.isEmpty(orderNo)) {
                mPresenter?.requestRedPocket(orderNo)
            }
        }
    }

    override fun showRedPocket(packData: RebatePackDataBean?) {
        if (packData != null) {
            try {
                orderNo = packData.orderId
                redPacketDialog?.cancel()
                redPacketDialog = RedPacketDialog(mContext)
                redPacketDialog!!.setOnOpenClickListener {
                    // Opening the packet sends a find-order request for the orderId the server
                    // returned. openRedPocket then passes the result into this dialog.
                    mPresenter?.requestFindOrder(packData.orderId)
                }
                redPacketDialog!!.setOnCheckClickListener {
                    val bundle = Bundle()
                    // The earnings screen receives earningType 1 in its extras.
                    bundle.putInt("earningType", 1)
                    val intent = Intent(
                        this@FindOrderActivity,
                        MyEarningsActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivityForResult(intent, -1)
                    redPacketDialog?.cancel()
                }
                redPacketDialog!!.setOnUpgradeClickListener {
                    val intent = Intent(
                        this@FindOrderActivity,
                        NonVipWebActivity::class.java
                    )
                    startActivityForResult(intent, -1)
                    redPacketDialog?.cancel()
                }
                redPacketDialog!!.setOnBannerClickListener { dataBean -> bannerJump(dataBean) }
                // Guards against showing the dialog on an activity that is already destroyed, and
                // against calling showRedPack on a dialog that is already showing.
                if (!ActivityUtil.isDestroy(this) && redPacketDialog != null && !redPacketDialog!!.isShowing) {
                    redPacketDialog!!.showRedPack(packData.normalAmount, packData.zunJueAmount, packData.isZero)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun openRedPocket(data: String?, dataBean: BannerDataBean.DataBean?) {
        // If no packet has been shown yet there is no dialog, so the reply is dropped.
        if (redPacketDialog != null) {
            redPacketDialog!!.openRedPack(data, dataBean)
        }
    }
}
