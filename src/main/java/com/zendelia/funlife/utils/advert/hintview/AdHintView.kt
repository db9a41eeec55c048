/*
 * Inflates a hint layout, writes a two-part coloured hint whose wording depends on the companion
 * `type`, and blinks that hint forever. When the companion `url` is non-empty, it also shows a
 * shaking gift image loaded from that URL. Both companion values are shared by every instance and
 * read only once, in `init`, so they must be set before the view is constructed.
 */
package com.zendelia.funlife.utils.advert.hintview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hi.dhl.binding.viewbind.ViewGroupViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.databinding.LayoutAdhintViewBinding
import com.zendelia.funlife.ui.activity.goods.GoodsDetailActivity
import com.zendelia.funlife.utils.ext.startShakeAnimation

class AdHintView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding by ViewGroupViewBinding(LayoutAdhintViewBinding::class.java, LayoutInflater.from(context))
    var show = false

    init {
        initView()
        // Set after `repeat()` is scheduled but before its first run, so the first toggle at 2 s
        // turns the hint off.
        show=true
    }

    companion object {
        /**
         * Changing this after construction does not update views already built.
         */
        var type: Int = 0
        var url: String = ""
    }

    private fun initView() {
        SpanUtils.with(binding.adhintViewHint2)
            .append("观看完整视频可" + if (type == 1000) "提升" else "获得")
            .append(getTipsText(type)).setForegroundColor(Color.parseColor("#FFF951"))
            .create()
        repeat()
        // With an empty `url`, the gift frame stays hidden and none of its setup below runs.
        binding.flGift.isVisible = url.isNotEmpty()
        if (url.isNotEmpty()) {
            SpanUtils.with(binding.tvTitle)
                .append("看完视频获抢购码，凭码")
                .append("免费拿").setForegroundColor(Color.RED)
                .create()
            // The same default gift image is used while loading and on failure.
            Glide.with(ActivityUtils.getTopActivity())
                .load(url).apply(
                    RequestOptions()
                        .placeholder(R.mipmap.ic_default_gift)
                        .error(R.mipmap.ic_default_gift)
                )
                .into(binding.ivGift)
            binding.flGift.startShakeAnimation()
        }
    }

    // Blinks the hint text by toggling its visibility every 2 seconds
    private fun repeat() {
        // Each run schedules the next one, so the blink continues with a 2000 ms period for as
        // long as the view exists.
        this.postDelayed({
            show = !show
            binding.adhintViewHint2.isVisible=show
            repeat()
        }, 2000)
    }

    private fun getTipsText(type: Int): String {
        return when (type) {
            // Branches are checked in order. For example, 1004 matches the second branch, and
            // anything unlisted gets the final text.
            GoodsDetailActivity.adType,1000 -> "“秒杀成功率”"
            1003,1004 -> "“现金红包”"
            1005->"“抢购码”"
            106->"“无门槛提现”"
            else -> "“免费奖励”"
        }
    }
}
