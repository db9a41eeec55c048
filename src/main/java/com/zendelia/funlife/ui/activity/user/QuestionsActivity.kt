/*
 * Shows the FAQ list. initData sets the header, attaches an empty QuestionsAdapter and asks the
 * presenter for the questions. The presenter hands the list back through resetQuestionList, which
 * replaces the adapter data. Clicking a child view of a row flips that item's fold flag and
 * redraws the list.
 */
package com.zendelia.funlife.ui.activity.user

import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.QuestionsAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.QuestionsDataBean
import com.zendelia.funlife.databinding.ActivityQuestionsBinding
import com.zendelia.funlife.ui.contract.QuestionsContract
import com.zendelia.funlife.ui.presenter.QuestionsPresenter

class QuestionsActivity : BaseMvpActivity<QuestionsContract.QuestionsView, QuestionsPresenter>(),
    QuestionsContract.QuestionsView {

    private val binding: ActivityQuestionsBinding by ActivityViewBinding(ActivityQuestionsBinding::class.java, this)

    private var questionsAdapter: QuestionsAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_questions

    override fun createPresenter(): QuestionsPresenter {
        return QuestionsPresenter(this)
    }

    override fun initData() {
        binding.include.tvTitle.text = "常见问题"
        binding.include.btnBack.setOnClickListener {
            finish()
        }

        questionsAdapter = QuestionsAdapter(arrayListOf())
        binding.rvQuestions.adapter = questionsAdapter
        // The list starts empty until the presenter calls resetQuestionList.
        mPresenter?.requestQuestionList()

    }

    override fun initListener() {
        // Safe call: no listener is registered if questionsAdapter has not yet been created in
        // initData.
        questionsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as QuestionsDataBean
            item.isFold = !item.isFold
            // Redraws the whole list so that the toggled item shows its new fold state.
            questionsAdapter?.notifyDataSetChanged()
        }
    }


    override fun resetQuestionList(questionList: List<QuestionsDataBean>) {
        questionsAdapter?.setNewData(questionList)
    }
}
