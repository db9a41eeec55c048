/*
 * Declares the server API as Retrofit Call interfaces in nested groups, plus the H5 page
 * addresses. All paths are relative and resolve under BASEURL through RequestAgent's Retrofit;
 * SingleUrl alone takes full third-party urls. Most answers are BaseResponse wrappers, but some
 * calls parse straight into a bean, Object or raw text. The address constants are computed once
 * when the class loads, and BASEURL needs the app context from Utils.getApp() at that moment.
 */
package com.zendelia.funlife.net;

import com.blankj.utilcode.util.Utils;
import com.zendelia.funlife.bean.AdvertCodeBean;
import com.zendelia.funlife.bean.BackBean;
import com.zendelia.funlife.bean.BannerDataBean;
import com.zendelia.funlife.bean.BaseResponse;
import com.zendelia.funlife.bean.BrandGoodsListBean;
import com.zendelia.funlife.bean.CashRewardBean;
import com.zendelia.funlife.bean.CategoryBean;
import com.zendelia.funlife.bean.CategoryDataBean;
import com.zendelia.funlife.bean.EarningsDataBean;
import com.zendelia.funlife.bean.FirstOrderBagDataBean;
import com.zendelia.funlife.bean.GoldConvertLogBean;
import com.zendelia.funlife.bean.GoldDetailListBean;
import com.zendelia.funlife.bean.GoldNubBean;
import com.zendelia.funlife.bean.GoodsCategoryDataBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.bean.GoodsListDataBean;
import com.zendelia.funlife.bean.GoodsShareTextBean;
import com.zendelia.funlife.bean.GrabUserListDataBean;
import com.zendelia.funlife.bean.HomeTopicBean;
import com.zendelia.funlife.bean.HomeTopicGoodsBean;
import com.zendelia.funlife.bean.LoginDataBean;
import com.zendelia.funlife.bean.LotteryOneBean;
import com.zendelia.funlife.bean.NoUseDataBean;
import com.zendelia.funlife.bean.OperateDataBean;
import com.zendelia.funlife.bean.PddAuthBean;
import com.zendelia.funlife.bean.PhoneBillBean;
import com.zendelia.funlife.bean.PhoneBillGoodsBean;
import com.zendelia.funlife.bean.RebatePackDataBean;
import com.zendelia.funlife.bean.SearchHistoryDataBean;
import com.zendelia.funlife.bean.ShareBean;
import com.zendelia.funlife.bean.SpeedWithdrawBean;
import com.zendelia.funlife.bean.SquareHotBean;
import com.zendelia.funlife.bean.TaskConfigDataBean;
import com.zendelia.funlife.bean.TaskRewardDataBean;
import com.zendelia.funlife.bean.UpdateInfoBean;
import com.zendelia.funlife.bean.UserDataBean;
import com.zendelia.funlife.bean.WithdrawDetialDataBean;
import com.zendelia.funlife.bean.WithdrawalRecordDataBean;
import com.zendelia.funlife.bean.home.AppDialogBean;
import com.zendelia.funlife.bean.home.HomeGoodsListBean;
import com.zendelia.funlife.bean.mall.MallBannersBean;
import com.zendelia.funlife.bean.mall.MallCategoryBean;
import com.zendelia.funlife.bean.onepay.PayUrlBean;
import com.zendelia.funlife.bean.seckill.SeckillBean;
import com.zendelia.urlswitch.UrlSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Server addresses and API. Reads: GET with query params; writes and event reports: POST with a JSON body.
 * Every response is a BaseResponse {code, message, data} (code 0 = success).
 */
public class UrlPath {
    /**
     * Holds no state; getURL_AGREEMENT_YHXY is its only instance member.
     */
    public static final UrlPath INSTANCE = new UrlPath();

    /** API root: the url chosen in the server switch (UrlSwitch), read once per process. */
    public static final String BASEURL = UrlSwitch.getBaseUrl(Utils.getApp());
    /** H5 pages (hash routes); the splash's webAddress replaces it at start. */
    public static String BASEURL_H5 = BASEURL + "h5/";

