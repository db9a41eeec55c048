/*
 * Pairs the main screen's single view callback, showUpdateDialog, with an abstract presenter built
 * on the hosting BaseActivity that declares three requests without arguments: update info, alias
 * and OCPA.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.UpdateInfoBean;

public interface MainContract {
    interface MainView {
        void showUpdateDialog(UpdateInfoBean data);
    }

    abstract class AbstractMainPresenter extends BasePresenter<MainView> {
        public AbstractMainPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void requestUpdateInfo();
        public abstract void requestSetAlias();
        public abstract void requestOCPA();
    }
}
