/*
 * Fetches the share text for one goods item from the server and fills this screen with its prices,
 * coupon, recommendation text, password or link, and first banner image. start packs the arguments
 * into extras, the lazy properties read them back, and getShareData sends them as a request map.
 * On success, setData stores the bean in shareData for the share-image button and then attaches
 * the click listeners. On failure, the status view shows an error whose retry runs the request
 * again. initData sets the application's canCheckClip flag to false, and finish clears the
 * clipboard before closing.
 */
package com.zendelia.funlife.ui.activity.goods

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsShareTextBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.dialog.ShareCopyDialog
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.MyCallBack
import com.zendelia.funlife.utils.ext.clearClipboard
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.activity_goods_share_text.*

class GoodsShareTextActivity: BaseActivity() {


    companion object {
        // The values are handed over as Intent extras, so each screen, also a restored one, reads
        // its own. A null shopType or goodSign is stored as 0 or "".
        fun start(source: Int?, itemId: String?, sgId: Int?, activityFlag: Int?, shopType: Int? = 0, goodSign: String? = "") {
            // A null itemId is stored as the string "0", unlike the numeric 0 used for the other
            // missing values.
            ActivityUtils.startActivity(Bundle().apply {
                putInt("source", source ?: 0); putString("itemId", itemId ?: "0"); putInt("sgId", sgId ?: 0)
                putInt("activityFlag", activityFlag ?: 0); putInt("shopType", shopType ?: 0); putString("goodSign", goodSign ?: "")
            }, GoodsShareTextActivity::class.java)
        }
    }

    private val source by lazy { getBundleValueInt("source", 0) }
    private val itemId: String? by lazy { getBundleValueString("itemId") }
    // These are declared nullable, so getShareData applies its ?: defaults again, although the
    // bundle reads already default to 0.
    private val sgId: Int? by lazy { getBundleValueInt("sgId", 0) }
    private val activityFlag: Int? by lazy { getBundleValueInt("activityFlag", 0) }
    private val shopType: Int? by lazy { getBundleValueInt("shopType", 0) }
    private val goodSign: String? by lazy { getBundleValueString("goodSign") }


    // Stays null until the first successful response and is then read by the share-image click.
    private var shareData: GoodsShareTextBean? = null
    // Holds the label and price, e.g. originalPrice 99 gives "【原价】99元" with a coupon and
    // "【抢购价】99元" without one.
    private var originPriceStr = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_share_text
    }

    override fun initData() {
        setMyTitle("分享赚钱")
        btn_back?.setOnClickListener {
            finish()
        }
        getShareData()
        // Only the error state offers retry, and it repeats the same request with the same
        // parameters.
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener { getShareData() }
                .build()
        )
        BaseApplication.getInstance().canCheckClip=false;
    }

    private fun getShareData(){
        multiView?.showLoadingView()
        val map = HashMap<String, Any>()
        map["source"] = source
        // A null itemId is sent as the Int 0 rather than a string.
        map["itemId"] = itemId?:0
        map["sgId"] = sgId?:0
        map["activityFlag"] = activityFlag?:0
        map["shopType"] = shopType?:0
        map["goodSign"] = goodSign?:""
        RequestAgent.getRetrofit().create(UrlPath.Goods::class.java).getShareText(map)
            .enqueue(object : MyCallBack<GoodsShareTextBean>(){
                override fun onSuccess(data: GoodsShareTextBean?) {
                    // The content view is shown before setData runs, so the fields are filled
                    // while visible.
                    multiView?.showContentView()
                    setData(data)
                }

                // The loading view gives way to the error view, and the server message is shown as
                // a toast.
                override fun onFail(code: Int, msg: String?, data: String?) {
                    multiView?.showErrorView()
                    msg.showToast()
                }

            })
    }

    /**
     * 如果有优惠，原价显示为原价，现价显示finalPrice
     * 如果没有优惠，原价显示为抢购价，无现价
     */
    private fun setData(data: GoodsShareTextBean?){
        shareData = data
        tv_share_money?.text = "¥ ${data?.sharePrice}"
        tv_goods_name?.text = data?.goodsTitle

        //优惠券信息
        val couponInfo = shareData?.couponInfo
        // Whether a coupon exists depends only on couponInfo being non-null, not on finalPrice.
        val hasCoupon = couponInfo != null
        originPriceStr = "【${if (hasCoupon) "原价" else "抢购价"}】${shareData?.originalPrice}元"
        tv_original_price?.text = originPriceStr

        //如果有优惠券，显示原价和现价，否则只显示原价
        val couponPrice = data?.finalPrice
        if (hasCoupon){
            // The price is shown with 元 appended, e.g. finalPrice "79" becomes "79元".
            tv_coupon_price?.text = couponPrice + "元"
        }else{
            ll_coupon?.visibility = View.GONE
        }

        //推荐理由为空，隐藏title和整个模块
        val recomText = data?.circleText
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the whole section.
        if (TextUtils.isEmpty(recomText)){
            tv_recom_title?.visibility = View.GONE
            tv_recommended_reason?.visibility = View.GONE
        }else{
            tv_recommended_reason?.text = recomText
        }

        //返利金额
        tv_order_price?.text = "再返${data?.rebatePrice}元"

        //有口令时显示口令，否则显示购买链接
        val linkUrl = data?.linkUrl ?: ""
        val simplePassword = data?.passwordSimple
        // A non-empty password takes priority over the link, and when both are empty the field is
        // cleared.
        if (simplePassword.isNullOrEmpty()){
            if (linkUrl.isEmpty()){
                tv_url?.text = ""
            }else{
                tv_url?.let {
                    // The label is drawn in dark grey and the URL in blue within a single span.
                    SpanUtils.with(it)
                        .append("购买链接：")
                        .setForegroundColor(ContextCompat.getColor(this,R.color.color_333333))
                        .append(linkUrl)
                        .setForegroundColor(ContextCompat.getColor(this,R.color.blue))
                        .create()
                }
            }
        }else{
            tv_url?.text = simplePassword
        }
        //图片
        if (CollectionUtils.isNotEmpty(data?.banners)){
            // The response can arrive after the screen is closed, and Glide.with rejects a
            // destroyed activity.
            if (!isDestroyed)
            ImageLoader.loadImage(Glide.with(this), data?.banners?.get(0), iv_img)
        }
        // Listeners are attached only after data arrives, so the share buttons act on loaded data.
        initListener()
    }

    override fun initListener() {
        tv_share_text?.setOnClickListener {
            // The click is recorded before the copy dialog opens.
            ClickRecordUtil.shareRecord("COPYWRITING", source)
            val shareCopyDialog = ShareCopyDialog()
            shareCopyDialog.setClickListener(ShareCopyClickListener(this))
            shareCopyDialog.show(supportFragmentManager, "")
        }
        tv_share_img?.setOnClickListener {
            // Passes the stored bean and the source on to the image-sharing screen.
            GoodsShareActivity.start(shareData, source)
            ClickRecordUtil.shareRecord("SHARE_IMG", source)
        }
    }

    override fun finish() {
        // Runs on every close, including the back button, so copied share text does not stay on
        // the clipboard.
        clearClipboard()
        super.finish()
    }

}
