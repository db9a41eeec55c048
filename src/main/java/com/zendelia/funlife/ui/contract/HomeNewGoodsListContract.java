/*
 * Pairs a view callback interface with an abstract presenter for a home goods list: the presenter
 * is built on the hosting BaseActivity and fetches pages, and the view receives goods, an error
 * message or a page id.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoodsDataBean;
import java.util.ArrayList;

public interface HomeNewGoodsListContract {
    interface HomeNewGoodsListView {
        void setGoodsList(ArrayList<GoodsDataBean> list);
        void onError(String msg);
        void setPageId(String pageId);
    }

    abstract class AbstractHomeNewGoodsListPresenter extends BasePresenter<HomeNewGoodsListView> {
        public AbstractHomeNewGoodsListPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * Takes a numeric page and a pageId string side by side; setPageId on the view is the
         * matching callback for the pageId.
         */
        public abstract void getHomeGoodsList(int id, int page, String pageId, int disposeType, String jumpType, String jumpData);
    }
}
