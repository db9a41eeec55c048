/*
 * Shows one goods item at a time from goodsBean: its title, struck-through original price, picture
 * and a random lucky value. The user can cycle through the items, open the current item's detail
 * page or open the list page. Every button tap and each show() report an event tagged with the
 * popup id, and show() also caches popupNewVo under the current dialog page.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.bean.onepay.DialogGoodsBean
import com.zendelia.funlife.databinding.DialogOneSpikeBinding
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.saveCacheData
import com.zendelia.funlife.utils.ext.goToWeb
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener
import kotlin.random.Random

/**
 * Description: 秒杀商品推荐弹窗
 */
class OneSpikeRecomDialog(context: Context,
                           val goodsBean: List<DialogGoodsBean>?,
                           val popupNewVo: PopupNewVo?
) : Dialog(context, R.style.wechat_dialog) {

    private var currentGoodsBean: DialogGoodsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_one_spike)
        setCancelable(false)

        // A non-null goodsBean must hold at least one item, since get(0) throws on an empty list.
        // A null list leaves every field blank.
        currentGoodsBean = goodsBean?.get(0)

        initView()

        loadData()
    }

    /**
     * Position of currentGoodsBean in goodsBean, advanced by change().
     */
    var index = 0

    private fun loadData() {
        binding.tvGoodsName.text = currentGoodsBean?.title

        SpanUtils.with(binding.tvPrice)
            .append("¥${currentGoodsBean?.originalPrice ?: ""}")
            .setFontSize(12, true)
            .setForegroundColor(Color.parseColor("#A6A6A6"))
            .setStrikethrough()
            .create()

        ImageLoader.loadImage(Glide.with(context), currentGoodsBean?.pictUrl, binding.sivGoods)

        // The upper bound is exclusive, so the value is 85 to 94. It is drawn again on each
        // change.
        val rand = Random.nextInt(85, 95)
        binding.tvLucky.also {
            SpanUtils.with(it).append("幸运值：").append(rand.toString())
                .setForegroundColor(ContextCompat.getColor(it.context, R.color.color_FF3C14))
                .create()
        }
    }

    private fun initView() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvChange.setOnNotMultiClickListener {
            change()
        }
        binding.tvGo.setOnNotMultiClickListener {
            goDetail()
            dismiss()
        }
        binding.tvSeeMore.setOnNotMultiClickListener {
            pointEvent("more")
            context.goToWeb(UrlPath.ONE_SPIKE_URL)
            dismiss()
        }

        ImageLoader.loadWebpGif(Glide.with(context), R.mipmap.icon_red_hand, binding.ivHand)
    }

    private fun goDetail() {
        pointEvent("justnow")
        context.goToWeb("${UrlPath.ONE_SPIKE_DETAIL}${currentGoodsBean?.itemId}")
    }

    private fun change() {
        pointEvent("change")
        index++
        if (index + 1 > goodsBean?.size ?: 0) {
            index = 0
        }

        currentGoodsBean = goodsBean?.get(index)
        loadData()
    }

    override fun show() {
        super.show()
        pointEvent("expose")
        saveCacheData(AppDialogUtils.currentDialogPage, popupNewVo)
    }

    private fun pointEvent(behavior: String) {
        // A null popup or id is sent as the string null.
        ClickRecordUtil.dialogPoint(behavior, popupNewVo?.id.toString())
    }

    /**
     * Used only from onCreate onward, after setContentView.
     */
    val binding by DialogViewBinding(DialogOneSpikeBinding::class.java)

}
