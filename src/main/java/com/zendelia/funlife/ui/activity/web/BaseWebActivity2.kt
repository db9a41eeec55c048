/*
 * An open base for web-content screens. It supplies the shared layout, protected fields for
 * subclasses to fill with page and task data, and empty hooks for them to override.
 */
package com.zendelia.funlife.ui.activity.web

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.ui.activity.MainActivity

open class BaseWebActivity2 : BaseActivity() {

    protected var mUrl: String = ""
    protected var mTitle: String = ""
    protected var taskTarget: String = ""
    protected var recordId: Int = 0
    protected var visitTime: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_web_content

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onBackPressed() {
    }

    /**
     * 若为栈中唯一的Activity且首页不在栈中，关闭时进入首页
     */
    override fun finish() {
        val activityList = ActivityUtils.getActivityList()
        LogUtils.d(activityList)

        // A size of 1 means this is the only activity tracked. Starting MainActivity before
        // super.finish() leaves the user on the home screen rather than closing the app.
        if (activityList.size == 1 && !ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }

        super.finish()
    }
}