    /**
     * These constants are computed at class load from the value BASEURL_H5 has at that moment, and
     * a later assignment to BASEURL_H5 leaves them unchanged. For example, with BASEURL b, this
     * one is b + "h5/#/agreement/user".
     */
    public static final String URL_AGREEMENT_YHXY = BASEURL_H5 + "#/agreement/user";
    public static final String URL_AGREEMENT_YSZC = BASEURL_H5 + "#/agreement/privacy";
    public static final String URL_AGREEMENT_MZSM = BASEURL_H5 + "#/agreement/disclaimer";
    public static final String URL_AGREEMENT_HYXY = BASEURL_H5 + "#/agreement/member";
    /**
     * Each H5 address is a hash route: the part after # is read by the page and is not sent to the
     * server.
     */
    public static final String URL_FREE_GOODS = BASEURL_H5 + "#/freeGoods";
    public static final String URL_ORDERS = BASEURL_H5 + "#/orders";
    /** + "jd" / "pdd" / "taoBao" */
    public static final String URL_STRATEGY = BASEURL_H5 + "#/strategy?mall=";
    public static final String URL_MEMBER_CENTER = BASEURL_H5 + "#/memberCenter";
    public static final String URL_FIRST_ACTIVE = BASEURL_H5 + "#/firstActive";
    public static final String URL_FIRST_ORDER_BAG = BASEURL_H5 + "#/firstOrderBag";
    public static final String URL_PAY_RESULT = BASEURL_H5 + "#/payResult";
    public static final String ONE_PAY_URL = BASEURL_H5 + "#/onePay";
    public static final String ONE_SPIKE_URL = BASEURL_H5 + "#/codeLotteryHome";
    /** + itemId */
    public static final String ONE_SPIKE_DETAIL = BASEURL_H5 + "#/codeLotteryDetail/";

    /**
     * Returns the static constant through an instance, for callers that hold INSTANCE.
     */
    public String getURL_AGREEMENT_YHXY() {
        return URL_AGREEMENT_YHXY;
    }

    /** Event reports; the answer is not read. */
    public interface BuriedPoint {
        /**
         * No parameters, so the POST goes out with an empty body. Object is neither String nor
         * primitive, so Gson parses any JSON answer into plain maps and lists.
         */
        @POST("point/homeVisit")
        Call<Object> postHomeBuriedPoint();

        /**
         * Gson writes the map as a JSON object, and the caller picks the keys.
         */
        @POST("point/userEvent")
        Call<Object> postUserEventPoint(@Body Map<String, String> typeTarget);

        @POST("point/virtualGoods")
        Call<Object> postUserGoodsEvent(@Query("goodsNo") String goodsNo);

        @POST("point/operateDialog")
        Call<Object> postOperateEvent(@Body Map<String, Object> popupIdBehavior);

        /**
         * Shares its name with the next method but not its path or form: two int query values
         * here, and a JSON map body to point/freeGoods there.
         */
        @POST("point/freeGoodsClick")
        Call<Object> getFreeGoodsEvent(@Query("type") int type, @Query("position") int position);

        @POST("point/freeGoods")
        Call<Object> getFreeGoodsEvent(@Body Map<String, String> behaviorMobileLocation);

        @POST("point/firstOrder")
        Call<Object> getFirstOrderEvent(@Query("type") int type);

        @POST("point/goodsClick")
        Call<Object> getGoodsSourceEvent(@Body Map<String, Object> goodsNoFromSource);

        @POST("point/login")
        Call<Object> postLoginEvent(@Body Map<String, Object> behaviorMobile);

        @POST("point/bottomGuide")
        Call<Object> getBottomGuideEvent(@Query("behavior") String behavior);

        @POST("point/goodsDetail")
        Call<Object> getGoodsDetailEvent(@Query("behavior") String behavior, @Query("platform") String platform);

        @POST("point/openPage")
        Call<Object> getOpenPageEvent(@Body Map<String, String> openPageIdBehavior);

        @POST("point/mallBanner")
        Call<Object> getMallBannerEvent(@Body Map<String, Object> bannerIdBehavior);

        /**
         * Call<String> is the one answer in this group read by the scalars converter, which
         * returns the raw body text unparsed.
         */
        @POST("point/search")
        Call<String> getSearchEvent(@Body Map<String, Object> typeBehaviorGoods);

