package com.zendelia.funlife.ui.fragment.earn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.gson.factory.GsonFactory
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.utils.AntiShakeUtils

/**
 * One task group of the earn tab (type 0 new-user, 2 daily, 1 rights). Its root holds the tips
 * text and then the task list (TaskFragment's guide looks the list up as child 1). "去完成" opens
 * where the task is done (its link, through MainActivity's redirectJump); that page has the task
 * checked, and a paid check shows the reward and refreshes the tab (10015).
 */
class SubTaskFragment(private val list: List<Any>?, private val type: Int, private val act: MainActivity) : Fragment() {

    data class TaskItem(val ruleId: Int = 0, val title: String? = "", val gold: Int? = 0, val visitTime: Int? = 0,
                        val linkType: Int? = null, val linkUrl: String? = "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sub_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_task_tips)?.text = when (type) {
            0 -> "新人专享任务，仅可完成一次"
            2 -> "每日任务，每天0点刷新"
            else -> "完成权益任务，领取更多金币"
        }
        val gson = GsonFactory.getSingletonGson()
        val tasks = list.orEmpty().map { it as? TaskItem ?: gson.fromJson(gson.toJson(it), TaskItem::class.java) }
        val adapter = object : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.item_sub_task, tasks.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: TaskItem?) {
                val visit = item?.visitTime ?: 0
                helper.setText(R.id.tv_task_title, item?.title + if (visit > 0) "（${visit}秒）" else "")
                    .setText(R.id.tv_task_gold, "+${item?.gold ?: 0}金币")
                    .addOnClickListener(R.id.tv_task_do)
            }
        }
        adapter.setOnItemChildClickListener { a, v, position ->
            if (AntiShakeUtils.isInvalidClick(v)) return@setOnItemChildClickListener
            val task = a.getItem(position) as? TaskItem ?: return@setOnItemChildClickListener
            act.redirectJump(task.linkType, task.title, task.linkUrl, 0, 0)
        }
        view.findViewById<RecyclerView>(R.id.rv_task)?.adapter = adapter
    }
}
