/*
 * Handles the result of a task check: a body with code 0 and non-null data becomes, on the UI
 * thread, a reward dialog queued through DialogManager, followed by a user-info refresh message.
 */
package com.zendelia.funlife.utils

import android.app.Activity
import com.blankj.utilcode.util.ThreadUtils
import com.zendelia.funlife.bean.TaskRewardDataBean
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.ui.widget.dialog.TaskFinishDialog
import com.zendelia.funlife.utils.ext.sendMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
 * Shows the task reward dialog once the task check succeeds and notifies listeners.
 */
class CheckTaskCallback(private val activity: Activity?) : Callback<TaskRewardDataBean?> {
    override fun onResponse(
        call: Call<TaskRewardDataBean?>,
        response: Response<TaskRewardDataBean?>
    ) {
        val bean = response.body()
        if (bean != null) {
            if (bean.code == 0 && bean.data != null) {
                ThreadUtils.runOnUiThread {
                    // The activity is checked inside the UI block, since it may be destroyed by
                    // the time the block runs.
                    if (!ActivityUtil.isDestroy(activity)) {
                        // Reward type 2 gets the cash label and any other type gets the coin
                        // label, with the amount appended.
                        val dialog = if (activity != null) TaskFinishDialog(activity, bean.data?.title, (if (2 == bean.data?.rewardType) "现金+¥" else "金币+") + bean.data?.amount, 2000) else null
                        DialogManager.getInstance().addDialog(dialog, 50)
                        sendMessage(Constants.REFRESH_USER_INFO)
                    }
                }
            }
        }
    }

    /**
     * Failures show no dialog and send no refresh message.
     */
    override fun onFailure(call: Call<TaskRewardDataBean?>, t: Throwable) {}
}