        @POST("point/topicClick")
        Call<Object> getTopicClickEvent();

        @POST("point/taskPacketClick")
        Call<Object> getTaskPacketClickEvent();

        @POST("point/advertDownload")
        Call<Object> getAdvertDownloadClickEvent(@Query("packetId") String packetId);

        @POST("point/categoryClick")
        Call<Object> postCategoryClick(@Body Map<String, Object> categoryIds);

        @POST("point/oneKeyLoginVisit")
        Call<Object> getOneKeyLoginVisit();

        /**
         * A prebuilt RequestBody is sent as is, with the media type the caller gave it; neither
         * converter touches it.
         */
        @POST("point/advert")
        Call<Object> getAdvertEvent(@Body RequestBody advertCodeBean);

        /**
         * Integer values are written as JSON numbers, not strings.
         */
        @POST("point/homeAdv")
        Call<Object> getHomeAdvEvent(@Body Map<String, Integer> categoryBannerId);

        @POST("point/mall")
        Call<Object> getMallClickEvent(@Query("behavior") String behavior);

        @POST("point/share")
        Call<Object> getShareEvent(@Query("behavior") String behavior, @Query("goodsSource") int goodsSource);

        @POST("point/auth")
        Call<Object> getAuthEvent(@Query("behavior") String behavior);

        @POST("point/leave")
        Call<Object> leave(@Query("behavior") String behavior);

        @POST("point/guideLogin")
        Call<Object> getGuideLogin(@Query("behavior") String behavior);

        @POST("point/speedWithdraw")
        Call<Object> getSpeedWithdrawEvent(@Query("behavior") String behavior);

        @POST("point/guidance")
        Call<Object> getGuidanceEvent(@Query("behavior") String behavior);

        @POST("point/spike")
        Call<Object> postSpikeEvent(@Query("behavior") String behavior);

        @POST("point/square")
        Call<Object> getSquareEvent(@Query("behavior") String behavior);

        @POST("point/adVisit")
        Call<Object> adVisit(@Query("behavior") String behavior, @Query("scenes") int scenes);

        @POST("point/tableScreen")
        Call<Object> tableScreenPoint(@Query("behavior") String behavior, @Query("scenes") int scenes);

        /**
         * popupType is a String here and a nullable Integer in vipDialogPoint; Retrofit leaves out
         * any query value that is null.
         */
        @POST("point/dialog")
        Call<Object> dialogPoint(@Query("behavior") String behavior, @Query("popupType") String popupType);

        @POST("point/meituan")
        Call<Object> meituanPoint(@Query("behavior") String behavior);

        @POST("point/vipDialog")
        Call<Object> vipDialogPoint(@Query("behavior") String behavior, @Query("popupType") Integer popupType);

        @POST("point/loginBtn")
        Call<Object> loginBtnClick(@Query("behavior") String behavior);

        @POST("point/loginPage")
        Call<Object> loginPoint(@Query("behavior") String behavior);

        /**
         * supplierId is a primitive long, so it always appears in the URL.
         */
        @POST("point/dsp")
        Call<Object> dspPoint(@Query("behavior") String behavior, @Query("supplierId") long supplierId);

        @POST("point/red")
        Call<Object> redBury(@Query("behavior") String behavior);
    }

    /**
     * Every method in these groups returns a Call. execute() runs it on the calling thread;
     * enqueue() runs it in the background and calls back on the main thread through RequestAgent's
     * executor.
     */
    public interface Goods {
        @POST("goods/detailFloatClose")
        Call<Object> getDetailFloatClose();

        /**
         * Each map value is written with toString(); Retrofit rejects a null key or value.
         */
        @GET("goods/searchByText")
        Call<BaseResponse<GoodsDataBean>> searchGoodsDialog2(@QueryMap Map<String, Object> content);

        @GET("goods/virtualList")
        Call<BaseResponse<List<GoodsCategoryDataBean>>> getVirtualGoodsList();

        /**
         * Returns BaseResponse<Object>, so data is whatever JSON Gson finds there, as maps or
         * lists.
         */
        @POST("goods/searchHistory/delete")
        Call<BaseResponse<Object>> deleteSearchHistory();

