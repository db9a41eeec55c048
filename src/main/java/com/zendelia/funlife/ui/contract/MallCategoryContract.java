/*
 * Pairs a mall category view with an abstract presenter built on the hosting BaseActivity;
 * requestMallCategory takes no arguments, and the view has one callback for the category list and
 * one for failure.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.mall.MallCategoryBean;
import java.util.List;

public interface MallCategoryContract {
    interface MallCategoryView {
        void setCategoryData(List<MallCategoryBean> list);
        void getCategoryFailed();
    }

    abstract class AbstractMallCategoryPresenter extends BasePresenter<MallCategoryView> {
        public AbstractMallCategoryPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestMallCategory();
    }
}
