/*
 * Shared top-level helpers for an Android app: date strings, compound drawables on text views, the
 * soft keyboard, list paging results, JSON request bodies, image saving, tab styling and a
 * LitePal-backed JSON cache. Paged screens call handleSuccessResult or handleFailed after each
 * load so the adapter, the SmartRefreshLayout and the StatusView stay in step. The cache functions
 * store Gson JSON in LocalCacheBean rows keyed by name: saveCacheData writes a row, getCacheData
 * and getCacheListData read it back, and deleteWebCache clears rows whose names begin with "web".
 * The two date formats below are shared by the date helpers and the cache timestamp.
 */
package com.zendelia.funlife.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.hjq.gson.factory.GsonFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.bean.LocalCacheBean
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.utils.ext.showToast
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.litepal.LitePal
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * Reused by getToday, getYesterday and saveCacheData, so all of them use the default locale at
 * first use.
 */
private val defaultFormat = getDateFormat("yyyy-MM-dd")
private val defaultFormatTime = getDateFormat("yyyy-MM-dd HH:mm:ss")

/**
 * Always gives two decimals, for example 3.14159 gives "3.14" and 2.0 gives "2.00", using the
 * default locale's decimal separator.
 */
fun Double.format2(): String = DecimalFormat("0.00").format(this).toString()

private fun getDateFormat(pattern: String): SimpleDateFormat {
    return SimpleDateFormat(pattern, Locale.getDefault())
}

fun getToday(): String {
    val cal = Calendar.getInstance()
    return defaultFormat.format(cal.time)
}

fun getTodayCompact(): String {
    val cal = Calendar.getInstance()
    // Builds a fresh formatter each call because this pattern has no shared instance.
    return getDateFormat("yyyyMMdd").format(cal.time)
}

fun getYesterday(): String {
    val cal = Calendar.getInstance()
    // Subtracting one day lets Calendar roll back the month and year, so March 1 gives the last
    // day of February.
    cal.add(Calendar.DAY_OF_MONTH, -1)
    return defaultFormat.format(cal.time)
}

fun TextView.setDrawableEnd(endIcon: Int) {
    // A resource id of 0 clears all four compound drawables instead of loading a drawable.
    if (endIcon == 0) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    } else {
        val icon: Drawable? = ContextCompat.getDrawable(context, endIcon)
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }
}

fun TextView.setDrawableStart(endIcon: Int) {
    val icon: Drawable? = ContextCompat.getDrawable(context, endIcon)
    setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
}

fun TextView.setDrawableTop(topIcon: Int) {
    val icon: Drawable? = ContextCompat.getDrawable(context, topIcon)
    setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
}

fun TextView.clearDrawable() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

