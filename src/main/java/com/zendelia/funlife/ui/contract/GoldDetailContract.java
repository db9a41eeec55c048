/*
 * Contract for the gold detail list: the presenter's getGoldDetail takes a page number, and the
 * view has setGoldDetailData for a list of GoldDetailListBean and onGoldFailed with a message.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoldDetailListBean;
import java.util.List;

public interface GoldDetailContract {
    interface GoldDetailView {
        void setGoldDetailData(List<GoldDetailListBean> data);
        void onGoldFailed(String message);
    }

    abstract class AbstractGoldDetailPresenter extends BasePresenter<GoldDetailView> {
        public AbstractGoldDetailPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getGoldDetail(int page);
    }
}
