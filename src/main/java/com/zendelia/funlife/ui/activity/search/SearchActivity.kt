/*
 * Runs the search screen for one mall. initData reads mallId, picks the hint and asks the
 * presenter for hot words, history and the banner, which come back through resetHotList,
 * resetHistoryList and setBanner. Typing sends requestWords, and resetWordsList shows the
 * suggestions. A tap on a suggestion, history or hot tag, the search button and the keyboard's
 * search action all end in search(), which gives the presenter mallId and the trimmed term.
 * isNeedMatch is shared by search() and the text watcher, so writing the chosen term back into the
 * field does not fetch suggestions again.
 */
package com.zendelia.funlife.ui.activity.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.SearchMatchAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.SearchHistoryDataBean
import com.zendelia.funlife.ui.contract.SearchContract
import com.zendelia.funlife.ui.presenter.SearchPresenter
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import com.zendelia.funlife.utils.ext.OperationClickUtils

/** Search input with history, hot words, a banner and suggestions; a search opens SearchResultActivity. Extra "mallId". */
class SearchActivity : BaseMvpActivity<SearchContract.SearchView, SearchPresenter>(), SearchContract.SearchView {

    private lateinit var edtSearch: EditText
    private lateinit var rvMatch: RecyclerView
    private val matchAdapter = SearchMatchAdapter()
    private val historyAdapter = TagAdapter()
    private val hotAdapter = TagAdapter()
    /**
     * Also the fallback when the extra is absent. Ids 1001, 1002 and 1003 each have their own hint
     * string, and any other id gets the generic mall hint.
     */
    private var mallId = 1001
    /**
     * One-shot flag: search() clears it just before setText, so the afterTextChanged that setText
     * fires skips requestWords. The watcher sets it back to true after every change, so the user's
     * next edit asks for suggestions again.
     */
    private var isNeedMatch = true