fun hideSoftKeyboard(view: View?) {
    // A null view or context leaves imm null, so the call does nothing.
    val imm: InputMethodManager? = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun showSoftKeyboard(view: View?) {
    val imm: InputMethodManager? = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * Shows a successful page load; isRefresh is true for the first page and false for a load-more
 * page.
 */
fun <T : Any> handleSuccessResult(
        isRefresh: Boolean,
        mAdapter: BaseQuickAdapter<T, BaseViewHolder>?,
        refreshLayout: SmartRefreshLayout?,
        data: List<T>,
        multiView: StatusView?
) {
    if (isRefresh) {
        // A refresh replaces the adapter's data, while a load-more appends it below.
        mAdapter?.setNewData(data)
        refreshLayout?.finishRefresh()
        // An empty first page also blocks further load-more, and a non-empty one re-enables it
        // after an earlier no-more state.
        if (CollectionUtils.isEmpty(data)) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.resetNoMoreData()
        }
        if (data.isEmpty()) {
            multiView?.showEmptyView()
        } else {
            multiView?.showContentView()
        }
    } else {
        // An empty load-more page marks the end of the list, and any other page just ends the
        // load-more spinner.
        mAdapter?.addData(data)
        if (CollectionUtils.isEmpty(data)) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }
}

/**
 * Ends both refresh and load-more, then shows the error view only for page 1 and a toast with the
 * message for later pages.
 */
fun handleFailed(refreshLayout: SmartRefreshLayout?, multiView: StatusView?, page: Int, message: String? = "") {
    refreshLayout?.finishLoadMoreWithNoMoreData()
    refreshLayout?.finishRefresh()
    if (page == 1) multiView?.showErrorView() else showToast(message)
}

fun getRequestBody(body: Any): RequestBody {
    // Serializes the body with the shared Gson instance and sends it as UTF-8 JSON.
    return GsonFactory.getSingletonGson().toJson(body)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
}

/**
 * Runs reload and shows content when the network is available, and otherwise runs notLoad and
 * shows the no-network view.
 */
fun switchStatus(context: Context, content: View, noNetView: View, reload: () -> Unit, notLoad: () -> Unit) {
    if (NetUtils.isNetworkAvailable(context)) {
        reload()
        noNetView.visibility = View.GONE
        content.visibility = View.VISIBLE
    } else {
        notLoad()
        noNetView.visibility = View.VISIBLE
        content.visibility = View.GONE
    }
}

/**
 * Treats the value as seconds and formats it as hours, minutes and seconds, for example 3725 gives
 * 01:02:05, because 3725 minus 3600 leaves 125, which gives 2 minutes and 5 seconds.
 */
fun millis2FitTimeSpan(time: Long): String {
    var millis = time
    val units = arrayOf(":", ":", "")
    // Zero returns "0", not "00:00:00".
    if (millis == 0L) return "0"
    val sb = StringBuilder()
    // A negative value gets a leading minus and is then formatted by its absolute value.
    if (millis < 0) {
        sb.append("-")
        millis = -millis
    }
    val unitLen = intArrayOf(3600, 60, 1)
    for (i in units.indices) {
        if (millis >= unitLen[i]) {
            val mode = millis / unitLen[i]
            millis -= mode * unitLen[i]
            // Values below 10 get a leading zero; larger ones, such as 100 hours, are written with
            // all their digits.
            sb.append(if (mode < 10) "0$mode" else mode).append(units[i])
        } else {
            sb.append("00").append(units[i])
        }
    }
    return sb.toString()
}

fun TextView.setTextColorRes(res: Int) {
    setTextColor(ContextCompat.getColor(context, res))
}

/**
 * 判断两个list集合中元素是否相等
 */
fun isEqualCollection(list: List<String>, list1: List<String>): Boolean {
    // Compares the two lists by their string forms, so they match only with the same elements in
    // the same order.
    return list.toString() == list1.toString()
}

fun saveAndShareImg(imgUrl: String, saveSuccess: (String) -> Unit = {}) {
    // Downloads the image on an io thread and delivers the saved path on the main thread.
    Flowable.create<String>({ e ->
        val fileFutureTarget = Glide.with(BaseApplication.getInstance())
                .download(imgUrl).submit()
        // get() blocks until Glide has finished downloading the file, which is why this runs on
        // Schedulers.io().
        val path = fileFutureTarget.get().absolutePath
        // Copies the downloaded file under a name made from the current time in milliseconds.
        val savePath = ImgDownloadUtils.save(path, "${System.currentTimeMillis()}.png")
        e.onNext(savePath)
    }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String> {
                override fun onSubscribe(s: Subscription) {
                    // Asks for every value at once, so the emitted path is delivered without
                    // waiting.
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(savePath: String?) {
                    saveSuccess(savePath ?: "")
                }

                override fun onError(t: Throwable) {
                    // A failed download or copy is printed and shown as a toast, and saveSuccess
                    // is not called.
                    t.printStackTrace()
                    showToast("保存图片失败")
                }

                override fun onComplete() {
                }
            })
}

//设置图片宽高比
fun ImageView.setImageHeight(activity: Activity, url: String) {
    // Reads a size query parameter of the form widthxheight from the image URL.
    val size = Uri.parse(url).getQueryParameter("size")
    if (!StringUtils.isEmpty(size)) {
        val wh = size?.split("x")
        val width = wh?.get(0)?.toInt() ?: 1
        val height = wh?.get(1)?.toInt()
        val layoutParams = layoutParams
        val screenWidth = DeviceUtils.getScreenPix(activity).widthPixels
        layoutParams.width = screenWidth
        // Scales the height to full screen width, for example size 750x500 on a 1080-pixel screen
        // gives 1080 * 500 / 750 = 720.
        layoutParams.height = screenWidth * (height ?: 0) / width
        setLayoutParams(layoutParams)
    } else {
        val layoutParams = layoutParams
        val screenWidth = DeviceUtils.getScreenPix(activity).widthPixels
        layoutParams.width = screenWidth
        // Without a size parameter the view is set to screen width and height 0.
        layoutParams.height = 0
        setLayoutParams(layoutParams)
    }
}

/**
 * Switches the text of the selected tab to bold at selectedTextSize dp and of the unselected tab
 * to normal at unselectedTextSize dp.
 */
fun TabLayout.setSelectedStyle(selectedTextSize: Float = 15f, unselectedTextSize: Float = 13f, selected: (Int) -> Unit = {}) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Inflates the custom tab layout on first use so its text1 view can be styled.
            if (null == tab.customView) {
                tab.setCustomView(R.layout.custom_tab_layout_text)
            }
            val textView: TextView? = tab.customView?.findViewById(android.R.id.text1)
            // Copies the TabLayout's tab text colors onto the custom text view.
            textView?.setTextColor(tabTextColors)
            textView?.typeface = Typeface.DEFAULT_BOLD
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize)
            selected(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (null == tab.customView) {
                tab.setCustomView(R.layout.custom_tab_layout_text)
            }
            val textView: TextView? = tab.customView?.findViewById(android.R.id.text1)
            textView?.typeface = Typeface.DEFAULT
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    })
}