        @GET("goods/searchHistory")
        Call<BaseResponse<List<SearchHistoryDataBean>>> postSearchHistory();

        @GET("goods/hotSearch")
        Call<BaseResponse<ArrayList<BannerDataBean.DataBean>>> getHotSearch();

        /**
         * words goes out as one query value, URL-encoded by Retrofit.
         */
        @GET("goods/searchWords")
        Call<BaseResponse<List<String>>> getSearchWords(@Query("words") String words);

        /** data: the rebate amount */
        @POST("order/find")
        Call<BaseResponse<String>> findOrder(@Query("orderNo") String orderNo);

        /**
         * order/elmRebate and order/rebate take no arguments; getRebatePocket asks for the same
         * bean for one orderNo.
         */
        @GET("order/elmRebate")
        Call<BaseResponse<RebatePackDataBean>> getElmRebateMoney();

        @GET("order/rebate")
        Call<BaseResponse<RebatePackDataBean>> getRebateMoney();

        @GET("order/rebatePocket")
        Call<BaseResponse<RebatePackDataBean>> getRebatePocket(@Query("orderNo") String orderNo);

        /**
         * Parsed straight into FirstOrderBagDataBean rather than a BaseResponse wrapper, so
         * preProcessData does not apply.
         */
        @GET("order/firstOrderBag")
        Call<FirstOrderBagDataBean> getFirstOrderBagFloat();

        @GET("order/state")
        Call<NoUseDataBean> getOrderState(@QueryMap Map<String, Object> itemId);

        @GET("goods/detail")
        Call<BaseResponse<GoodsDataBean>> getGoodsDetail(@QueryMap Map<String, Object> itemIdGoodSign);

        @POST("goods/temp")
        Call<BaseResponse<GoodsDataBean>> postGoodsTemp(@Body Map<String, Object> goods);

        /** data: the buy/share link */
        @GET("goods/link")
        Call<BaseResponse<String>> getGoodsLink(@QueryMap Map<String, Object> params);

        @GET("goods/pddAuth")
        Call<BaseResponse<PddAuthBean>> getPddAuthLink(@Query("itemId") String itemId);

        /**
         * A null itemId or goodSign is dropped from the URL, while goodsSource, a primitive int,
         * is always sent.
         */
        @GET("goods/similar")
        Call<BaseResponse<ArrayList<GoodsDataBean>>> getSimilarGoods(@Query("itemId") String itemId, @Query("goodsSource") int goodsSource, @Query("goodSign") String goodSign);

        /**
         * Same path as getGuestGoods2 and TaskPageService.getGuestGoods; only the parse type
         * differs. This one reads the answer as GoodsListDataBean, the other two as a BaseResponse
         * of a goods list.
         */
        @GET("goods/guest")
        Call<GoodsListDataBean> getGuestGoods(@QueryMap Map<String, Object> page);

        @GET("goods/guest")
        Call<BaseResponse<List<GoodsDataBean>>> getGuestGoods2(@QueryMap Map<String, Object> page);

        @GET("goods/shareText")
        Call<BaseResponse<GoodsShareTextBean>> getShareText(@QueryMap Map<String, Object> params);
    }

    public interface HomePage {
        /** data: the url to open for an inner link key */
        @GET("home/link")
        Call<NoUseDataBean> getLinkAddress(@Query("link") String link);

        /** data: the Taobao url, or "no" when Taobao authorisation is needed */
        @GET("home/taobaoLink")
        Call<NoUseDataBean> getTaobaoLinkAddress(@Query("link") String link);

        /**
         * Call version of HomePageService.getBackIntercept in NetworkService, with the same path
         * and query.
         */
        @GET("home/backIntercept")
        Call<BaseResponse<BackBean>> getBackIntercept(@Query("type") int type);

        /** data: "true" / "false" */
        @GET("user/checkVip")
        Call<BaseResponse<String>> checkVip();

        /**
         * Sends no type query value, unlike MineService.getBannerByCode, which calls the same path
         * with one.
         */
        @GET("banner/byCode")
        Call<BaseResponse<List<BannerDataBean.DataBean>>> getBannerByCode(@Query("code") String code);

