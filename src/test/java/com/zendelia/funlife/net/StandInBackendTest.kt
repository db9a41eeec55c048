/*
 * Calls the app's Retrofit interfaces (UrlPath.*) and coroutine services (NetworkService) straight
 * against StubServer and checks the backend's rules: paging and search, SMS and one-key login,
 * token checks, withdrawal, gold conversion and daily sign-in. Every test class extends StandIn,
 * whose @Before points UrlSwitch at the URL that StubServer.start() returns, so each api() proxy
 * built from RequestAgent's Retrofit reaches that server. The ok() and refused() helpers unwrap a
 * BaseResponse by asserting a zero or a non-zero code. Tests that act as a user call login()
 * first.
 */
package com.zendelia.funlife.net

import com.zendelia.funlife.bean.BaseResponse
import com.zendelia.funlife.utils.ConfigUtils
import com.zendelia.urlswitch.UrlSwitch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import stub.server.State
import stub.server.StubServer
import java.time.LocalDate

/** The app's own UrlPath / NetworkService calls against the stand-in backend (stubs/server). */
@RunWith(RobolectricTestRunner::class)
abstract class StandIn {
    /**
     * Runs before every test, so the base URL is already switched when the first api() proxy sends
     * a request.
     */
    @Before
    fun pointAtStandIn() = UrlSwitch.setBaseUrl(RuntimeEnvironment.getApplication(), StubServer.start())

    /**
     * Creates a new proxy for interface T from RequestAgent's Retrofit on each call. Because T is
     * reified, the interface class comes from the type argument alone.
     */
    inline fun <reified T> api(): T = RequestAgent.getRetrofit().create(T::class.java)

    /**
     * Executes the call synchronously and fails the test unless code is 0, with the backend's
     * message as the assertion text. It then returns data, which may be null. A missing body
     * throws.
     */
    fun <T> Call<BaseResponse<T>>.ok(): T? = execute().body()!!.let { assertEquals(it.message, 0, it.code); it.data }

    /**
     * Asserts that the code is non-zero and returns the message, so callers can compare the
     * refusal text.
     */
    fun <T> BaseResponse<T>.refused(): String? { assertNotEquals(0, code); return message }

    fun <T> Call<BaseResponse<T>>.refused(): String? = execute().body()!!.refused()

    /** Logs in by SMS code and keeps the token where RequestAgent reads it. */
    fun login(phone: String): String {
        // The code request has to succeed first: the login below reads the code back from
        // State.CODES, where the server keeps it for this phone.
        api<UrlPath.Login>().postGetCode(phone).ok()
        val body = api<UrlPath.Login>().postLogin(mapOf("mobileNo" to phone, "smsCode" to State.CODES[phone])).execute().body()!!
        assertEquals(0, body.code)
        // Throws if data, authInfo or token is null. Otherwise it stores the token through
        // ConfigUtils and also returns it.
        return body.data!!.authInfo!!.token!!.also { ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), it) }
    }
}

class PagingAndSearchTest : StandIn() {
    @Test
    fun pagesCoverTheListOnceAndSortBySales() {
        val mall = api<UrlPath.MallNew>()
        // Eight goods at page size 3 give pages of 3, 3 and 2 items and an empty fourth page. With
        // sortBy 6, the flattened list must come back in descending volume order.
        val pages = (1..4).map { n -> mall.getTbGoodsList(mapOf("pageNumber" to n, "pageSize" to 3, "sortBy" to 6)).ok()!! }
        assertEquals(listOf(3, 3, 2, 0), pages.map { it.size })
        val all = pages.flatten()
        // Eight distinct itemIds across all pages means that no item appears on two pages.
        assertEquals(8, all.map { it.itemId }.toSet().size)
        assertTrue(all.all { it.goodsSource <= 1 })
        assertEquals(all.map { it.volume!! }.sortedDescending(), all.map { it.volume!! })
    }

    @Test
    fun searchFiltersByTitleAndMallAndSortsByPrice() {
        val found = api<UrlPath.Mall>().searchMallGoods(mapOf("mallId" to 1001, "title" to "手机", "sort" to 3, "pageNumber" to 1, "pageSize" to 10)).ok()!!
        // In mall 1001 only two goods match the title, and sort 3 puts tm1006 before tb1005. The
        // same title in mall 1003 finds nothing.
        assertEquals(listOf("tm1006", "tb1005"), found.map { it.itemId })
        assertEquals(0, api<UrlPath.Mall>().searchMallGoods(mapOf("mallId" to 1003, "title" to "手机")).ok()!!.size)
    }

