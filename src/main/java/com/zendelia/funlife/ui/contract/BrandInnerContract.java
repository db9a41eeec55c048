/*
 * Contract for a paged brand list: the presenter's requestBrandList takes saId, categoryId and a
 * page, and the view has setBrandListShow for a list of BrandGoodsListBean and setListError.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BrandGoodsListBean;
import java.util.List;

public interface BrandInnerContract {
    interface BrandInnerView {
        void setBrandListShow(List<BrandGoodsListBean> list);
        void setListError();
    }

    abstract class AbstractBrandInnerPresenter extends BasePresenter<BrandInnerView> {
        public AbstractBrandInnerPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * All three arguments are primitive ints, so none can be null.
         */
        public abstract void requestBrandList(int saId, int categoryId, int page);
    }
}