        /**
         * Parsed as BannerDataBean itself, not BaseResponse.
         */
        @GET("banner/byLocation")
        Call<BannerDataBean> getBannerByLocation(@QueryMap Map<String, Object> location);

        @GET("home/goodsRecommend")
        Call<BaseResponse<List<GoodsDataBean>>> getGoodsRecommend(@QueryMap Map<String, Object> locationPage);

        @GET("home/topicGoods")
        Call<BaseResponse<HomeTopicGoodsBean>> getHomeTopicGoods(@QueryMap Map<String, Integer> params);

        @GET("app/version")
        Call<BaseResponse<UpdateInfoBean>> getVersion(@QueryMap Map<String, String> versionPlatform);

        @GET("app/oaidH5")
        Call<BaseResponse<String>> getOaidH5();

        /**
         * alias travels in the URL of a POST whose body is empty.
         */
        @POST("app/pushAlias")
        Call<BaseResponse<String>> postAddPushAlias(@Query("alias") String alias);

        @POST("app/ocpa")
        Call<BaseResponse<String>> postOCPA(@Body RequestBody imeiSign);
    }

    public interface HomePageNew {
        /**
         * Call version of HomePageService.getDialog; each map entry becomes a query pair.
         */
        @GET("dialog")
        Call<BaseResponse<AppDialogBean>> getDialog(@QueryMap Map<String, String> position);

        @GET("home/goodsList")
        Call<BaseResponse<HomeGoodsListBean>> getHomeGoodsList(@QueryMap Map<String, Object> params);

        @GET("home/goodsZero")
        Call<BaseResponse<List<GoodsDataBean>>> getGoodsZero(@QueryMap Map<String, Object> params);

        /**
         * A POST whose String map Gson writes as a JSON object.
         */
        @POST("dialog/operateShow")
        Call<BaseResponse<OperateDataBean.DataBean>> postOperateDialogShow(@Body Map<String, String> params);
    }

    public interface EarnCash {
        @GET("share/config")
        Call<BaseResponse<ShareBean>> getShareConfig();

        /**
         * postAdReward, postOneAdReward and postAdRewardNotLogin take the same map type and differ
         * only in path. The NotLogin path still gets the token header whenever a token is stored.
         */
        @POST("ad/reward")
        Call<BaseResponse<String>> postAdReward(@Body Map<String, String> codeSeatSceneExtra);

        @POST("ad/oneReward")
        Call<BaseResponse<String>> postOneAdReward(@Body Map<String, String> codeSeatSceneExtra);

        @POST("ad/rewardNotLogin")
        Call<BaseResponse<String>> postAdRewardNotLogin(@Body Map<String, String> codeSeatSceneExtra);

        @GET("gold/nub")
        Call<BaseResponse<GoldNubBean>> getGoldNub();

        /** data: the gold-to-cash rate text */
        @GET("gold/rate")
        Call<BaseResponse<String>> getRate();

        @POST("gold/convert")
        Call<BaseResponse<String>> convertGold();

        /**
         * The daily detail and the convert log take the same page map shape, and each entry
         * becomes a query pair.
         */
        @GET("gold/dayDetail")
        Call<BaseResponse<List<GoldDetailListBean>>> getGoldDayDetail(@QueryMap Map<String, Object> page);

        @GET("gold/convertLog")
        Call<BaseResponse<List<GoldConvertLogBean>>> getGoldLogDetail(@QueryMap Map<String, Object> page);

        @GET("ad/signCode")
        Call<BaseResponse<AdvertCodeBean>> getSignCode(@Query("extra") String extra);

        /**
         * task/start and task/check parse straight into their beans, not into BaseResponse.
         */
        @POST("task/start")
        Call<TaskConfigDataBean> getStartTask(@Body Map<String, Object> task);

        /** Checks a finished task and pays its reward: {ruleId, target, recordId} */
        @POST("task/check")
        Call<TaskRewardDataBean> getCheckTask(@Body Map<String, Object> task);

        /**
         * The lottery body is a prebuilt RequestBody, sent as is.
         */
        @POST("lottery/draw")
        Call<BaseResponse<String>> lottery(@Body RequestBody lottery);

