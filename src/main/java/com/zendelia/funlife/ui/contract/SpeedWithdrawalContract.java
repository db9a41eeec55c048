/*
 * Pairs a speed withdrawal view with an abstract presenter on the hosting BaseActivity. The
 * initAlter flag of requestWithdrawalData has a matching parameter in showWithdrawalData, and
 * physicsReturn is passed to both the data request and the withdrawal itself; the view also has
 * showRewardDialog for a cash reward.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.CashRewardBean;
import com.zendelia.funlife.bean.SpeedWithdrawBean;

public interface SpeedWithdrawalContract {
    interface SpeedWithdrawalView {
        void showWithdrawalData(SpeedWithdrawBean data, boolean initAlter);
        void withdrawalSucceed();
        void showRewardDialog(CashRewardBean data);
    }

    abstract class AbstractSpeedWithdrawalPresenter extends BasePresenter<SpeedWithdrawalView> {
        public AbstractSpeedWithdrawalPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestWithdrawalData(boolean initAlter, int physicsReturn);
        public abstract void requestWithdrawal(String amount, int withdrawType, int physicsReturn);
        public abstract void requestCashAmount();
    }
}