/**
 * 取 pattern 之后的部分转为 Int，失败返回 0
 */
fun getHomeTopicSaid(linkUrl: String, pattern: String = "="): Int {
    return try {
        // If the pattern is missing, indexOf gives -1, so a one-character pattern parses the whole
        // string; for example "topic?id=42" gives 42.
        val substring = linkUrl.substring(linkUrl.indexOf(pattern) + pattern.length)
        substring.toInt()
    } catch (e: Exception) {
        // Any parse or index failure returns 0.
        0
    }
}

/**
 * LitePal's where takes the clause first and its bound arguments after it.
 */
fun getConditions(value: String): Array<out String> {
    //查询匹配name的DBBean对象
    return arrayOf("name = ?", value)
}

fun getWebConditions(): String {
    return "name like web%"
}

fun <T> getCacheData(key: String, c: Class<*>): T? {
    val conditions = getConditions(key)
    // Finds the rows whose name matches the key.
    val cacheData = LitePal.where(*conditions).find(LocalCacheBean::class.java) as ArrayList<LocalCacheBean>
    if (CollectionUtils.isNotEmpty(cacheData)) {
        try {
            // Filters again by exact name and uses the first match.
            cacheData.filter {
                it.name == key
            }.apply {
                if (CollectionUtils.isNotEmpty(this)) {
                    val cacheDataString = this[0].data ?: ""
                    // Gson parses the stored JSON as the given class, and any exception leads to
                    // the null return.
                    return GsonFactory.getSingletonGson().fromJson<T>(cacheDataString, c as Type)
                }
            }
        } catch (e: Exception) {
        }
    }
    return null
}

fun <T> getCacheListData(key: String, c: Class<*>): ArrayList<T> {
    val conditions = getConditions(key)
    val cacheData = LitePal.where(*conditions).find(LocalCacheBean::class.java) as ArrayList<LocalCacheBean>
    if (CollectionUtils.isNotEmpty(cacheData)) {
        try {
            cacheData.filter {
                it.name == key
            }.apply {
                if (CollectionUtils.isNotEmpty(this)) {
                    val cacheDataString = this[0].data ?: ""
                    // Each array element is parsed with the given class, because T is erased at
                    // runtime and cannot guide Gson.
                    return ArrayList<T>().apply {
                        JsonParser.parseString(cacheDataString).asJsonArray.forEach {
                            add(GsonFactory.getSingletonGson().fromJson<T>(it, c as Type))
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // A missing key or a parse failure gives an empty list.
    return ArrayList()
}

fun <T> saveCacheData(key: String, netData: T?) {
    // A null value is not saved, so an existing row for that key is kept.
    netData?.run {
        // Updates the row matching the key's name or inserts a new one, storing the JSON and the
        // save time.
        LocalCacheBean(key, GsonFactory.getSingletonGson().toJson(this), defaultFormatTime.format(Date())).saveOrUpdate(*getConditions(key))
    }
}

fun deleteWebCache() {
    // Removes all cache rows whose names start with "web", using SQL LIKE.
    LitePal.deleteAll(LocalCacheBean::class.java, "name like 'web%'")
}
