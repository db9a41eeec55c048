/*
 * Contract for the goods detail screen, the widest in this package. The view side covers detail
 * display, jumping out with a link, red pockets, order lookup, free goods, similar goods, tasks, a
 * spike flow with its dialogs and video, a floating bag and a platform auth step. The presenter
 * side has matching requests, from the detail and link lookups to the grab token, grab kill, grab
 * user list and float bag. Most parameters are strings or primitive ints.
 */
package com.zendelia.funlife.ui.contract;

import com.zendelia.funlife.base.BaseActivity;
import com.zendelia.funlife.base.BasePresenter;
import com.zendelia.funlife.bean.AdvertCodeBean;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.FirstOrderBagDataBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.bean.GrabUserListDataBean;
import com.zendelia.funlife.bean.PddAuthBean;
import com.zendelia.funlife.bean.RebatePackDataBean;
import com.zendelia.funlife.bean.TaskConfigDataBean;
import com.zendelia.funlife.bean.seckill.SeckillBean;
import java.util.ArrayList;

public interface GoodsDetailContract {
    interface GoodsDetailView {
        void showDetailData(GoodsDataBean data);
        /**
         * isShare goes along with the url, the same flag that requestLinkUrl takes.
         */
        void jumpTaobao(String url, boolean isShare);
        void showRedPocket(RebatePackDataBean data);
        void openRedPocket(String amount, BannerDataBean.DataBean banner);
        void showFindOrderButton();
        void openAppToBuyFreeGoods();
        void showFreeGoodsTips(String message);
        void showSimilarGoods(ArrayList<GoodsDataBean> list);
        void startTask(TaskConfigDataBean.DataBean data);
        void hideSpikingDialog();
        void spikeSucceed();
        void showSpikeFailDialog(GrabUserListDataBean data);
        void showBagFloat(FirstOrderBagDataBean.DataBean data);
        void pddAuth(PddAuthBean data);
        void spikeVideo(AdvertCodeBean data);
        void spikeVideoUpSuccess(SeckillBean data);
    }

    abstract class AbstractGoodsDetailPresenter extends BasePresenter<GoodsDetailView> {
        public AbstractGoodsDetailPresenter(BaseActivity context) {
            super(context);
        }

        /**
         * The goods bean comes in together with shopType and the isNewJd flag.
         */
        public abstract void requestGoodsDetail(GoodsDataBean goods, int shopType, boolean isNewJd);
        public abstract void requestLinkUrl(String id, int shopType, int activityFlag, boolean isShare);
        public abstract void requestRedPocket(String order);
        public abstract void requestFindOrder(String orderNo);
        public abstract void checkRedPocketByUserId();
        public abstract void requestOrderStatus(String itemId);
        /**
         * source is a boxed Integer and can be null; itemId and goodSign are strings.
         */
        public abstract void requestSimilarGoods(String itemId, Integer source, String goodSign);
        public abstract void requestDoTask();
        public abstract void requestGrabToken(int seckillId);
        /**
         * Takes a grabToken string alongside the seckill id, the same id that requestGrabToken and
         * requestGrabUserList take.
         */
        public abstract void requestGrabKill(int seckillId, String grabToken);
        public abstract void requestGrabUserList(int seckillId);
        public abstract void requestFloatBag();
    }
}