        /**
         * getAd and getAd4 are POSTs with no body; getAd2 and getAd3 send extra as a query value
         * and parse LotteryOneBean.
         */
        @POST("ad/callPhone")
        Call<BaseResponse<String>> getAd();

        @POST("ad/privilege")
        Call<BaseResponse<String>> getAd4();

        @POST("ad/lottery")
        Call<BaseResponse<LotteryOneBean>> getAd2(@Query("extra") String extra);

        @POST("ad/lotteryDialog")
        Call<BaseResponse<LotteryOneBean>> getAd3(@Query("extra") String extra);
    }

    /**
     * AdvertCodeBean also comes back from EarnCash.getSignCode and Spike.getSpikeAdCode.
     */
    public interface Ad {
        /** type: 1 info flow, 3 table plaque */
        @GET("ad/code")
        Call<BaseResponse<AdvertCodeBean>> getAdCode(@Query("type") int type);
    }

    public interface MallNew {
        /** data: the link to open */
        @GET("mall/jumpLink")
        Call<BaseResponse<String>> getMallJumpLink(@QueryMap Map<String, Object> mallIdContentLinkType);

        @GET("mall/banners")
        Call<BaseResponse<MallBannersBean>> getMallBanners(@Query("mallId") int mallId);

        @GET("mall/topics")
        Call<BaseResponse<HomeTopicBean>> getTopics();

        /**
         * The mall goods, brand and platform lists all take free-form Object maps as query pairs,
         * so the caller decides which keys go out.
         */
        @GET("mall/goods")
        Call<BaseResponse<List<GoodsDataBean>>> getMallGoodsList(@QueryMap Map<String, Object> mallIdPage);

        @GET("mall/category")
        Call<BaseResponse<List<MallCategoryBean>>> getMallCategory();

        /**
         * getCategory is overloaded across two paths: a String type goes to mall/categoryByType
         * and parses as BaseResponse<List<CategoryBean>>, while three ints go to mall/subCategory
         * and parse as CategoryDataBean.
         */
        @GET("mall/categoryByType")
        Call<BaseResponse<List<CategoryBean>>> getCategory(@Query("type") String type);

        @GET("mall/subCategory")
        Call<CategoryDataBean> getCategory(@Query("categoryId") int categoryId, @Query("goodsSource") int goodsSource, @Query("level") int level);

        @GET("mall/brandDetail")
        Call<BaseResponse<BrandGoodsListBean>> getBrandDetail(@QueryMap Map<String, Object> params);

        @GET("mall/brandGoods")
        Call<BaseResponse<List<BrandGoodsListBean>>> getBrandGoods(@QueryMap Map<String, Object> params);

        /**
         * The tb, jd and pdd goods lists share one map type and differ only in path.
         */
        @GET("mall/tb/goods")
        Call<BaseResponse<List<GoodsDataBean>>> getTbGoodsList(@QueryMap Map<String, Object> params);

        @GET("mall/jd/goods")
        Call<BaseResponse<List<GoodsDataBean>>> getJdGoodsList(@QueryMap Map<String, Object> params);

        @GET("mall/pdd/goods")
        Call<BaseResponse<List<GoodsDataBean>>> getPddGoodsList(@QueryMap Map<String, Object> params);

        @GET("mall/tb/homeGoods")
        Call<BaseResponse<List<GoodsDataBean>>> getHomeTbGoodsList(@QueryMap Map<String, Object> params);
    }

    public interface Mall {
        @GET("mall/search")
        Call<BaseResponse<ArrayList<GoodsDataBean>>> searchMallGoods(@QueryMap Map<String, Object> params);
    }

    public interface Mine {
        @GET("user/info")
        Call<BaseResponse<UserDataBean>> getUserInfo();

        @GET("withdraw/cashReward")
        Call<BaseResponse<CashRewardBean>> getCashRewardAmount();

        /**
         * GET and POST share the path withdraw/speed. This one sends physicsReturn as a query
         * value; postSpeedWithdrawal sends its map as a JSON body.
         */
        @GET("withdraw/speed")
        Call<BaseResponse<SpeedWithdrawBean>> getSpeedWithdrawalData(@Query("physicsReturn") int physicsReturn);

