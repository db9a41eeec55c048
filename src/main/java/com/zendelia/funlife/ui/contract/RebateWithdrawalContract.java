/*
 * Pairs a rebate withdrawal view, which receives the list of withdraw amounts and the withdraw
 * description parameters, with an abstract presenter on the hosting BaseActivity.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.WithdrawAmountDataBean;
import com.zendelia.funlife.bean.WithdrawParamDataBean;
import java.util.List;

public interface RebateWithdrawalContract {
    interface RebateWithdrawalView {
        void resetWithdrawList(List<WithdrawAmountDataBean.DataBean> list);
        void resetWithdrawDesc(WithdrawParamDataBean.DataBean param);
    }

    abstract class AbstractRebateWithdrawalPresenter extends BasePresenter<RebateWithdrawalView> {
        public AbstractRebateWithdrawalPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * The amount is passed as a String, not a number; the view declares no dedicated success
         * or failure callback for this request.
         */
        public abstract void requestWithdrawalApply(String amount);
    }
}
