/*
 * The confirmation screen after a withdrawal shows a title, a back-home button and a support link,
 * then asks for banners by a fixed code. Success and failure both end in setBanner, with failure
 * passing an empty list. Only a non-empty list shows the banner block and starts the carousel. A
 * banner tap maps its position back to the fetched list for bannerJump.
 */
package com.zendelia.funlife.ui.activity.user

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.MyCallBack
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class WithdrawalSucceedActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_withdrawal_succeed

    override fun initListener() {
        backActivity()
        // Closes this screen, the same as the title back action.
        findViewById<TextView>(R.id.btn_back_home)?.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        setMyTitle("提现成功")
        SpanUtils.with(findViewById<TextView>(R.id.tv_tips_content))
            .append("预计5分钟内到账，如有问题请").setForegroundColor(ContextCompat.getColor(this, R.color.color_616161))
            .append("联系客服").setClickSpan(ContextCompat.getColor(this, R.color.color_4285FD), false) {
                // A tap that AntiShakeUtils rejects as too quick after the last one is ignored.
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setClickSpan
                }
                contactKefu()
            }
            .create()

        getBanner()
    }

    /**
     * 提现成功页 banner
     */
    private fun getBanner() {
        val request = RequestAgent.getRetrofit().create(UrlPath.HomePage::class.java)
        val call = request.getBannerByCode("rapid_cash_banner")
        call.enqueue(object : MyCallBack<List<BannerDataBean.DataBean>>() {
            override fun onSuccess(response: List<BannerDataBean.DataBean>?) {
                // A null body is treated as an empty list.
                setBanner(response ?: mutableListOf())
            }

            override fun onFail(code: Int, message: String?, errorData: String?) {
                // A failure is handled like an empty result, so the banner block keeps its layout
                // visibility.
                setBanner(mutableListOf())
            }
        })
    }

    private fun setBanner(list: List<BannerDataBean.DataBean>) {
        if (list.isNotEmpty()) {
            try {
                findViewById<LinearLayout>(R.id.ll_banner)?.visibility = View.VISIBLE

                val bannerImgList: MutableList<Any?> = mutableListOf()
                // Cover pictures are added in the same order as list, so a carousel position is
                // also a valid index into list.
                list.forEach { bannerImgList.add(it.coverPic) }
                findViewById<Banner<String, ImageAdapter>>(R.id.banner_draw_success)?.let {
                    it.setAdapter(ImageAdapter(this, bannerImgList))
                    it.setIndicator(CircleIndicator(it.context))
                    // Turns off nested scrolling on the ViewPager2's first child.
                    it.viewPager2?.getChildAt(0)?.setNestedScrollingEnabled(false)
                    it.setIntercept(false)  //控制item内事件
                    it.setOnBannerListener(object : OnBannerListener<String> {
                        override fun OnBannerClick(data: String?, position: Int) {
                            // Uses the original bean at the tapped position, not the image string,
                            // so bannerJump gets the full banner data.
                            bannerJump(list[position])
                        }
                    })
                    it.start()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
