/*
 * Pairs a mall goods list view with an abstract presenter built on the hosting BaseActivity; the
 * presenter loads sub-categories and pages of goods, and the view receives a category, a goods
 * list, an empty state or an empty-category header.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.CategoryDataBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import java.util.List;

public interface MallGoodsListContract {
    interface MallGoodsListView {
        void setCategory(CategoryDataBean.DataBean category);
        void setGoodsList(List<GoodsDataBean> list);
        void setEmptyView();
        void addEmptyCategoryHead();
    }

    abstract class MallGoodsListPresenter extends BasePresenter<MallGoodsListView> {
        public MallGoodsListPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getSubCategory(int categoryId, int souse);
        /**
         * parentId is a boxed Integer, so callers may pass null, unlike the int parameters beside
         * it.
         */
        public abstract void getGoodsList(int page, int sortBy, int categoryId, int souse, Integer parentId, String level);
    }
}
