/*
 * Pairs a search result header view with an abstract presenter on the hosting BaseActivity; for
 * requestWords the view offers resetWordsList, taking words and suggestions, and hideWordsList.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import java.util.List;

public interface SearchResultContract {
    interface SearchResultView {
        void resetWordsList(String words, List<String> list);
        void hideWordsList();
    }

    abstract class AbstractSearchResultPresenter extends BasePresenter<SearchResultView> {
        public AbstractSearchResultPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestWords(String words);
    }
}
