/*
 * Contract for finding an order: both presenter methods take an order string. The view shows a red
 * pocket from a RebatePackDataBean or opens one with an amount and a banner. These two view
 * callbacks also appear in EleMeContract and GoodsDetailContract.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.RebatePackDataBean;

public interface FindOrderContract {
    interface FindOrderView {
        void showRedPocket(RebatePackDataBean data);
        void openRedPocket(String amount, BannerDataBean.DataBean banner);
    }

    abstract class AbstractFindOrderPresenter extends BasePresenter<FindOrderView> {
        public AbstractFindOrderPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestRedPocket(String order);
        public abstract void requestFindOrder(String orderNo);
    }
}