    @Test
    fun filtersByCategoryBrandAndId() {
        assertEquals(listOf("jd1007"), api<UrlPath.MallNew>().getJdGoodsList(mapOf("categoryId" to 2)).ok()!!.map { it.itemId })
        // Page 2 of brand 2 at size 3 holds a single special good, pdd1008. An unknown itemId is
        // refused rather than returned empty.
        val brand = api<UrlPath.MallNew>().getBrandDetail(mapOf("bid" to 2, "pageNumber" to 2, "pageSize" to 3)).ok()!!
        assertEquals(listOf("pdd1008"), brand.specialGoods!!.map { it.itemid })
        assertEquals("5G全网通手机", api<UrlPath.Goods>().getGoodsDetail(mapOf("itemId" to "tb1005")).ok()!!.goodsTitle)
        api<UrlPath.Goods>().getGoodsDetail(mapOf("itemId" to "nope")).refused()
    }
}

class LoginAndTokenTest : StandIn() {
    @Test
    fun smsCodeLogsInOnceAndTheTokenNamesTheUser() {
        // A code request for 12345 is refused, while one for the full number succeeds. A wrong
        // code is refused as well.
        api<UrlPath.Login>().postGetCode("12345").refused()
        api<UrlPath.Login>().postGetCode("13900000001").ok()
        val wrong = api<UrlPath.Login>().postLogin(mapOf("mobileNo" to "13900000001", "smsCode" to "x")).execute().body()!!
        assertNotEquals(0, wrong.code)
        val code = State.CODES["13900000001"]
        val first = api<UrlPath.Login>().postLogin(mapOf("mobileNo" to "13900000001", "smsCode" to code)).execute().body()!!
        assertEquals("13900000001", first.data!!.authInfo!!.user!!.mobileNo)
        // Reusing the code that has just logged in is refused, so each SMS code logs in only once.
        assertNotEquals(0, api<UrlPath.Login>().postLogin(mapOf("mobileNo" to "13900000001", "smsCode" to code)).execute().body()!!.code)
        // With the first login's token stored, userInfo names the phone that logged in, which
        // shows the token identifies its user.
        ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), first.data!!.authInfo!!.token)
        assertEquals("13900000001", api<UrlPath.Mine>().userInfo.ok()!!.user!!.mobileNo)
    }

    @Test
    fun oneKeyTokenLogsInItsPhone() {
        // Both the query form and the body form of one-key login resolve to the phone written in
        // the token string, 13800138000. A token naming no known phone, onekey-42, is refused.
        val byQuery = api<UrlPath.Login>().getOneKeyLogin("onekey-13800138000", 0).execute().body()!!
        assertEquals("13800138000", byQuery.data!!.authInfo!!.user!!.mobileNo)
        val byBody = runBlocking { NetworkService.splashService.oneKeyLogin(mapOf("validToken" to "onekey-13800138000", "physicsReturn" to 0, "loginType" to 1)) }
        assertEquals("13800138000", byBody.preProcessData()!!.authInfo!!.user!!.mobileNo)
        assertNotEquals(0, api<UrlPath.Login>().getOneKeyLogin("onekey-42", 0).execute().body()!!.code)
    }

    @Test
    fun userEndpointsRefuseMissingOrUnknownTokens() {
        // With no token stored, userInfo is refused with the login message. A forged token is then
        // refused by the gold and sign endpoints too.
        assertEquals("请先登录", api<UrlPath.Mine>().userInfo.refused())
        ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), "forged")
        api<UrlPath.EarnCash>().goldNub.refused()
        runBlocking { NetworkService.homeService.sign() }.refused()
    }
}

