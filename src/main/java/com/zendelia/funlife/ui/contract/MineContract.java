/*
 * Pairs the mine page view with an abstract presenter built on the hosting BaseActivity, fed by
 * three requests: user info, a goods page and banners by location. Five view setters take the same
 * banner list type, for the banner, order, welfare, privilege and navigate sections, while
 * failures are reported separately for user info, goods, banner and order banner.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.bean.UserDataBean;
import com.zendelia.funlife.bean.home.AppDialogBean;
import java.util.List;

public interface MineContract {
    interface MineView {
        void showOperateDialog(String key, AppDialogBean bean);
        void resetUserInfo(UserDataBean data);
        void userInfoFailed();
        void resetListData(List<GoodsDataBean> list);
        void goodsListFailed();
        void bannerFailed();
        void orderBannerFailed();
        void resetBanner(List<BannerDataBean.DataBean> list);
        void resetOrder(List<BannerDataBean.DataBean> list);
        void resetWelfare(List<BannerDataBean.DataBean> list);
        void resetPrivilege(List<BannerDataBean.DataBean> list);
        void resetNavigate(List<BannerDataBean.DataBean> list);
    }

    abstract class AbstractMinePresenter extends BasePresenter<MineView> {
        public AbstractMinePresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestUserInfo();
        public abstract void requestGoodsExtension(int page);
        public abstract void requestBanner(String location);
    }
}
