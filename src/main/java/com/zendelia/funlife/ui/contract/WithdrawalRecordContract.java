/*
 * Pairs a withdrawal record view with an abstract presenter on the hosting BaseActivity; two paged
 * requests, normal and speed records, each take a pageIndex, while the view has one resetListData
 * callback for the record list.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.WithdrawalRecordDataBean;
import java.util.List;

public interface WithdrawalRecordContract {
    interface WithdrawalRecordView {
        void resetListData(List<WithdrawalRecordDataBean> list);
    }

    abstract class AbstractWithdrawalRecordPresenter extends BasePresenter<WithdrawalRecordView> {
        public AbstractWithdrawalRecordPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestRecordList(int pageIndex);
        public abstract void requestSpeedRecordList(int pageIndex);
    }
}
