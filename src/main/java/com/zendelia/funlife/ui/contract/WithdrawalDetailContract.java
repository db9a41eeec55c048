/*
 * Pairs a withdrawal detail view with an abstract presenter on the hosting BaseActivity;
 * requestWithdrawDetail takes the withdrawal id as a String, and the view receives the whole
 * detail bean through resetDetail.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.WithdrawDetialDataBean;

public interface WithdrawalDetailContract {
    interface WithdrawalDetailView {
        void resetDetail(WithdrawDetialDataBean data);
    }

    abstract class AbstractWithdrawalDetailPresenter extends BasePresenter<WithdrawalDetailView> {
        public AbstractWithdrawalDetailPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestWithdrawDetail(String withdrawId);
    }
}
