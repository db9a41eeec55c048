/*
 * Contract for the gold-conversion log: the presenter's getConvertLog takes a page number, and the
 * view has setConvertData for a list of GoldConvertLogBean and onConvertFailed with a message.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoldConvertLogBean;
import java.util.List;

public interface GoldConvertLogContract {
    interface GoldConvertLogView {
        void setConvertData(List<GoldConvertLogBean> data);
        void onConvertFailed(String message);
    }

    abstract class AbstractGoldConvertLogPresenter extends BasePresenter<GoldConvertLogView> {
        public AbstractGoldConvertLogPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getConvertLog(int page);
    }
}
