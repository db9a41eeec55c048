/*
 * Contract for turning gold into something else. The presenter has getGold, convertGold and
 * getConvertProportion, none with parameters. The view has setGoldData and onGoldFailed,
 * onGoldConvertSuccess with a count string and onGoldConvertFailed, and setConvertProportion with
 * the rate as a string.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.GoldNubBean;

public interface GoldConvertContract {
    interface GoldConvertView {
        void setGoldData(GoldNubBean data);
        void onGoldFailed(String message);
        void onGoldConvertSuccess(String nub);
        void onGoldConvertFailed(String message);
        void setConvertProportion(String proportion);
    }

    abstract class GoldConvertPresenter extends BasePresenter<GoldConvertView> {
        public GoldConvertPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getGold();
        public abstract void convertGold();
        public abstract void getConvertProportion();
    }
}
