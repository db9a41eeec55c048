/*
 * Reward notice that closes itself after the given number of milliseconds. The timer starts in
 * onStart and is removed in onStop, so it runs once per showing. A missing or empty title keeps
 * the layout's default text.
 */
package com.zendelia.funlife.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.zendelia.funlife.R

/** Task-reward notice ("任务完成" / title and the reward text) that closes itself [duration] ms after it shows. */
class TaskFinishDialog(
    private val activity: Activity,
    private val title: String?,
    private val reward: String,
    private val duration: Int
) : Dialog(activity, R.style.wechat_dialog) {

    /**
     * The check skips dismiss when the dialog is already gone or the activity is finishing.
     */
    private val autoClose = Runnable { if (isShowing && !activity.isFinishing) dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_finish)
        if (!title.isNullOrEmpty()) findViewById<TextView>(R.id.tv_task_title)?.text = title
        findViewById<TextView>(R.id.tv_task_reward)?.text = reward
    }

    override fun onStart() {
        super.onStart()
        // duration is in milliseconds, e.g. 2000 closes the dialog two seconds after it appears.
        window?.decorView?.postDelayed(autoClose, duration.toLong())
    }

    override fun onStop() {
        // Removing the pending close keeps a late timer from running after the dialog has stopped.
        window?.decorView?.removeCallbacks(autoClose)
        super.onStop()
    }
}