    /**
     * Shows plain strings in item_search_tag; one instance each serves the history list and the
     * hot-word list.
     */
    private class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_tag) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(R.id.tv_tag, item)
        }
    }

    override fun getLayoutId() = R.layout.activity_search

    override fun createPresenter() = SearchPresenter(this)

    override fun initData() {
        mallId = getBundleValueInt("mallId", 1001)
        edtSearch = v(R.id.edt_search)
        rvMatch = v(R.id.rv_match)
        edtSearch.setHint(
            when (mallId) {
                1001 -> R.string.str_search_taobao
                1002 -> R.string.str_search_jingdong
                1003 -> R.string.str_search_pdd
                else -> R.string.str_search_mall
            }
        )
        rvMatch.adapter = matchAdapter
        v<RecyclerView>(R.id.rv_history).apply { layoutManager = tagLayout(); adapter = historyAdapter }
        v<RecyclerView>(R.id.rv_hot).apply { layoutManager = tagLayout(); adapter = hotAdapter }
        showSoftInputFromWindow(edtSearch)
        mPresenter?.requestHotSearchList()
        mPresenter?.requestSearchHistory()
        mPresenter?.getBanner()
    }

    /**
     * The type comes from the call site, as in v<RecyclerView>(...); the !! makes a missing id
     * throw NullPointerException instead of returning null.
     */
    private fun <T : View> v(id: Int): T = findViewById(id)!!

    /**
     * WRAP lets tags sit side by side and break onto a new line when a row is full.
     */
    private fun tagLayout() = FlexboxLayoutManager(this).apply { flexWrap = FlexWrap.WRAP }

    override fun initListener() {
        v<View>(R.id.btn_back).setOnClickListener { finish() }
        v<View>(R.id.btn_delete).setOnClickListener { edtSearch.setText("") }
        v<View>(R.id.btn_search).setOnClickListener { search(edtSearch.text.toString()) }
        v<View>(R.id.tv_clear_history).setOnClickListener { mPresenter?.deleteSearchHistory() }
        // Returning false leaves the action unconsumed; only IME_ACTION_SEARCH starts a search,
        // and other actions are ignored here.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(edtSearch.text.toString())
            false
        }
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimmed first, so text of only spaces counts as empty: the delete button hides
                // and the suggestion list closes without a request.
                val words = s.toString().trim()
                v<View>(R.id.btn_delete).visibility = if (words.isEmpty()) View.GONE else View.VISIBLE
                if (words.isEmpty()) hideWordsList() else if (isNeedMatch) mPresenter?.requestWords(words)
                // Reset after every change, whether or not this change was skipped, so only the
                // single edit caused by search() goes unmatched.
                isNeedMatch = true
            }
        })
        // Each list hands its tapped string to search(); a null or blank item ends in the
        // empty-input toast rather than a search.
        matchAdapter.setOnItemClickListener { adapter, _, position -> search(adapter.getItem(position) as String?) }
        historyAdapter.setOnItemClickListener { adapter, _, position -> search(adapter.getItem(position) as String?) }
        hotAdapter.setOnItemClickListener { adapter, _, position -> search(adapter.getItem(position) as String?) }
    }

    private fun search(words: String?) {
        // Null becomes "", and "  shoes " becomes "shoes".
        val term = words?.trim().orEmpty()
        if (StringUtils.isEmpty(term)) {
            ToastUtils.shortToast("请输入搜索内容")
            return
        }
        // Must come before setText: EditText calls afterTextChanged synchronously inside setText,
        // and without this the chosen term would be sent to requestWords and reopen the list.
        isNeedMatch = false
        edtSearch.setText(term)
        // Puts the cursor after the last character, e.g. at 5 for "shoes".
        edtSearch.setSelection(term.length)
        hideWordsList()
        mPresenter?.showSearchResult(mallId, term)
    }

    override fun onRestart() {
        super.onRestart()
        // The server records each search, so the history is fetched again on return from the results.
        mPresenter?.requestSearchHistory()
    }

    override fun resetWordsList(words: String, list: MutableList<String>?) {
        // A late answer for text that has changed since is dropped.
        if (words != edtSearch.text.toString().trim() || list.isNullOrEmpty()) return
        matchAdapter.setStrSearch(words)
        matchAdapter.setNewData(list)
        rvMatch.visibility = View.VISIBLE
    }

    override fun hideWordsList() {
        rvMatch.visibility = View.GONE
    }

    override fun resetHotList(list: ArrayList<BannerDataBean.DataBean>?) {
        // Null or blank titles are dropped, e.g. ["", null, "bag"] gives ["bag"]; a null list or
        // no usable title hides the whole hot section.
        val words = list.orEmpty().mapNotNull { it.title?.takeIf(String::isNotBlank) }
        hotAdapter.setNewData(words.toMutableList())
        v<View>(R.id.ll_hot).visibility = if (words.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun resetHistoryList(list: MutableList<SearchHistoryDataBean>?) {
        // Same filtering for history keywords; an empty result, as after clearing the history,
        // hides ll_history.
        val words = list.orEmpty().mapNotNull { it.keyword?.takeIf(String::isNotBlank) }
        historyAdapter.setNewData(words.toMutableList())
        v<View>(R.id.ll_history).visibility = if (words.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setBanner(list: MutableList<BannerDataBean.DataBean>?) {
        // Only the first banner is used; a null or empty list hides the image and returns before
        // any load or click listener.
        val banner = list?.firstOrNull()
        val iv = v<ImageView>(R.id.iv_search_banner)
        iv.visibility = if (banner == null) View.GONE else View.VISIBLE
        banner ?: return
        ImageLoader.loadImage(Glide.with(this), banner.coverPic, iv)
        iv.setOnClickListener {
            // A missing linkUrl is passed as "" and a missing goodsSource as 0.
            OperationClickUtils().jumpToNextStep(banner.linkType, banner.title, banner.linkUrl.orEmpty(), banner.goodsSource ?: 0)
        }
    }
}
