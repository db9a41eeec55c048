/*
 * Drives GoldConvertPresenter and TaskViewModel against the backend that StubServer serves,
 * starting with no user token stored. A Robolectric-built HostActivity gives the presenter its
 * activity. until() pumps the main looper so that callbacks and LiveData values posted there get
 * delivered while the test thread waits on them.
 */
package com.zendelia.funlife.net

import android.os.Looper
import android.widget.TextView
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.GoldNubBean
import com.zendelia.funlife.ui.contract.GoldConvertContract
import com.zendelia.funlife.ui.fragment.viewmodel.TaskViewModel
import com.zendelia.funlife.ui.presenter.GoldConvertPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Does nothing in its hooks. It exists only so Robolectric can build a real BaseActivity for the
 * presenter.
 */
class HostActivity : BaseActivity() {
    override fun initData() {}
    override fun initListener() {}
}

/** MyCallBack and launchRequest/preProcessData, through the first commit's presenters and view models. */
class SharedLayersTest : StandIn() {
    /**
     * Idles the main looper about every 10 ms until done() holds or 10 seconds pass, then asserts
     * done(). Results posted to the main thread run only when that looper is idled, so without
     * this loop the condition could never become true.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(done())
    }

    @Test
    fun myCallBackSendsCodeZeroToOnSuccessAndTheRestToOnFail() {
        val seen = mutableListOf<String>()
        val presenter = GoldConvertPresenter(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        presenter.attachView(object : GoldConvertContract.GoldConvertView {
            override fun setGoldData(data: GoldNubBean?) { seen += "gold" }
            override fun onGoldFailed(message: String?) {}
            override fun onGoldConvertSuccess(nub: String?) { seen += "converted $nub" }
            override fun onGoldConvertFailed(message: String?) { seen += "failed $message" }
            override fun setConvertProportion(proportion: String?) { seen += "rate $proportion" }
        })
        // convertGold runs with no token and so ends in onGoldConvertFailed. The test waits for
        // that first entry before it asks for the rate, which fixes the list order that the final
        // assertEquals compares.
        presenter.convertGold()
        until { seen.size == 1 }
        presenter.getConvertProportion()
        until { seen.size == 2 }
        assertEquals(listOf("failed 请先登录", "rate 10000"), seen)
    }

    @Test
    fun launchRequestTurnsARefusalIntoTheErrorStateAndAToast() {
        val model = TaskViewModel()
        model.requestSignReward()
        until { model.mStateLiveData.value is ErrorState }
        assertEquals("请先登录", (model.mStateLiveData.value as ErrorState).message)
        // Idles the looper once more so the toast posted alongside the error state has been shown
        // before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先登录", (ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message))!!.text.toString())

        // After login the same view model call succeeds, so the move from ErrorState to
        // SuccessState comes from the stored token alone.
        login("13900000011")
        model.requestSignReward()
        until { model.mStateLiveData.value === SuccessState }
        assertTrue(model.sevenDaysReward.value!!.isNotEmpty())
    }
}
