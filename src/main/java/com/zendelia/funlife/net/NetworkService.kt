/*
 * Holds four coroutine Retrofit service interfaces, each created once from RequestAgent's shared
 * Retrofit, so every request carries the token header. Every method is a suspend call returning
 * BaseResponse, which BaseViewModel.launchRequest and preProcessData can unwrap. Several paths are
 * also declared as Call methods in UrlPath for callback-style use.
 */
package com.zendelia.funlife.net

import com.zendelia.funlife.bean.BackBean
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.bean.GoldBeanAccountBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.InterceptBean
import com.zendelia.funlife.bean.LoginDataBean
import com.zendelia.funlife.bean.TaskListDataBean
import com.zendelia.funlife.bean.TaskPacketDataBean
import com.zendelia.funlife.bean.TaskPacketDialogDataBean
import com.zendelia.funlife.bean.UpdateInfoBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.BiZhongListBean
import com.zendelia.funlife.bean.home.HomeGoodsTabsBean
import com.zendelia.funlife.bean.home.HomeRecommendBean
import com.zendelia.funlife.bean.home.HomeSpikeBean
import com.zendelia.funlife.bean.home.HomeTopAdvBean
import com.zendelia.funlife.bean.home.HomeTopDataBean
import com.zendelia.funlife.bean.home.ZeroInBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Coroutine services on RequestAgent's Retrofit (same conventions as UrlPath). */
object NetworkService {
    @JvmField val homeService: HomePageService = RequestAgent.getRetrofit().create(HomePageService::class.java)
    @JvmField val taskService: TaskPageService = RequestAgent.getRetrofit().create(TaskPageService::class.java)
    @JvmField val mineService: MineService = RequestAgent.getRetrofit().create(MineService::class.java)
    @JvmField val splashService: SplashService = RequestAgent.getRetrofit().create(SplashService::class.java)

    fun getHomeService() = homeService
}

/**
 * Makes Kotlin write parameter types such as Map<String, Any> without wildcards in the Java
 * signatures, which Retrofit reads by reflection.
 */
@JvmSuppressWildcards
interface HomePageService {
    /**
     * topData and homeTopData send the same GET to home/topData and parse the same type.
     */
    @GET("home/topData")
    suspend fun topData(): BaseResponse<HomeTopDataBean>

    @GET("home/topData")
    suspend fun homeTopData(): BaseResponse<HomeTopDataBean>

    @GET("home/topAdv")
    suspend fun topAdv(): BaseResponse<ArrayList<HomeTopAdvBean>>

    /**
     * Same path as topAdv plus a type query value; for example, type 2 requests
     * home/topAdv?type=2.
     */
    @GET("home/topAdv")
    suspend fun homeTopAdv(@Query("type") type: Int): BaseResponse<ArrayList<HomeTopAdvBean>>

    @GET("home/recommend")
    suspend fun recommend(): BaseResponse<HomeRecommendBean>

    @GET("home/spike")
    suspend fun spike(): BaseResponse<ArrayList<HomeSpikeBean>>

    /** Phone-swap tabs: rows with coverPic, categoryId, title */
    @GET("home/phoneGoodsTab")
    suspend fun changePhoneGoodsTab(): BaseResponse<BiZhongListBean>

    /**
     * Elements are declared nullable here, unlike homeGoodsTabs, whose request to the same path
     * adds a type query value.
     */
    @GET("home/goodsTab")
    suspend fun goodsTab(): BaseResponse<List<HomeGoodsTabsBean?>>

    @GET("home/goodsTab")
    suspend fun homeGoodsTabs(@Query("type") type: Int): BaseResponse<List<HomeGoodsTabsBean>>

    @GET("home/zeroIn")
    suspend fun zeroIn(): BaseResponse<ZeroInBean>

    @GET("banner/byBizType")
    suspend fun banner(@Query("bizType") bizType: Int): BaseResponse<List<BannerDataBean.DataBean>>

    @GET("home/interceptInfo")
    suspend fun interceptInfo(): BaseResponse<InterceptBean>

    @GET("home/backIntercept")
    suspend fun getBackIntercept(@Query("type") type: Int): BaseResponse<BackBean>

    /**
     * Each map entry becomes its own query pair; Retrofit rejects a null key or value.
     */
    @GET("dialog")
    suspend fun getDialog(@QueryMap position: Map<String, String>): BaseResponse<AppDialogBean>

    /**
     * A POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("sign")
    suspend fun sign(): BaseResponse<GoldBeanAccountBean>

    @POST("sign/double")
    suspend fun doubleSign(): BaseResponse<String>

    /**
     * For example, page 1, size 20 and id "7" give home/biZhong?pageNumber=1&pageSize=20&id=7.
     */
    @GET("home/biZhong")
    suspend fun getBiZhongList(
        @Query("pageNumber") page: Int, @Query("pageSize") size: Int, @Query("id") id: String
    ): BaseResponse<BiZhongListBean>

    /** data: "true" / "false" */
    @GET("user/checkVip")
    suspend fun checkVip(): BaseResponse<String>

    @GET("app/version")
    suspend fun getVersion(@QueryMap versionPlatform: Map<String, String>): BaseResponse<UpdateInfoBean>
}

@JvmSuppressWildcards
interface TaskPageService {
    @GET("task/goldAccount")
    suspend fun getGoldBeanAccount(): BaseResponse<GoldBeanAccountBean>

    @GET("task/packets")
    suspend fun taskPacketList(): BaseResponse<MutableList<TaskPacketDataBean.DataBean>>

    @GET("task/list")
    suspend fun getTaskList(): BaseResponse<TaskListDataBean>

    /**
     * Values are Any and Retrofit writes each one with toString(), so an Int 1 becomes "1".
     * UrlPath.Goods declares Call versions of this same path.
     */
    @GET("goods/guest")
    suspend fun getGuestGoods(@QueryMap page: Map<String, Any>): BaseResponse<MutableList<GoodsDataBean>>

    @GET("task/packetDialog")
    suspend fun getPacketDialog(@Query("date") date: String): BaseResponse<List<TaskPacketDialogDataBean>>

    @POST("task/signReward")
    suspend fun signReward(): BaseResponse<String>
}

@JvmSuppressWildcards
interface MineService {
    @GET("banner/cashBubble")
    suspend fun getCashBubble(): BaseResponse<MutableList<BannerDataBean.DataBean>>

    @GET("banner/cashWindow")
    suspend fun getCashWindow(): BaseResponse<MutableList<BannerDataBean.DataBean>>

    @GET("banner/cashBanner")
    suspend fun getCashBanner(): BaseResponse<MutableList<BannerDataBean.DataBean>>

    /**
     * Same path as UrlPath.HomePage.getBannerByCode, with an added type query value.
     */
    @GET("banner/byCode")
    suspend fun getBannerByCode(@Query("code") code: String, @Query("type") type: Int): BaseResponse<List<BannerDataBean.DataBean>>
}

/**
 * A Map body is neither a String nor a primitive, so the scalars converter passes it on and Gson
 * writes it as a JSON object.
 */
@JvmSuppressWildcards
interface SplashService {
    /** validToken, physicsReturn, loginType */
    @POST("login/oneKey")
    suspend fun oneKeyLogin(@Body params: Map<String, Any>): BaseResponse<LoginDataBean.DataBean>
}
