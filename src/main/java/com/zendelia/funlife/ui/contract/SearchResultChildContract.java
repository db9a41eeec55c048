/*
 * Pairs a search result list view with an abstract presenter on the hosting BaseActivity. Searched
 * goods go to resetListData or setEmptyView, and a second guest goods list goes to
 * resetGuestGoods, which carries an isRefresh flag like the one requestGuestGoods takes.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoodsDataBean;
import java.util.List;

public interface SearchResultChildContract {
    interface SearchResultChildView {
        void resetListData(List<GoodsDataBean> list);
        void setEmptyView();
        void resetGuestGoods(boolean isRefresh, List<GoodsDataBean> list);
    }

    abstract class AbstractSearchResultChildPresenter extends BasePresenter<SearchResultChildView> {
        public AbstractSearchResultChildPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestSearchGoods(String strSearch, int sortType, boolean isSearch, boolean isMore);
        public abstract void requestGuestGoods(boolean isRefresh);
    }
}
