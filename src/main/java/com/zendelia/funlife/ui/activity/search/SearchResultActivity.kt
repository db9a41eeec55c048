/*
 * Shows search results for one query across three tabs, each a SearchResultFragment built with a
 * mall id (1001, 1002, 1003) and the starting query, and keeps the search box above them in step.
 * initData reads the query, mall id and flags from the intent bundle, picks the start tab and
 * builds the pager. initListener makes typing ask the presenter for matching words, which return
 * through resetWordsList into the match list. A picked suggestion, a search key or button press,
 * or a SHOW_SEARCH_RESULT event each post Constants.SEARCH with the query via sendMessageWithData.
 */
package com.zendelia.funlife.ui.activity.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.MyFragmentPagerAdapter
import com.zendelia.funlife.adapter.SearchMatchAdapter
import com.zendelia.funlife.base.BaseMvpActivity
import com.zendelia.funlife.constant.Constants
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.databinding.ActivitySearchResultBinding
import com.zendelia.funlife.ui.contract.SearchResultContract
import com.zendelia.funlife.ui.fragment.SearchResultFragment
import com.zendelia.funlife.ui.presenter.SearchResultPresenter
import com.zendelia.funlife.utils.DoTaskUtils
import com.zendelia.funlife.utils.StringUtils
import com.zendelia.funlife.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SearchResultActivity : BaseMvpActivity<SearchResultContract.SearchResultView?, SearchResultPresenter>(), SearchResultContract.SearchResultView {

    private val binding: ActivitySearchResultBinding by ActivityViewBinding(ActivitySearchResultBinding::class.java, this)

    private var matchAdapter: SearchMatchAdapter? = null

    /**
     *当前索引值
     */
    private var currentIndex = 0

    /**
     * When false, the next text change skips the word lookup; afterTextChanged sets it back to
     * true on every change, so it suppresses only one change. Because it starts false, the first
     * change seen by the watcher is skipped too.
     */
    private var isNeedMatch = false

    /**
     * Current query, replaced by a picked suggestion, a submitted search or an incoming event; the
     * fragments get it only when the pager is built.
     */
    private var strSearch = ""

    private var showGuide = false

    /**
     * Tab titles in pager order; index i pairs with the fragment at mFragmentArrays[i], so the
     * order must match the mall ids added in initViewPager.
     */
    private val mTabTitles = arrayOf("淘宝", "京东", "拼多多")

    private var mFragmentArrays: ArrayList<Fragment> = ArrayList()

    /**
     * 1001 maps to tab 0 and 1002 to tab 1; any other value maps to tab 2, so an id such as 1005
     * opens the third tab.
     */
    private var mallId = 1001

    /**
     * 默认是否来自于模糊搜索的dialog
     */
    private var isFromFuzzyDialog = false

    override fun createPresenter(): SearchResultPresenter {
        return SearchResultPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun initData() {
        //注册eventBus
        EventBus.getDefault().register(this)
        initRecyclerView()
        // Bundle values are copied into fields first because the hint, the start tab and
        // initViewPager all read strSearch and currentIndex.
        getBundleValueString("search").also { strSearch = it }
        getBundleValueInt("mallId", 1001).also { mallId = it }
        getBundleValueBoolean("isFromFuzzyDialog", false).also { isFromFuzzyDialog = it }
        mallId.also {
            when (it) {
                1001 -> {
                    binding.search.edtSearch.setHint(R.string.str_search_taobao)
                    currentIndex = 0
                }
                1002 -> {
                    binding.search.edtSearch.setHint(R.string.str_search_jingdong)
                    currentIndex = 1
                }
                else -> {
                    binding.search.edtSearch.setHint(R.string.str_search_pdd)
                    currentIndex = 2
                }
            }
        }
        binding.search.edtSearch.setText(strSearch)
        // Puts the cursor after the text; for "shoes" the selection is 5.
        binding.search.edtSearch.setSelection(strSearch.length)
        // Sets the delete button for the prefilled text, since no text change has been handled
        // yet.
        showBtnDelete()
        getBundleValueBoolean("showGuide", false).also { showGuide = it }
        initViewPager()
        // Task check 101 runs only for a logged-in user who arrived from the fuzzy dialog.
        if (isLogged && isFromFuzzyDialog) {
            DoTaskUtils.requestCheckTask(this, 101, null, 0)
        }
    }

    /**
     * Each fragment gets the query held at this moment; later queries reach the pages as SEARCH
     * messages, not by rebuilding them here.
     */
    private fun initViewPager() {
        mFragmentArrays.add(SearchResultFragment(1001, strSearch))
        mFragmentArrays.add(SearchResultFragment(1002, strSearch))
        mFragmentArrays.add(SearchResultFragment(1003, strSearch))
        val pagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, mFragmentArrays.toTypedArray(), mTabTitles)
        binding.viewPager.adapter = pagerAdapter
        // Tabs get custom_tab_layout_text lazily when they have no custom view; the selected tab
        // uses 16dip text and the tab colour list, an unselected one drops to 15dip, and the hint
        // follows the selected position.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.let {
                    if (it.customView == null) {
                        it.setCustomView(R.layout.custom_tab_layout_text)
                    }
                    val textView: TextView? = it.customView?.findViewById(android.R.id.text1)
                    textView?.setTextColor(binding.tabLayout.tabTextColors)
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    when(it.position) {
                        0 -> binding.search.edtSearch.setHint(R.string.str_search_taobao)
                        1 -> binding.search.edtSearch.setHint(R.string.str_search_jingdong)
                        else -> binding.search.edtSearch.setHint(R.string.str_search_pdd)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.let {
                    if (it.customView == null) {
                        it.setCustomView(R.layout.custom_tab_layout_text)
                    }
                    val textView: TextView? = it.customView?.findViewById(android.R.id.text1)
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Equal to the page count (3), so no page is destroyed when the user switches tabs.
        binding.viewPager.offscreenPageLimit  = mFragmentArrays.size
        // Set after setupWithViewPager so the tabs already exist when the start page is chosen.
        binding.viewPager.currentItem = currentIndex
    }

    private fun initRecyclerView() {
        matchAdapter = SearchMatchAdapter()
        binding.rvMatch.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.rvMatch.adapter = matchAdapter
    }

    override fun initListener() {
        binding.search.edtSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Trimmed non-blank text asks the presenter for words, while blank text hides the
            // match list; e.g. "  " hides it instead of sending a request.
            override fun afterTextChanged(s: Editable) {
                if (isNeedMatch) {
                    val goodsName = binding.search.edtSearch.text.toString().trim()
                    if (!StringUtils.isEmpty(goodsName)) {
                        mPresenter?.requestWords(goodsName)
                    } else {
                        binding.rvMatch.visibility = View.GONE
                    }
                }
                isNeedMatch = true
                showBtnDelete()
            }
        })
        binding.search.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
               search()
            }
            // Returning false leaves the keyboard action to its default handling as well.
            false
        }
        matchAdapter?.setOnItemClickListener { adapter, _, position ->
            strSearch = adapter?.getItem(position) as String? ?: ""
            // Cleared before setText so writing the chosen word does not start a new lookup.
            isNeedMatch = false
            binding.search.edtSearch.setText(strSearch)
            binding.search.edtSearch.setSelection(strSearch.length)
            binding.rvMatch.visibility = View.GONE
            sendMessageWithData(Constants.SEARCH, strSearch)
        }
        binding.search.btnBack.setOnClickListener {
            finish()
        }
        binding.search.btnDelete.setOnClickListener {
            // Clearing runs afterTextChanged, which hides the match list and then the delete
            // button.
            binding.search.edtSearch.setText("")
        }
        binding.search.btnSearch.setOnClickListener {
            search()
        }
    }

    private fun showBtnDelete() {
        val goodsName = binding.search.edtSearch.text.toString().trim()
        if (!StringUtils.isEmpty(goodsName)) {
            binding.search.btnDelete.visibility = View.VISIBLE
        } else {
            binding.search.btnDelete.visibility = View.GONE
        }
    }

    /**
     * Sends the trimmed input, so "  bag " sends "bag"; blank input only shows a toast and sends
     * nothing.
     */
    private fun search() {
        val goodsName = binding.search.edtSearch.text.toString().trim()
        if (!StringUtils.isEmpty(goodsName)) {
            binding.rvMatch.visibility = View.GONE
            strSearch = goodsName
            sendMessageWithData(Constants.SEARCH, goodsName)
        } else {
            ToastUtils.shortToast("请输入搜索内容")
        }

    }

    /**
     * An empty list leaves the match list as it was rather than hiding it; setStrSearch hands the
     * adapter the query the words were matched against.
     */
    override fun resetWordsList(words: String, wordsList: MutableList<String>) {
        if (wordsList.isNotEmpty()) {
            binding.rvMatch.visibility = View.VISIBLE
            matchAdapter?.setStrSearch(words)
            matchAdapter?.setNewData(wordsList)
        }
    }

    override fun hideWordsList() {
        binding.rvMatch.visibility = View.GONE
    }

    override fun onDestroy() {
        //解注册eventBus
        EventBus.getDefault().unregister(this)
        // Unregisters before the base teardown, pairing with the register call in initData.
        super.onDestroy()
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        try {
            when (event.mCode) {
                Constants.SHOW_SEARCH_RESULT -> {
                    val bundle: Bundle = event.mData as Bundle
                    mallId = bundle.getInt("mallId", 1001)
                    // Same mapping as initData: 1002 to 1, 1001 to 0, anything else to 2.
                    currentIndex = if (mallId == 1002) {
                        1
                    } else if (mallId == 1001) {
                        0
                    } else {
                        2
                    }
                    binding.viewPager.currentItem = currentIndex
                    // A missing "search" key gives an empty query.
                    strSearch = bundle.getString("search") ?: ""
                    // This write runs afterTextChanged with isNeedMatch as it stands, so it can
                    // start a word lookup.
                    binding.search.edtSearch.setText(strSearch)
                    binding.search.edtSearch.setSelection(strSearch.length)
                    bundle.getBoolean("isFromFuzzyDialog", false).also { isFromFuzzyDialog = it }
                    // Repeats the task check from initData for the new arrival's flags.
                    if (isLogged && isFromFuzzyDialog) {
                        DoTaskUtils.requestCheckTask(this, 101, null, 0)
                    }
                    //搜索信息
                    sendMessageWithData(Constants.SEARCH, strSearch)
                }
            }
        } catch (e: Exception) {
        }
    }

}
