/*
 * Contract for the equity screen. The presenter asks for top banners at a location string and for
 * goods categories. The view has a success and a failure callback for each of these
 * (resetBannerTop and bannerTopFailed, resetCategory and getCategoryError), plus showOperateDialog
 * and setJdAd.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.GoodsCategoryDataBean;
import com.zendelia.funlife.bean.home.AppDialogBean;
import com.zendelia.funlife.bean.jdad.JDAdResponseBean;
import java.util.List;

public interface EquityContract {
    interface EquityView {
        /**
         * The dialog bean arrives together with a string key.
         */
        void showOperateDialog(String key, AppDialogBean bean);
        void resetBannerTop(List<BannerDataBean.DataBean> list);
        void bannerTopFailed();
        void resetCategory(List<GoodsCategoryDataBean> list);
        void getCategoryError();
        void setJdAd(JDAdResponseBean bean);
    }

    abstract class AbstractEquityPresenter extends BasePresenter<EquityView> {
        public AbstractEquityPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestTopBanner(String location);
        public abstract void requestGoodsCategory();
    }
}
