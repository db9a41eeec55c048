/*
 * Pairs a mall page view with an abstract presenter on the hosting BaseActivity that makes three
 * separate requests: banners, topics and a page of goods. Each section has its own success
 * callback and its own failure callback on the view, so a failure is reported per section.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.bean.HomeTopicBean;
import com.zendelia.funlife.bean.mall.MallBannersBean;
import java.util.ArrayList;

public interface MallTypeContract2 {
    interface MallTypeView2 {
        void setBannersData(MallBannersBean data);
        void getBannersFailed();
        void setTopicsData(HomeTopicBean data);
        void getTopicsFailed();
        void setGoodsList(ArrayList<GoodsDataBean> list);
        void getGoodsListFailed();
    }

    abstract class AbstractMallTypePresenter2 extends BasePresenter<MallTypeView2> {
        public AbstractMallTypePresenter2(BaseActivity context) {
            super(context);
        }

        public abstract void getMallBannerList();
        public abstract void requestTopics();
        public abstract void requestGoodsList(int page);
    }
}
