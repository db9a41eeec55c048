package com.zendelia.funlife.utils

import android.app.Activity
import android.util.ArrayMap
import com.zendelia.funlife.bean.TaskConfigDataBean
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.net.UrlPath

/**
 * Starts a task (the backend records it) and checks it once done; a paid check shows the reward
 * dialog through CheckTaskCallback.
 */
object DoTaskUtils {

    fun requestStartTask(activity: Activity?, ruleId: Int, target: String?, recordId: Int) {
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
            .getStartTask(params(ruleId, target, recordId)).enqueue(NoResultCallBack<TaskConfigDataBean>())
    }

    fun requestCheckTask(activity: Activity?, ruleId: Int, target: String?, recordId: Int) {
        RequestAgent.getRetrofit().create(UrlPath.EarnCash::class.java)
            .getCheckTask(params(ruleId, target, recordId)).enqueue(CheckTaskCallback(activity))
    }

    private fun params(ruleId: Int, target: String?, recordId: Int) = ArrayMap<String, Any>().apply {
        put("ruleId", ruleId)
        if (target != null) put("target", target)
        put("recordId", recordId)
    }
}
