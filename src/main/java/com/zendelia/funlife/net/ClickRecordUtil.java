/*
 * Static helpers that each report one app event to the server over Retrofit. Each method builds
 * its payload as an ArrayMap, as plain call arguments or as a serialized bean, creates the UrlPath
 * service interface from RequestAgent's shared Retrofit instance, and enqueues the call
 * asynchronously. Most calls pass a NoResultCallBack, and no method returns anything to its
 * caller, so a failed report never reaches the caller. Several methods first read the user token
 * through ConfigUtils and send nothing when it is empty. The class keeps no state between calls,
 * so the methods can be called in any order.
 */
package com.zendelia.funlife.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zendelia.funlife.bean.AdvertCodeBean;
import com.zendelia.funlife.bean.GoodsDataBean;
import com.zendelia.funlife.ui.activity.web.BaseWebActivity;
import com.zendelia.funlife.utils.ConfigUtils;
import com.zendelia.funlife.utils.MyUtilsKt;
import com.zendelia.funlife.utils.NoResultCallBack;
import com.zendelia.funlife.utils.StringUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点击埋点上传
 */
public class ClickRecordUtil {
    private static final String tag = "ClickRecordUtil";

    /**
     * @Description: 在app首页加载的时候上传进行访问量统计
     */
    public static void homeVisitRecord() {
        // Sends no payload; the request itself is the visit count, and its result is handed to
        // NoResultCallBack.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postHomeBuriedPoint()
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 首页点击 埋点
     */
    public static void homeClickRecord(String type, String target) {
        // The map keys become the field names given to postUserEventPoint; ArrayMap accepts null
        // values, so a null type or target is stored rather than rejected.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("target", target);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postUserEventPoint(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 虚拟物品浏览结果回调
     */
    public static void virtualGoodsClickRecord(String goodsNo) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postUserGoodsEvent(goodsNo)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 运营弹窗点击回调
     */
    public static void operateDialogClickRecord(Integer popupId, String behavior) {
        // The map is typed Object so the Integer popupId and the String behavior can share it; a
        // null popupId is stored as null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("popupId", popupId);
        map.put("behavior", behavior);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postOperateEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 福利购浏览结果回调
     */
    public static void freeGoodsClickRecord(int type, int position) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getFreeGoodsEvent(type, position)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 首单返现页面点击回调
     */
    public static void firstOrderBackRecord() {
        // The constant 2 is passed to getFirstOrderEvent on every call; callers cannot choose
        // another value.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getFirstOrderEvent(2)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 用于区分商品列表(搜索列表 首页商品列表 广告页商品列表) 的商品点击上报
     */
    public static void goodsClickRecord(Context context, GoodsDataBean bean) {
        // The try block covers the token lookup, the bean getters and building the request, so an
        // exception from any of them is printed instead of reaching the click handler that called
        // this.
        try {
            // Reports only for a logged-in user and a non-null bean; the token is read first, so
            // it is read even when bean is null.
            if (StringUtils.isEmpty(ConfigUtils.getUserToken(context)) || bean == null) {
                return;
            }
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("goodsNo", bean.getItemId());
            map.put("goodsFrom", bean.getGoodsFrom());
            map.put("goodsSource", bean.getGoodsSource());
            RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                    .getGoodsSourceEvent(map)
                    .enqueue(new NoResultCallBack<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 登录页面点击 埋点
     */
    public static void manageLoginRecord(String behavior, String phone, String... flashMobileToCodeLogin) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("behavior", behavior);
        map.put("mobile", phone);
        // Only the first varargs element is used, and the key is left out entirely when no extra
        // argument is given. For example, passing ("x", phone, "1", "2") sends
        // flashMobileToCodeLoginVisit=1 and drops "2".
        if (flashMobileToCodeLogin != null && flashMobileToCodeLogin.length > 0) {
            map.put("flashMobileToCodeLoginVisit", flashMobileToCodeLogin[0]);
        }
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postLoginEvent(map)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }
                });
    }

    /**
     * @Description: 首页底部定位导航栏点击 埋点
     */
    public static void bottomGuideRecord(Context context, String behavior) {
        // An empty token means no logged-in user, and in that case no request is made.
        if (StringUtils.isEmpty(ConfigUtils.getUserToken(context))) {
            return;
        }
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getBottomGuideEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 商品详情 埋点
     */
    public static void goodsDetailRecord(Context context, String behavior, String platform) {
        // Same login gate as bottomGuideRecord; behavior and platform go to getGoodsDetailEvent
        // unchanged.
        if (StringUtils.isEmpty(ConfigUtils.getUserToken(context))) {
            return;
        }
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getGoodsDetailEvent(behavior, platform)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: APP后台打开的页面 埋点
     */
    public static void openPageRecord(String openPageId, String behavior) {
        // Sent without a login check, so events are recorded even when no user token is present.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("openPageId", openPageId);
        map.put("behavior", behavior);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getOpenPageEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 福利购页面埋点
     *
     * @param behavior page-页面浏览,commodity-商品点击
     * @param location 点击商品时上报,商品所在位置
     */
    public static void freeGoodsRecord(Context context, String behavior, int location) {
        // Unlike the goods and banner reports, this one has no token check and always includes the
        // stored mobile number, which is read from ConfigUtils on each call.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("behavior", behavior);
        map.put("mobile", ConfigUtils.getMobileNo(context));
        // The map holds only Strings, so location is turned into text by concatenation; location 3
        // is sent as "3".
        map.put("location", location + "");
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getFreeGoodsEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 广告页点击埋点
     */
    public static void mallBannerClickRecord(Context context, int adId, String behavior) {
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(context))) {//没有登录就不记录
            return;
        }
        // bannerId is added as a boxed Integer next to the String behavior, which is why the map
        // is typed Object.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("bannerId", adId);
        map.put("behavior", behavior);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getMallBannerEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 搜索埋点
     */
    public static void searchSuccessRecord(int type, String behaviorEnum, String goodsNo, int goodsSource) {
        // goodsNo is sent under the key goodsId, and behaviorEnum under searchBehaviorEnum; the
        // server sees the key names, not the parameter names.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("searchBehaviorEnum", behaviorEnum);
        map.put("goodsId", goodsNo);
        map.put("goodsSource", goodsSource);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getSearchEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    //专题商品点击上报
    public static void topicGoodsClick() {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getTopicClickEvent()
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 任务红包点击埋点
     */
    public static void taskPacketClickRecord() {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getTaskPacketClickEvent()
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 视频广告下载点击埋点
     */
    public static void videoAdvertDownloadClickRecord(String packetId) {
        // packetId goes straight to getAdvertDownloadClickEvent with no login or null check.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getAdvertDownloadClickEvent(packetId)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 类目点击埋点
     */
    public static void categoryClick(int oneCategoryId, int threeCategoryId, int platform) {
        // The parameters are renamed on the way out: oneCategoryId becomes categoryId,
        // threeCategoryId becomes threePartyCategoryId and platform becomes mallId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("categoryId", oneCategoryId);
        map.put("threePartyCategoryId", threeCategoryId);
        map.put("mallId", platform);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postCategoryClick(map)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 一键登录页面访问埋点
     */
    public static void oneKeyLoginVisitRecord() {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getOneKeyLoginVisit()
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 广告事件上报统计
     */
    public static void advertEventRecord(AdvertCodeBean codeBean, String behavior) {
        // A scene of -1 suppresses the report. Objects.equals compares the scene with a boxed -1,
        // so a null scene does not throw and is reported like any other value.
        if (Objects.equals(codeBean.getScene(), -1)) {
            return;
        }
        // For the request and response stages, cpm, subProvider and subCodeSeatNum are cleared
        // before sending. The bean is changed in place, so the caller's instance keeps these nulls
        // and the new behavior after this returns.
        if ("request".equals(behavior) || "response".equals(behavior)) {
            codeBean.setCpm(null);
            codeBean.setSubProvider(null);
            codeBean.setSubCodeSeatNum(null);
        }
        // The behavior is set after the clearing step and before the bean is serialized by
        // getRequestBody, so the body always carries the behavior passed to this call.
        codeBean.setBehavior(behavior);
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getAdvertEvent(MyUtilsKt.getRequestBody(codeBean))
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 点击广告、分类 按钮上报
     *
     * @param categoryId 类别
     * @param bannerId   -1 代表点击的是分类，其余是点击广告
     */
    public static void homeAdvEventRecord(Context context, int categoryId, int bannerId) {
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(context))) {
            return;
        }
        // A bannerId of -1 marks a category click, and the bannerId key is then left out. For
        // example, (5, -1) sends only categoryId=5, while (5, 12) sends categoryId=5 and
        // bannerId=12.
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("categoryId", categoryId);
        if (bannerId != -1) {
            map.put("bannerId", bannerId);
        }
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getHomeAdvEvent(map)
                .enqueue(new NoResultCallBack<>());
    }

    //商城点击统计
    public static void mallEventRecord(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getMallClickEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    //分享事件统计
    public static void shareRecord(String behavior,int goodsSource) {
        // Both values are passed directly as call arguments; no map is built and no login check is
        // made.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getShareEvent(behavior,goodsSource)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * @Description: 商品详情 浮动购买按钮 关闭
     */
    public static void recordDetailFloatClose() {
        // This is the only method here that creates UrlPath.Goods instead of the BuriedPoint
        // interface.
        RequestAgent.getRetrofit().create(UrlPath.Goods.class)
                .getDetailFloatClose()
                .enqueue(new NoResultCallBack<>());
    }

    //授权事件上报
    public static void recordAuth(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getAuthEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    //离开页面
    public static void leave(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .leave(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    //上报首页登录引导
    public static void recordGuideLogin(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getGuideLogin(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    //提速提现
    public static void recordSpeedWithdraw(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getSpeedWithdrawEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    //上报引导截流埋点
    public static void recordGuideIntercept(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getGuidanceEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 秒杀上报
     */
    public static void postSpikeEvent(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .postSpikeEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 广场上报
     */
    public static void postSquareEvent(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .getSquareEvent(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 用于埋点广告统计
     * scene-广告场
     */
    public static void adVisit(int scenes) {
        // The behavior is fixed to "page" and only the scene number varies per call.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .adVisit("page", scenes)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 埋点 开屏广告
     */
    public static void tableScreenPoint(int scenes) {
        // Built like adVisit, with the fixed "page" behavior and the caller's scene, but sent
        // through tableScreenPoint.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .tableScreenPoint("page", scenes)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 弹窗点击埋点上传
     */
    public static void dialogPoint(String behavior, String popupType) {
        // popupType is a String here, while vipDialogPoint takes an Integer popupType for its own
        // endpoint.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .dialogPoint(behavior, popupType)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 美团点击埋点上传
     */
    public static void meituanPoint(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .meituanPoint(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * vip弹窗点击埋点
     */
    public static void vipDialogPoint(String behavior, Integer popupType) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .vipDialogPoint(behavior, popupType)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 登录页面按钮点击上传
     */
    public static void loginBtnClick(String behavior) {
        // The report is sent only while BaseWebActivity.Companion.isPoint() returns true;
        // otherwise the call returns without a request.
        if (!BaseWebActivity.Companion.isPoint()) {
            return;
        }
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .loginBtnClick(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * 登录页面点击埋点
     */
    public static void loginPoint(String behavior) {
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .loginPoint(behavior)
                .enqueue(new NoResultCallBack<>());
    }

    /**
     * DSP 埋点上报
     */
    public static void recordDsp(String behavior, long supplierId) {
        // supplierId is passed as a long alongside behavior to dspPoint, with no login check.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .dspPoint(behavior, supplierId)
                .enqueue(new NoResultCallBack<>());
    }

    public static void redBury(String behavior) {
        // Forwards behavior to redBury on the BuriedPoint interface and drops the result, like the
        // other single-argument reports.
        RequestAgent.getRetrofit().create(UrlPath.BuriedPoint.class)
                .redBury(behavior)
                .enqueue(new NoResultCallBack<>());
    }
}
