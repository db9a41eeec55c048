/*
 * Pairs a questions view that resets its list with an abstract presenter on the hosting
 * BaseActivity whose only request, requestQuestionList, takes no arguments.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.QuestionsDataBean;
import java.util.List;

public interface QuestionsContract {
    interface QuestionsView {
        void resetQuestionList(List<QuestionsDataBean> list);
    }

    abstract class AbstractQuestionsPresenter extends BasePresenter<QuestionsView> {
        public AbstractQuestionsPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestQuestionList();
    }
}