class WithdrawalTest : StandIn() {
    @Test
    fun withdrawalMovesBalanceAndWritesItsRecord() {
        login("13900000002")
        val mine = api<UrlPath.Mine>()
        // findOrder credits 3.66 for the order once. Finding the same order again is refused.
        assertEquals("3.66", api<UrlPath.Goods>().findOrder("JD20240002").ok())
        api<UrlPath.Goods>().findOrder("JD20240002").refused()
        val withdraw = mapOf("amount" to "2.00", "withdrawType" to 0, "physicsReturn" to 0)
        // Withdrawal is refused until an account is bound. It then succeeds once, and a second
        // identical request is refused.
        mine.postSpeedWithdrawal(withdraw).refused()
        assertEquals(0, mine.postBindWithdraw(mapOf("accountChannelType" to "alipay", "realName" to "张三", "accountNo" to "a@b.cn")).execute().body()!!.code)
        mine.postSpeedWithdrawal(withdraw).ok()
        mine.postSpeedWithdrawal(withdraw).refused()
        // 3.66 credited minus the 2.00 withdrawn leaves 1.66.
        assertEquals("1.66", mine.userInfo.ok()!!.account!!.balance)
        val records = mine.getWithdrawalRecordList(mapOf("pageNumber" to 1, "pageSize" to 10)).ok()!!
        assertEquals(1, records.size)
        // The withdrawal appears in the general record list and not in the fast list.
        assertEquals(0, mine.getFastWithdrawalRecordList(mapOf("pageNumber" to 1, "pageSize" to 10)).ok()!!.size)
        val detail = mine.getWithdrawDetail(records[0].withdrawId.toString()).ok()!!
        assertEquals("a@b.cn", detail.withdrawAccountNo)
        // 2.00 requested less a 0.01 fee leaves 1.99 paid out, while the balance dropped by the
        // full 2.00.
        assertEquals(listOf("2.00", "0.01", "1.99"), detail.withdrawMoney!!.let { listOf(it.withdrawAmount, it.withdrawFee, it.actualAmount) })
    }
}

class GoldConversionTest : StandIn() {
    @Test
    fun convertsWholeCentsAtTheRateAndKeepsTheRest() {
        login("13900000003")
        val earn = api<UrlPath.EarnCash>()
        // Three ad rewards of 120 give 360 beans. At rate 10000, 100 beans make one cent, so 300
        // beans convert to 0.03 and 60 remain, while the accumulated total stays 360. With only 60
        // left, a second conversion is refused.
        repeat(3) { assertEquals("120", earn.postAdReward(mapOf("codeSeatNum" to "v", "scene" to "110", "extra" to "")).ok()) }
        assertEquals("10000", earn.rate.ok())
        assertEquals("0.03", earn.convertGold().ok())
        assertEquals(listOf(60, 360), earn.goldNub.ok()!!.let { listOf(it.goldBean, it.accumulatedGoldBean) })
        earn.convertGold().refused()
        assertEquals(1, earn.getGoldLogDetail(mapOf("pageNumber" to 1, "pageSize" to 10)).ok()!!.size)
        assertEquals("0.03", api<UrlPath.Mine>().userInfo.ok()!!.account!!.balance)
    }
}

class SignInTest : StandIn() {
    @Test
    fun signsOncePerDayDoublesOnceAndCountsConsecutiveDays() {
        login("13900000004")
        val home = NetworkService.homeService
        // The first sign-in is day 1, worth 100 beans, with 6 days left. Doubling adds another 100
        // once, so the account shows 200 and the first day is marked as doubled. A second sign or
        // double on the same day is refused.
        val first = runBlocking { home.sign() }.preProcessData()!!
        assertEquals(listOf(1, 100, 6), listOf(first.signDay, first.goldBean, first.remainSignDay))
        runBlocking { home.sign() }.refused()
        assertEquals("100", runBlocking { home.doubleSign() }.preProcessData())
        runBlocking { home.doubleSign() }.refused()
        val account = runBlocking { NetworkService.taskService.getGoldBeanAccount() }.preProcessData()!!
        assertEquals(listOf(200, 1), listOf(account.goldBean, account.sevenDaySignVos!![0].haveDouble))
        val user = State.USERS["13900000004"]!!
        // Moving lastSign back one day makes the next sign-in consecutive, worth 150. Moving it
        // back three days breaks the streak, so the sign-in is worth 100 again. The total is 200 +
        // 150 + 100 = 450.
        user.lastSign = LocalDate.now().minusDays(1)
        assertEquals("150", runBlocking { NetworkService.taskService.signReward() }.preProcessData())
        user.lastSign = LocalDate.now().minusDays(3)
        assertEquals("100", runBlocking { NetworkService.taskService.signReward() }.preProcessData())
        assertEquals(450, api<UrlPath.EarnCash>().goldNub.ok()!!.goldBean)
    }
}
