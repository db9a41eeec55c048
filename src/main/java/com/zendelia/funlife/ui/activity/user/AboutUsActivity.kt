/*
 * Shows the about screen with its title, a back button, the version name prefixed by "v" and the
 * app info text, all read from AppVersionInfoUtils. It also has two hidden gestures: three long
 * presses on the logo reveal the scroll text view, and a long press on the version label opens
 * TestActivity.
 */
package com.zendelia.funlife.ui.activity.user

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.databinding.ActivityAboutUsBinding
import com.zendelia.funlife.ui.fragment.mall.TestActivity
import com.zendelia.funlife.utils.AppVersionInfoUtils

/**
 * Description: 关于我们
 */
class AboutUsActivity : BaseActivity() {

    private val binding: ActivityAboutUsBinding by ActivityViewBinding(ActivityAboutUsBinding::class.java, this)

    /**
     * Counts long presses on the logo. It goes back to 0 each time it reaches 3, so every third
     * press shows textScroll again.
     */
    private var longClickCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.str_title_about_us)
        binding.include.btnBack.setOnClickListener {
            this.finish()
        }
        binding.tvVersion.text = String.format("v %s", AppVersionInfoUtils.getVersionName())
        binding.appInfoText.text = AppVersionInfoUtils.getAppInfoStr(mContext)
    }

    override fun initListener() {
        binding.ivAppLogo.setOnLongClickListener {
            if (it.id == R.id.iv_app_logo) {
                longClickCount++
                if (longClickCount == 3) {
                    binding.textScroll.visibility = View.VISIBLE
                    longClickCount = 0
                }
            }
            // Returning false leaves the long press unconsumed, so a click handler on the view can
            // still run when the finger lifts.
            false
        }

        binding.tvVersion.setOnLongClickListener {
            //内部测试界面
            ActivityUtils.startActivity(TestActivity::class.java)
            false
        }
    }
}
