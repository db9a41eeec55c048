/*
 * Shows a non-cancelable membership tip whose header image and tracking scene depend on a type
 * string kept in the fragment arguments. MEITUAN maps to scene 4 and ZERO to scene 2, and any
 * other or missing type maps to 0. The same mapping is written out separately in the
 * continue-button handler and in show, so the two copies must be kept identical. Tapping continue
 * reports a click and opens the member-center web page with that scene. A marquee scrolls a fixed
 * list of six feature logos.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zendelia.funlife.R
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.net.UrlPath
import com.zendelia.funlife.ui.activity.web.NonVipWebActivity
import com.zendelia.funlife.ui.widget.marqueeview.DialogMarqueeAdapter
import com.zendelia.funlife.ui.widget.marqueeview.MarqueeView
import com.zendelia.funlife.utils.ext.setOnNotMultiClickListener

class VipTipsDialog() : BaseDialogFragment() {

    /**
     * Stored in the arguments so the type survives fragment recreation through the no-arg
     * constructor.
     */
    constructor(type: String) : this() {
        arguments = Bundle().apply { putString("strContent", type) }
    }

    private val type get() = arguments?.getString("strContent")

    override fun getLayoutResource(): Int {
        return R.layout.layout_dialog_vip_tips
    }

    companion object {
        const val MEITUAN = "meituan"
        const val ZERO = "zero"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        // An unrecognised type leaves whatever image the layout defines.
        when (type) {
            MEITUAN -> {
                view?.findViewById<ImageView>(R.id.iv_type)?.setImageResource(R.mipmap.title_huiyuan_meituan)
            }
            ZERO -> {
                view?.findViewById<ImageView>(R.id.iv_type)?.setImageResource(R.mipmap.title_huiyuan_0yuangou)
            }

        }

        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
        view?.findViewById<TextView>(R.id.btn_continue)?.setOnNotMultiClickListener {
            // The scene is recomputed from the type on each tap; for example, ZERO reports 2 and
            // opens URL_MEMBER_CENTER + "?scenes=2".
            var scenes = 0
            when (type) {
                MEITUAN -> {
                    scenes=4
                }
                ZERO -> {
                    scenes=2
                }
            }
            ClickRecordUtil.vipDialogPoint("click", scenes)
            context?.run {
                val intent = Intent(context, NonVipWebActivity::class.java)
                intent.putExtra("linkUrl", UrlPath.URL_MEMBER_CENTER + "?scenes="+scenes)
                startActivity(intent)
            }
            dismiss()
        }

        // An adapter is created and uniform mode is set only when the recycler has no adapter yet;
        // an existing DialogMarqueeAdapter is reused and only gets fresh data.
        view?.findViewById<MarqueeView>(R.id.marquee_r)?.run {
            var adapter = recyclerView?.adapter
            if (adapter == null) {
                adapter = DialogMarqueeAdapter()
                setUniform(true)
                recyclerView?.adapter = adapter
            }
            if (adapter is DialogMarqueeAdapter) {
                adapter.setData(getLogoData())
            }

            // The adapter is handed to the marquee before scrolling starts, so startScroll works
            // with the current adapter and data.
            setAdapter(adapter)
            startScroll()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        var scenes = 0
        when (type) {
            MEITUAN -> {
                scenes=4
            }
            ZERO -> {
                scenes=2
            }
        }
        // Reported after super.show with the same scene mapping as the click handler.
        ClickRecordUtil.vipDialogPoint("popup", scenes)
    }

    /**
     * Builds a new list on every call, with the six entries in a fixed display order.
     */
    private fun getLogoData(): ArrayList<DialogMarqueeAdapter.LogoBean> {
        val logos = arrayListOf(
            DialogMarqueeAdapter.LogoBean(
                "0元购", R.mipmap.icon_0yuangou
            )
        )
        logos.add(DialogMarqueeAdapter.LogoBean("1元秒杀", R.mipmap.icon_1yuanmiaosha))
        logos.add(DialogMarqueeAdapter.LogoBean("美团高佣", R.mipmap.icon_meituan))
        logos.add(DialogMarqueeAdapter.LogoBean("外卖红包", R.mipmap.icon_waimaihongbao))
        logos.add(DialogMarqueeAdapter.LogoBean("话费5折", R.mipmap.icon_huafei))
        logos.add(DialogMarqueeAdapter.LogoBean("加油5折", R.mipmap.icon_jiayou))
        return logos
    }
}
