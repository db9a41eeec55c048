/*
 * Pairs a square hot list view with an abstract presenter on the hosting BaseActivity. The view's
 * setNewData and setMoreData mirror getNewData and getMoreData and carry an isSuccess flag beside
 * the list; getPayUrl takes a SquareHot item and a pay channel, and checkPayStatus takes a
 * goodsId.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.SquareHot;
import com.zendelia.funlife.bean.onepay.PayUrlBean;
import java.util.ArrayList;

public interface SquareHotContract {
    interface ISquareHotView {
        void setNewData(ArrayList<SquareHot> data, boolean isSuccess);
        void setMoreData(ArrayList<SquareHot> data, boolean isSuccess);
        void setPayUrl(PayUrlBean data);
        void checkPayStatus(PayUrlBean data);
    }

    abstract class AbsSquareHotPresenter extends BasePresenter<ISquareHotView> {
        public AbsSquareHotPresenter(BaseActivity context) {
            super(context);
        }

        public abstract void getNewData();
        public abstract void getMoreData();
        public abstract void getPayUrl(SquareHot bean, int payChannel);
        public abstract void checkPayStatus(long goodsId);
    }
}
