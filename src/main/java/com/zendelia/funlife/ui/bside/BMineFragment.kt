/*
 * Fills the "mine" tab's list with a single NavigateAdapter, and tapping a row hands its entry to
 * the host activity's bannerJump. lazyLoad chooses between two states. When logged in, it hides
 * the login button, shows the masked phone number and asks the view model for entries, which reach
 * the adapter through the LiveData observed in initData. When logged out, it shows two entries
 * built locally, "about us" and "settings". initView must run before initData and initListener,
 * because both reach the adapter through safe calls that do nothing while it is null.
 */
package com.zendelia.funlife.ui.bside

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.NavigateAdapter
import com.zendelia.funlife.base.BaseFragmentV2
import com.zendelia.funlife.bean.BannerDataBean.DataBean
import com.zendelia.funlife.ui.bside.viewmodel.BMineViewModel
import com.zendelia.funlife.utils.ConfigUtils

class BMineFragment : BaseFragmentV2() {
    override fun getLayoutResId(): Int
        = R.layout.fragment_b_mine

    private var advAdapterTop: NavigateAdapter? = null
    val viewModel by viewModels<BMineViewModel>()

    override fun initView() {
        advAdapterTop = NavigateAdapter(context, arrayListOf(), true)
        advAdapterTop?.setImageWidth(25)
        requireView().findViewById<RecyclerView>(R.id.rv_mine_b)?.adapter = advAdapterTop
    }

    override fun initData() {
        // The fragment is the lifecycle owner here, and each list posted after requestMineWindow
        // replaces the adapter's data completely.
        viewModel.mineWindow.observe(this, { advAdapterTop?.setNewData(it) })
    }

    override fun initListener() {
        advAdapterTop?.setOnItemClickListener { adapter, _, position ->
            val navigateBean = adapter.data[position] as DataBean
            mActivity.bannerJump(navigateBean)
        }
        //立即登录
        requireView().findViewById<Button>(R.id.btn_login)?.setOnClickListener {
            mActivity.shouldLoginFirst()
        }
    }

    override fun lazyLoad() {
        if (mActivity.isLogged()) {
            requireView().findViewById<Button>(R.id.btn_login)?.visibility = View.GONE
            requireView().findViewById<Group>(R.id.group_phone)?.visibility = View.VISIBLE
          viewModel.requestMineWindow()
            // 手机号中间四位用 * 遮挡
            requireView().findViewById<TextView>(R.id.tv_phone)?.text = ConfigUtils.getMobileNo(context).replaceRange(3..6, "****")
        } else {
            requireView().findViewById<Button>(R.id.btn_login)?.visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.group_phone)?.visibility = View.GONE
            // Each local row carries linkType 1 and a linkUrl key, and that is what bannerJump
            // receives when the row is tapped.
            val entries = arrayListOf<DataBean>()
            val about = DataBean()
            about.title = "关于我们"
            about.linkType = 1
            about.linkUrl = "aboutUs"
            about.coverPic = "https://cdn.example/app/ic_about.png"
            entries.add(about)

            val set = DataBean()
            set.title = "设置"
            set.linkType = 1
            set.linkUrl = "set"
            set.coverPic = "https://cdn.example/app/ic_setting.png"
            entries.add(set)

            advAdapterTop?.setNewData(entries)
        }
    }

    override fun reLoad() {
        super.reLoad()
        // Runs the login check again so the visible views and the list match the current login
        // state.
        lazyLoad()
    }
}
