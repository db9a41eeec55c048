/*
 * Shows a swipeable preview of image URLs handed over by start, opening on a given index. initData
 * reads the extras, fits a ViewPager with ImageAdapter2, then keeps an "n/total" text and a
 * standalone RectangleIndicator in step with the selected page. That update runs once by hand for
 * the opening page and afterwards from the page listener. The indicator's size and look are set
 * last, then its view is laid out again so they take effect.
 */
package com.zendelia.funlife.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.ui.fragment.FragmentImage
import com.zendelia.funlife.ui.widget.view.ImageAdapter2
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

class ImagePreviewActivity : BaseActivity() {
    /**
     * Four FragmentImage instances are made in initData however many URLs arrive.
     */
    private val fragments = mutableListOf<FragmentImage>()
    private var imgs : List<String>? = null
    private var index = 0

    override fun getLayoutId(): Int {
        return com.zendelia.funlife.R.layout.activity_imagepreview
    }

    override fun initData() {
        findViewById<ImageView>(R.id.act_imagepreview_back)?.setOnNotMultiClickListener {
            finish()
        }
        // The list may be null if the extra is absent; the counter then reads "n/0" and the
        // indicator size becomes 0.
        imgs = intent.getStringArrayListExtra(IMG_ARRAY)
        index = intent.getIntExtra(INDEX,0)
        for (i in 0 until 4){
            fragments.add(FragmentImage(this))
        }
        val adapter = ImageAdapter2(this, fragments, imgs)
        findViewById<ViewPager>(R.id.act_imagepreview_vp)?.adapter = adapter
        // Set after the adapter is attached, so the pager has pages to move to.
        findViewById<ViewPager>(R.id.act_imagepreview_vp)?.currentItem = index
        // Displayed as one-based, e.g. index 2 with five images gives "3/5".
        val text = "${index+1}/${imgs?.size ?: 0}"
        findViewById<TextView>(R.id.act_imagepreview_index)?.text = text
        // The listener below is added after the start page is set, so it never sees that page; the
        // indicator is moved here instead.
        findViewById<RectangleIndicator>(R.id.act_imagepreview_indicator)?.onPageSelected(index)
        findViewById<ViewPager>(R.id.act_imagepreview_vp)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Same one-based format as the opening text, rebuilt on each page change.
                val text = "${position+1}/${imgs?.size ?: 0}"
                findViewById<TextView>(R.id.act_imagepreview_index)?.text = text
                findViewById<RectangleIndicator>(R.id.act_imagepreview_indicator)?.onPageSelected(position)
            }
        })
        findViewById<RectangleIndicator>(R.id.act_imagepreview_indicator)?.let { indicator ->
            indicator.indicatorConfig?.apply {
                selectedWidth = BannerUtils.dp2px(6f)
                normalWidth = BannerUtils.dp2px(6f)
                height = BannerUtils.dp2px(6f)
                radius = BannerUtils.dp2px(6f)
                normalColor = ContextCompat.getColor(this@ImagePreviewActivity,R.color.white_40)
                selectedColor = ContextCompat.getColor(this@ImagePreviewActivity,R.color.white)
                margins = IndicatorConfig.Margins(
                    0,
                    0,
                    0,
                    BannerUtils.dp2px(10f)
                )
                indicatorSize = imgs?.size ?: 0
                // Not tied to a banner, so the count comes from indicatorSize and the position
                // only from the onPageSelected calls above.
                isAttachToBanner = false
            }
            // Relayout so the new size, shape and count show at once.
            indicator.indicatorView.requestLayout()
        }
    }

    override fun initListener() {

    }

    companion object{
        private const val INDEX = "index"
        private const val IMG_ARRAY = "imgArray"
        /**
         * The extra keys are private, so this is the way to build an intent that initData can
         * read.
         */
        fun start(context: Context, index : Int, imgArray: ArrayList<String>){
            val intent = Intent()
            intent.apply {
                putExtra(INDEX,index)
                putStringArrayListExtra(IMG_ARRAY,imgArray)
                setClass(context,ImagePreviewActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
