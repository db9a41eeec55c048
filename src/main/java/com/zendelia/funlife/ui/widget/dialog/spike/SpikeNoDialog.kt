/*
 * Shows a non-cancelable result dialog built from a GrabUserListDataBean. When toAppointed has
 * entries, ll_one shows one goods item at a time, and the previous and next arrows step through
 * them with wrap-around using the shared position index. The book button passes the displayed item
 * to accClick. When toAppointed is empty, ll_two is shown and a banner list is fetched from the
 * network. Two recycler views each get up to three seckill user records, and two tip texts appear
 * only when there are at least three records.
 */
package com.zendelia.funlife.ui.widget.dialog.spike

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.SpikeUserAdapter
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GrabUserListDataBean
import com.zendelia.funlife.bean.ToAppointed
import com.zendelia.funlife.bean.UserSeckillRecordVo
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.dialog.BaseDialogFragment
import com.zendelia.funlife.ui.widget.marqueeview.IWinNotice
import com.zendelia.funlife.ui.widget.marqueeview.MarqueeAdapter
import com.zendelia.funlife.ui.widget.marqueeview.MarqueeView
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.MyCallBack
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

class SpikeNoDialog(
    private val data: GrabUserListDataBean? = null,
    private val accClick: ((ToAppointed?) -> Unit)? = null,
    private val bannerClick: ((BannerDataBean.DataBean) -> Unit)? = null,
) : BaseDialogFragment() {

    /**
     * Index into data.toAppointed for the goods item on display. The arrows change it, and
     * setGoodsData and the book button read it.
     */
    var position = 0

    override fun getLayoutResource(): Int {
        return R.layout.dialog_no_spike
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        requireView().findViewById<TextView>(R.id.tv_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        // CollectionUtils.isEmpty treats a null list like an empty one, so missing data also
        // selects ll_two and the banner request.
        if (CollectionUtils.isEmpty(data?.toAppointed)) {
            requireView().findViewById<LinearLayout>(R.id.ll_one)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_two)?.visibility = View.VISIBLE
            getBanner()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_one)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_two)?.visibility = View.GONE
        }

        // Runs in both branches. With no goods, getOrNull yields null, so the item fields are
        // filled from null values.
        setGoodsData()
        requireView().findViewById<ImageView>(R.id.iv_pre)?.setOnClickListener {
            // Wraps backwards: from the first item, previous jumps to the last, so with 4 items
            // position 0 becomes 3.
            if (position == 0) {
                position = data?.toAppointed?.size?.minus(1) ?: 0
            } else {
                position --
            }
            setGoodsData()
        }
        requireView().findViewById<ImageView>(R.id.iv_next)?.setOnClickListener {
            // Mirrors the previous arrow: with 4 items, position 3 wraps to 0; otherwise the index
            // grows by one.
            if (position == (data?.toAppointed?.size?.minus(1) ?: 0)) {
                position = 0
            } else {
                position ++
            }
            setGoodsData()
        }
        requireView().findViewById<TextView>(R.id.tv_book_now)?.setOnClickListener {
            // Hands the displayed item to accClick without dismissing the dialog.
            accClick?.invoke(data?.toAppointed?.get(position))
        }

        initData()
    }

    private fun initData() {
        val userList: List<UserSeckillRecordVo>? = data?.userSeckillRecordVos
        if (userList?.isNotEmpty() == true) {
            // subList is a view over the first min(size, 3) entries, so 5 records give indices
            // 0..2, and both adapters share that same list.
            val records = userList.subList(0, userList.size.coerceAtMost(3))
            val adapter1 = SpikeUserAdapter(records)
            val adapter2 = SpikeUserAdapter(records)
            requireView().findViewById<RecyclerView>(R.id.rv_user_one).adapter = adapter1
            requireView().findViewById<RecyclerView>(R.id.rv_user_two).adapter = adapter2
        }
        // Elvis binds tighter than the comparison here, so a null list counts as size 0 and both
        // tips stay hidden unless at least three records exist.
        requireView().findViewById<TextView>(R.id.tv_spike_user_tips).visibility = if (userList?.size ?: 0 < 3) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_spike_user_tips2).visibility = if (userList?.size ?: 0 < 3) View.GONE else View.VISIBLE
    }

    // 获取banner图
    private fun getBanner() {
        // Requests banners for the code seckill_banner_result. onFail is empty, so a failed
        // request leaves the banner unconfigured.
        RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
            .getBannerByCode("seckill_banner_result")
            .enqueue(object : MyCallBack<List<BannerDataBean.DataBean>>() {
                override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                    // The response can arrive after the dialog's view is gone, and a null view
                    // skips all UI work.
                    view?.let { view ->
                        val bannerImgList: MutableList<String?> = ArrayList()
                        response?.forEach {
                            bannerImgList.add(it.coverPic)
                        }
                        val banner = view.findViewById<Banner<String?, ImageAdapter>>(R.id.spike_banner)
                        banner?.let {
                            it.setAdapter(ImageAdapter(view.context, bannerImgList))
                            it.setIndicator(RectangleIndicator(view.context))
                            // Turns off nested scrolling on the first child of the banner's
                            // ViewPager2 so it does not join nested scrolling inside the dialog
                            // layout.
                            it.viewPager2?.getChildAt(0)?.isNestedScrollingEnabled = false
                            it.setIndicatorSelectedWidth(BannerUtils.dp2px(13f))
                            it.setIndicatorNormalWidth(BannerUtils.dp2px(6f))
                            it.setIndicatorHeight(BannerUtils.dp2px(4f))
                            it.setIndicatorRadius(BannerUtils.dp2px(2f))
                            it.setIndicatorNormalColor(Color.parseColor("#DDDDDD"))
                            it.setIndicatorSelectedColor(Color.parseColor("#FF3C14"))
                            it.setIntercept(false)
                        }
                        // Each click index maps back to the response entry whose coverPic was
                        // added at that index, so images and callback data line up. start() runs
                        // only when the banner was found.
                        banner?.setOnBannerListener { _, index ->
                            response?.get(index)?.let { bannerClick?.invoke(it) }
                        }
                            ?.start()
                    }
                }

                override fun onFail(code: Int, message: String?, errorData: String?) {

                }

            })
    }

    /**
     * Loads the image for the item at position through Glide, tied to this fragment, then fills
     * the name, price and time texts.
     */
    private fun setGoodsData() {
        val goodsBean = data?.toAppointed?.getOrNull(position)
        ImageLoader.loadImage(
            Glide.with(this),
            goodsBean?.img,
            requireView().findViewById<ShapeableImageView>(R.id.img_spike_goods)
        )
        requireView().findViewById<TextView>(R.id.tv_goods_name)?.text = goodsBean?.goodsName
        requireView().findViewById<TextView>(R.id.tv_spike_price)?.text = goodsBean?.seckillPrice
        requireView().findViewById<TextView>(R.id.tv_time)?.text =
            "${goodsBean?.seckillTime}开抢"
    }

    /**
     * Reuses the marquee RecyclerView's existing adapter if one is set; only a newly created
     * MarqueeAdapter turns on uniform mode and is attached. Data is applied only when the adapter
     * is a MarqueeAdapter, and then that adapter is given to the marquee and scrolling starts.
     */
    private fun setWinNotice(marqueeView: MarqueeView?, winData: List<IWinNotice>?) {
        var recyclerViewChild = marqueeView?.recyclerView
        var adapter = recyclerViewChild?.adapter ?: run {
            MarqueeAdapter().apply {
                marqueeView?.setUniform(true)
                recyclerViewChild?.adapter = this
            }
        }
        (adapter as? MarqueeAdapter)?.setData(winData)
        marqueeView?.adapter = adapter
        marqueeView?.startScroll()
    }



}
