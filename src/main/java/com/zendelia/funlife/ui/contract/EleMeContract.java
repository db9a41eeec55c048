/*
 * Contract for a screen with red pockets and a task. The view can show a red pocket from a
 * RebatePackDataBean, open one with an amount string and a banner, and start a task from a
 * TaskConfigDataBean entry. The presenter checks the user's red pocket, looks up an order by id,
 * requests a link address and requests a task.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.RebatePackDataBean;
import com.zendelia.funlife.bean.TaskConfigDataBean;

public interface EleMeContract {
    interface EleMeView {
        void showRedPocket(RebatePackDataBean data);
        void openRedPocket(String amount, BannerDataBean.DataBean banner);
        void startTask(TaskConfigDataBean.DataBean data);
    }

    abstract class AbstractEleMePresenter extends BasePresenter<EleMeView> {
        public AbstractEleMePresenter(BaseActivity context) {
            super(context);
        }

        public abstract void checkRedPocketByUserIdForElm();
        public abstract void requestFindOrder(String orderId);
        public abstract void requestLinkAddress();
        public abstract void requestDoTask();
    }
}
