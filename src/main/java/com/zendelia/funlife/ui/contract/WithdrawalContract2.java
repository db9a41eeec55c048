/*
 * Pairs a withdrawal view, which receives float dialog banner data, user info and operate dialog
 * data, with an abstract presenter on the hosting BaseActivity whose user info and account binding
 * requests take a LoadingWindow.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.OperateDataBean;
import com.zendelia.funlife.bean.UserDataBean;
import com.zendelia.funlife.ui.widget.dialog.LoadingWindow;

public interface WithdrawalContract2 {
    interface WithdrawalView2 {
        void setFloatDialogData(BannerDataBean.DataBean data);
        void resetUserInfo(UserDataBean data);
        void setOperateDialogData(OperateDataBean.DataBean data);
    }

    abstract class AbstractWithdrawalPresenter2 extends BasePresenter<WithdrawalView2> {
        public AbstractWithdrawalPresenter2(BaseActivity context) {
            super(context);
        }

        /**
         * Overload for callers without a loading window: it passes null to the abstract
         * requestUserInfo, so every implementation of that method must accept a null
         * LoadingWindow.
         */
        public void requestUserInfo() {
            requestUserInfo(null);
        }

        public abstract void requestFloatDialog();
        public abstract void requestUserInfo(LoadingWindow loadingWindow);
        public abstract void requestBindAccount(String realName, String accountNo, LoadingWindow loadingWindow);
        public abstract void getOperateDialog(String ruleId);
    }
}
