/*
 * Pairs the earnings page view with an abstract presenter on the hosting BaseActivity: the view
 * takes the top summary, a list of order details, a liked-goods list and a banner, and has a
 * single onFailed callback carrying a message.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.EarningsDataBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.bean.OrderDetailVo;
import java.util.List;

public interface MyEarningsContract {
    interface MyEarningsView {
        void setTopData(EarningsDataBean data);
        void resetListData(List<OrderDetailVo> list);
        void onFailed(String message);
        void setLikeData(List<GoodsDataBean> list);
        void setBanner(List<BannerDataBean.DataBean> list);
    }

    abstract class AbstractMyEarningsPresenter extends BasePresenter<MyEarningsView> {
        public AbstractMyEarningsPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * Paging is steered by flags here: isLoadMore for the rebate list, and isFirstTime beside
         * an explicit page number for the like list.
         */
        public abstract void requestRebateList(int rebateType, boolean isLoadMore);
        public abstract void requestLikeList(int page, boolean isFirstTime);
        public abstract void getBanner();
    }
}
