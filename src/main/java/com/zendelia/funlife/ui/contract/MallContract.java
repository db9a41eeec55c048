/*
 * Declares a mall view that resets its list and shows an operate dialog by key, and an abstract
 * presenter that only takes the hosting BaseActivity and declares no requests of its own beyond
 * BasePresenter.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.MallDataBean;
import com.zendelia.funlife.bean.home.AppDialogBean;
import java.util.ArrayList;

public interface MallContract {
    interface MallView {
        void resetMallList(ArrayList<MallDataBean.DataBean> list);
        void showOperateDialog(String key, AppDialogBean bean);
    }

    abstract class AbstractMallPresenter extends BasePresenter<MallView> {
        public AbstractMallPresenter(BaseActivity context) {
            super(context);
        }
    }
}
