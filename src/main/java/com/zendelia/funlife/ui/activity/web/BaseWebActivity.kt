package com.zendelia.funlife.ui.activity.web

import android.os.Bundle
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.fragment.web.BaseWebFragment

/**
 * H5 页面宿主：把 BaseWebFragment 放进 fl_web_container，返回键交给页面处理
 * 扩展键："Title"、"URL"、"browse_task"（浏览任务）、"visitTime"、"recordId"
 */
open class BaseWebActivity : BaseWebActivity2() {

    protected lateinit var webFragment: BaseWebFragment

    override fun getLayoutId(): Int = R.layout.layout_web_host

    // The fragment takes constructor arguments, so a restored copy would come back empty: start fresh.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun initData() {
        mTitle = getBundleValueString("Title")
        mUrl = pageUrl()
        taskTarget = getBundleValueString("browse_task")
        visitTime = getBundleValueInt("visitTime", 0)
        recordId = getBundleValueInt("recordId", 0)
        webFragment = BaseWebFragment(this, mUrl, mTitle).also {
            it.taskTarget = taskTarget
            it.visitTime = visitTime
            it.recordId = recordId
            setUpFragment(it)
        }
        supportFragmentManager.beginTransaction().replace(R.id.fl_web_container, webFragment).commit()
    }

    /** The page to open; subclasses with a fixed page override it. */
    protected open fun pageUrl(): String = getBundleValueString("URL")

    /** Hands extras that only some pages use to the fragment before it loads. */
    protected open fun setUpFragment(fragment: BaseWebFragment) {}

    override fun onBackPressed() {
        if (::webFragment.isInitialized && webFragment.isAdded) webFragment.close() else finish()
    }

    companion object {
        /** Whether login clicks are reported (ClickRecordUtil.loginBtnClick); shared with BaseWebFragment's flag. */
        var isPoint: Boolean
            get() = BaseWebFragment.isPoint
            @JvmName("putPoint") set(value) {
                BaseWebFragment.isPoint = value
            }

        fun setPoint(point: Boolean) {
            isPoint = point
        }

        /** The next page opens with the spike loading dialog instead of the plain loading window. */
        fun setShowLoadingText(show: Boolean) {
            BaseWebFragment.showLoadingText = show
        }
    }
}
