/*
 * Shows a shareable product card built from data that start() stores in the companion before
 * launching the screen, so start() must run before initData() reads it. setShareImgData() fills in
 * the title, prices and either a coupon or a sales block, builds a QR image on a worker thread
 * from a link chosen by goodsSource, and fills a banner picker whose selection also drives the
 * large product image. The buttons then capture the ll_share_img view as an image file and either
 * just save it or pass that file to the WeChat share helper.
 */
package com.zendelia.funlife.ui.activity.goods

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoodsShareTextBean
import com.zendelia.funlife.bean.ShareImgSelectBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.utils.BitmapUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.ImgDownloadUtils
import com.zendelia.funlife.utils.ShareUtils
import com.zendelia.funlife.utils.ext.dp
import com.zendelia.funlife.utils.ext.showToast
import java.io.File
import kotlin.concurrent.thread

class GoodsShareActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_goods_share

    override fun initData() {
        setMyTitle("分享赚钱")
        backActivity()
        // Switches off the application's clip-check flag when this screen sets itself up.
        BaseApplication.getInstance().setCanCheckClip(false)
        setShareImgData()
    }

    /**
     * Reads every value from the companion's shareData, so a null shareData leaves text unset or
     * as "null" and the banner list empty, without a crash.
     */
    private fun setShareImgData() {
        findViewById<TextView>(R.id.tv_name)?.text = shareData?.goodsTitle
        if (CollectionUtils.isNotEmpty(shareData?.banners)) {
            loadRoundImage(0)
        }

        var sourceName = ""
        var shareUrl = ""
        // Source codes 0 and 1 build the link from the H5 base URL plus shareUrl, 2 and 3 use
        // linkUrl as it is (empty if null), and any other code leaves both the source name and the
        // link empty.
        when (shareData?.goodsSource) {
            0 -> {
                sourceName = "淘宝"
                shareUrl = "${UrlPath.BASEURL_H5}${shareData?.shareUrl}"
            }
            1 -> {
                sourceName = "天猫"
                shareUrl = "${UrlPath.BASEURL_H5}${shareData?.shareUrl}"
            }
            2 ->{
                sourceName = "京东"
                shareUrl = shareData?.linkUrl?:""
            }
            3 ->{
                sourceName = "拼多多"
                shareUrl = shareData?.linkUrl?:""
            }
        }
        findViewById<TextView>(R.id.tv_price)?.text = "¥${shareData?.originalPrice}  ${sourceName}参考价"
        // A null, empty or "0" finalPrice falls back to originalPrice, so the large price is never
        // shown as zero.
        if (shareData?.finalPrice.isNullOrEmpty() || shareData?.finalPrice == "0") {
            findViewById<TextView>(R.id.tv_coupon_price)?.text = "¥${shareData?.originalPrice}"
        } else {
            findViewById<TextView>(R.id.tv_coupon_price)?.text = "¥${shareData?.finalPrice}"
        }

        if (shareData?.couponInfo == null) {
            findViewById<LinearLayout>(R.id.ll_coupon)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_sales)?.visibility = View.VISIBLE
            // A null volume counts as 0; for example 12345 gives 1.2345 and then "1.2万+", while
            // 9999 stays "9999".
            val sales = shareData?.volume ?: 0
            var salesStr = ""
            if (sales >= 10000) {
                val tmpSales = String.format("%.1f", (sales / 10000f))
                salesStr = "${tmpSales}万+"
            } else {
                salesStr = sales.toString()
            }
            findViewById<TextView>(R.id.tv_sales)?.text = "已售\n$salesStr"

        } else {
            findViewById<LinearLayout>(R.id.ll_coupon)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_sales)?.visibility = View.GONE

            findViewById<TextView>(R.id.tv_coupons)?.text = shareData?.couponInfo?.amount?.toString()
        }

        //生成二维码
        thread {
            // The QR image is saved as a square whose side is three times 100 dp in pixels.
            val imgH = 100.dp*3//高
            val imgW = imgH//宽
            BitmapUtils.getBitmap(this,shareUrl)?.let {
                //优化图片边线,不优化识别不了
                val scale: Float = 1300f / it.width
                val bm = BitmapUtils.small(it, scale)
                BitmapUtils.saveBitmap(this,imgW,imgH.toFloat(),Bitmap.CompressFormat.JPEG,bm){ imgPath ->
                    findViewById<ImageView>(R.id.iv_code)?.let { iv ->
                        ImageLoader.loadImage(Glide.with(this), imgPath,iv)
                    }
                }
            }
        }

        // One entry per banner, in banner order, so a list position is also a banner index for
        // loadRoundImage().
        val shareList = arrayListOf<ShareImgSelectBean>()
        shareData?.banners?.forEach {
            shareList.add(ShareImgSelectBean(false, it))
        }
        if (CollectionUtils.isNotEmpty(shareList)) {
            // The first banner starts out selected, matching the loadRoundImage(0) call above.
            shareList[0].select = true
        }
        val shareAdapter =
            object : BaseQuickAdapter<ShareImgSelectBean, BaseViewHolder>(
                R.layout.item_share_img,
                shareList
            ) {
                override fun convert(helper: BaseViewHolder, item: ShareImgSelectBean?) {
                    val imgView = helper.getView<ShapeableImageView>(R.id.iv_img)
                    ImageLoader.loadImage(Glide.with(this@GoodsShareActivity), item?.img, imgView)
                    val flag = helper.getView<View>(R.id.iv_select)
                    flag.visibility = if (item?.select == true) View.VISIBLE else View.GONE
                    // A selected item gets a 2 dp stroke and a visible check mark, and the others
                    // get neither.
                    imgView.setStrokeWidthResource(if (item?.select == true) R.dimen.dp_2 else R.dimen.dp_0)
                }
            }
        val rvShare = findViewById<RecyclerView>(R.id.rv_share)
        rvShare?.adapter = shareAdapter
        // After a click, only the clicked item is marked as selected; the whole list is then
        // redrawn and the large image switches to that banner.
        shareAdapter.setOnItemClickListener { adapter, view, position ->
            for (index in 0 until shareList.size) {
                (adapter.getItem(index) as ShareImgSelectBean).select = index == position
            }
            adapter.notifyDataSetChanged()
            loadRoundImage(position)

            // 滚动到选中的图片
            findViewById<RecyclerView>(R.id.rv_share)?.apply {
                layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), position)
            }
        }
    }

    /**
     * Assumes banners holds an element at this position; both callers pass either 0 after a
     * non-empty check or a position from the list built from banners.
     */
    private fun loadRoundImage(position: Int) {
        ImageLoader.loadImageWithTransform(
            Glide.with(this), shareData?.banners?.get(position),
            findViewById(R.id.iv_goods), RoundedCorners(8.dp)
        )
    }

    /**
     * Each share button records a click event under its own name together with the source passed
     * to start().
     */
    override fun initListener() {
        findViewById<TextView>(R.id.btn_save_code)?.setOnClickListener {
            saveAndShare(true)
            ClickRecordUtil.shareRecord("SAVE_IMG", source)
        }

        findViewById<TextView>(R.id.btn_share_wx)?.setOnClickListener {
            saveAndShare(false)
            ClickRecordUtil.shareRecord("SHARE_WECHAT", source)
        }
        findViewById<TextView>(R.id.btn_share_friend)?.setOnClickListener {
            saveAndShare(false, true)
            ClickRecordUtil.shareRecord("SHARE_FRIEND", source)
        }
        findViewById<LinearLayout>(R.id.ll_bg)?.setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_share_img)?.setOnClickListener {

        }
    }

    /**
     * Whatever the button, the current look of ll_share_img, including the chosen banner and the
     * QR image, is captured and written to a file first; an empty path counts as a failed save.
     */
    private fun saveAndShare(onlySave: Boolean, isFriend: Boolean = false) {

        //截屏分享
        val filePath = ImgDownloadUtils.saveBitmap(
            ImgDownloadUtils.getViewBp(findViewById(R.id.ll_share_img))
        )
        if (filePath.isNotEmpty()) {
            if (onlySave) {
                showToast("保存成功")
            } else {
                //调起微信分享
                val wxInstall = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled
                // Returns before any share call if WeChat is not installed, though the image file
                // has already been written.
                if (!wxInstall) {
                    showToast("未安装微信")
                    return
                }
                // isFriend picks SHARE_MEDIA.WEIXIN_CIRCLE; otherwise the helper's two-argument
                // call decides the target.
                if (isFriend) {
                    ShareUtils.getInstance()
                        .shareImageToWeChat(this, File(filePath), SHARE_MEDIA.WEIXIN_CIRCLE)
                } else {
                    ShareUtils.getInstance().shareImageToWeChat(this, File(filePath))
                }
            }
        } else {
            showToast("保存失败")
        }
    }

    companion object {
        /**
         * Static fields outlive this activity, so a later start() replaces what an open screen
         * would read if it set itself up again.
         */
        private var shareData: GoodsShareTextBean? = null
        private var source: Int = 0
        fun start(shareData: GoodsShareTextBean?, source: Int?) {
            // A null source is stored as 0.
            this.source = source ?: 0
            this.shareData = shareData
            ActivityUtils.startActivity(GoodsShareActivity::class.java)
        }
    }
}