        @POST("withdraw/speed")
        Call<BaseResponse<String>> postSpeedWithdrawal(@Body Map<String, Object> params);

        /**
         * The answer is parsed as NoUseDataBean, not BaseResponse.
         */
        @POST("withdraw/bindAccount")
        Call<NoUseDataBean> postBindWithdraw(@Body Map<String, String> channelNameAccount);

        /**
         * Paging maps of Integer; this list and the fast-record list differ only in path.
         */
        @GET("withdraw/records")
        Call<BaseResponse<List<WithdrawalRecordDataBean>>> getWithdrawalRecordList(@QueryMap Map<String, Integer> page);

        @GET("withdraw/fastRecords")
        Call<BaseResponse<List<WithdrawalRecordDataBean>>> getFastWithdrawalRecordList(@QueryMap Map<String, Integer> page);

        @GET("withdraw/detail")
        Call<BaseResponse<WithdrawDetialDataBean>> getWithdrawDetail(@Query("withdrawId") String withdrawId);

        @GET("user/earnings")
        Call<BaseResponse<EarningsDataBean>> getEarningsList(@QueryMap Map<String, Object> params);

        @GET("phoneBill/coupons")
        Call<BaseResponse<List<PhoneBillBean>>> getPhoneBill(@QueryMap Map<String, Object> params);

        @GET("phoneBill/goods")
        Call<BaseResponse<List<PhoneBillGoodsBean>>> getPhoneBillGoodsList(@QueryMap Map<String, Object> pageCoupon);

        /** data: the goods link */
        @GET("phoneBill/goodsLink")
        Call<BaseResponse<String>> getCouponGoodsLink(@Query("itemId") String itemId, @Query("couponId") String couponId);

        /**
         * pageNumber and pageSize are primitive ints, so both are always sent.
         */
        @GET("square/hot")
        Call<BaseResponse<SquareHotBean>> getSquareHot(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);
    }

    public interface Spike {
        /**
         * The pay-url request goes as a JSON body, while checkPayStatus sends its map as query
         * pairs; both parse PayUrlBean.
         */
        @POST("onePay/url")
        Call<BaseResponse<PayUrlBean>> getOnePayUrl(@Body Map<String, Object> goodsPayDevice);

        @GET("onePay/status")
        Call<BaseResponse<PayUrlBean>> checkPayStatus(@QueryMap Map<String, Object> goodsDevice);

        /** data: the grab token */
        @GET("spike/grabToken")
        Call<NoUseDataBean> getGrapToken(@Query("seckillId") int seckillId);

        /**
         * Both grab calls parse into NoUseDataBean rather than BaseResponse.
         */
        @POST("spike/grab")
        Call<NoUseDataBean> postGrabKill(@Body Map<String, Object> seckillToken);

        @GET("spike/grabUsers")
        Call<BaseResponse<GrabUserListDataBean>> getGrabUserList(@Query("seckillId") int seckillId);

        @GET("spike/adCode")
        Call<BaseResponse<AdvertCodeBean>> getSpikeAdCode();

        /**
         * seckillId travels in the URL of a POST whose body is empty.
         */
        @POST("spike/upRate")
        Call<BaseResponse<SeckillBean>> spikeUpRate(@Query("seckillId") int seckillId);
    }

    public interface Login {
        /**
         * token and isAd travel in the URL of the POST, and the answer parses into LoginDataBean
         * directly.
         */
        @POST("login/oneKeyToken")
        Call<LoginDataBean> getOneKeyLogin(@Query("token") String token, @Query("isAd") int isAd);

        /**
         * Code login sends its map as a JSON body and parses the same LoginDataBean as
         * getOneKeyLogin.
         */
        @POST("login/code")
        Call<LoginDataBean> postLogin(@Body Map<String, String> mobileCode);

        /**
         * The mobile number travels in the URL as a query value, and data comes back as a String.
         */
        @POST("login/sendCode")
        Call<BaseResponse<String>> postGetCode(@Query("mobile") String mobile);
    }

    /** Third-party addresses (full url). */
    public interface SingleUrl {
        @GET
        Call<ResponseBody> get(@Url String url);

        /**
         * The given RequestBody is sent as is to the full url.
         */
        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }
}
