/*
 * Contract for the brand-detail screen: the presenter's requestBrandDetail takes a brand id and a
 * page number, and the view has setBrandDetailShow for one BrandGoodsListBean and setListError.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BrandGoodsListBean;

public interface BrandDetailContract {
    interface BrandDetailView {
        void setBrandDetailShow(BrandGoodsListBean bean);
        void setListError();
    }

    abstract class AbstractBrandDetailPresenter extends BasePresenter<BrandDetailView> {
        public AbstractBrandDetailPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * bid is a boxed Integer and can be null; page is a plain int.
         */
        public abstract void requestBrandDetail(Integer bid, int page);
    }
}
