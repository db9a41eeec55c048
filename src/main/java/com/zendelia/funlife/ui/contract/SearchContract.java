/*
 * Pairs the search page view with an abstract presenter on the hosting BaseActivity. Typed words
 * go to requestWords, and the view has resetWordsList, which receives the words along with the
 * suggestion list, and hideWordsList. Hot searches, history and the banner each have their own
 * setter, and history can be deleted.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.SearchHistoryDataBean;
import java.util.ArrayList;
import java.util.List;

public interface SearchContract {
    interface SearchView {
        void resetWordsList(String words, List<String> list);
        void hideWordsList();
        void resetHotList(ArrayList<BannerDataBean.DataBean> list);
        void resetHistoryList(List<SearchHistoryDataBean> list);
        void setBanner(List<BannerDataBean.DataBean> list);
    }

    abstract class AbstractSearchPresenter extends BasePresenter<SearchView> {
        public AbstractSearchPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestWords(String words);
        public abstract void requestHotSearchList();
        public abstract void requestSearchHistory();
        public abstract void deleteSearchHistory();
    }
}
