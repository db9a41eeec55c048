/*
 * Pairs a mall goods view, which receives its tabs as category children or is told loading the
 * tabs failed, with an abstract presenter on the hosting BaseActivity whose getTabs takes one
 * souse argument.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.CategoryDataBean;
import java.util.List;

public interface MallGoodsContract {
    interface MallGoodsView {
        void setTabs(List<CategoryDataBean.DataBean.ChildrenBean> tabs);
        void tabsErr();
    }

    abstract class MallGoodsPresenter extends BasePresenter<MallGoodsView> {
        public MallGoodsPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getTabs(int souse);
    }
}
