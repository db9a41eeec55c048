/*
 * Shows the goods of one mall category, with a grid of its sub-categories above, and gets all data
 * through MallGoodsListPresenter. lazyLoad asks the presenter for the sub-categories and for the
 * current page, and the answers come back through setCategory, setGoodsList, setEmptyView and
 * addEmptyCategoryHead. Every goods request reads the shared page and sortBy fields, so callers
 * set them before calling getList. A sort bar hangs as the footer of the category grid, and a
 * pinned copy appears once that footer scrolls out of sight; clicking either one re-sorts and
 * updates the other's state.
 */
package com.zendelia.funlife.ui.fragment.mall

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.CategoriesExpandableAdapter
import com.zendelia.funlife.adapter.goods.GoodsListAdapter
import com.zendelia.funlife.base.BaseMvpFragmentV2
import com.zendelia.funlife.bean.CategoryDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.mall.SubCategoryGoodsListActivity
import com.zendelia.funlife.ui.contract.MallGoodsListContract
import com.zendelia.funlife.ui.presenter.MallGoodsListPresenter
import com.zendelia.funlife.ui.widget.status_view.StatusViewBuilder
import com.zendelia.funlife.ui.widget.view.MallSortTitleView
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.handleSuccessResult
import com.zendelia.funlife.utils.ext.showToast
import kotlinx.android.synthetic.main.fragment_mall_goods_list.*

//商品列表界面
class MallGoodsFragment (parentId : Int, categoryItemId : Int, souse : Int, levelId : String): BaseMvpFragmentV2<MallGoodsListContract.MallGoodsListView,
        MallGoodsListPresenter>(), MallGoodsListContract.MallGoodsListView {

    // Fragments are recreated through a no-argument constructor; Android then hands back the
    // arguments that the first instance stored, so the ids, source and level stay the same.
    constructor() : this(0, 0, 0, "")

    // Stores the constructor values in the arguments bundle, so that a fragment rebuilt through
    // the no-argument constructor gets them back from the saved arguments.
    init {
        arguments = Bundle().apply {
            putInt("parentId", parentId); putInt("categoryItemId", categoryItemId); putInt("souse", souse); putString("levelId", levelId)
        }
    }

    // These getters read the bundle on each access rather than caching it, so they always return
    // what the arguments hold.
    private val parentId get() = requireArguments().getInt("parentId")
    private val categoryItemId get() = requireArguments().getInt("categoryItemId")
    private val souse get() = requireArguments().getInt("souse")
    private val levelId get() = requireArguments().getString("levelId").orEmpty()

    private var goodsListAdapter: GoodsListAdapter? = null
    private var categoriesAdapter: CategoriesExpandableAdapter? = null

    private var headView: View? = null

    private var sortBy: Int = 0
    // One-based page number: a refresh or a new sort resets it to 1, and load-more increments it
    // before the request.
    private var page: Int = 1

    // Whether the category grid currently shows every entry; it only matters while canExpand is
    // true.
    private var isExpand : Boolean = false

    // True only when there are more than eight sub-categories, which makes the last grid entry a
    // toggle instead of a real category.
    private var canExpand : Boolean = false

    private var categoryListAll: ArrayList<CategoryDataBean.DataBean.ChildrenBean> = arrayListOf()
    // The list handed to the adapter: either categoryListAll itself or a trimmed copy ending in a
    // toggle entry, so a grid position indexes it directly.
    private var categoryList: ArrayList<CategoryDataBean.DataBean.ChildrenBean> = arrayListOf()

    private var scrollY = 0

    //排序组件
    private val sortHead by lazy {
        MallSortTitleView(mActivity).apply {
            setMallSource(souse)
            // Keeps the pinned sort bar in step with this footer copy.
            setClickListener { reSortList(it); mall_sort_view?.setViewState(it) }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_mall_goods_list
    override fun createPresenter() = MallGoodsListPresenter(mActivity)
    override fun initView() {
        multiView?.config(
            StatusViewBuilder.Builder()
                .showEmptyRetry(false)
                .showErrorRetry(true)
                .setOnErrorRetryClickListener { page = 1;lazyLoad() }
                .build()
        )
    }

    override fun initData() {
        goodsListAdapter = GoodsListAdapter(arrayListOf())
        rv_mall_goods?.adapter = goodsListAdapter

        categoriesAdapter = CategoriesExpandableAdapter(arrayListOf())
        rv_sub_category?.adapter = categoriesAdapter
    }

    // Both requests run together, and the loading view stays up until one of the result callbacks
    // replaces it.
    override fun lazyLoad() {
        multiView?.showLoadingView()
        mPresenter?.getSubCategory(parentId, souse)
        getList()
    }

    override fun initListener() {
        mall_sort_view?.setMallSource(souse)
        mall_sort_view?.setClickListener { reSortList(it);sortHead.setViewState(it) }

        goodsListAdapter?.setOnItemClickListener { adapter, view, position ->
            //防止按钮连续点击
            if(AntiShakeUtils.isInvalidClick(view)){
                return@setOnItemClickListener
            }

            if(mActivity.shouldLoginFirst()) return@setOnItemClickListener

            val bean = adapter.getItem(position) as GoodsDataBean
            val bundle = Bundle()
            bundle.putSerializable("goodsBean", bean)

            if (souse == 1002) bundle.putBoolean("isNewJd", true)

            JumpUtils.start(mActivity, bean, souse == 1002)
        }

        refreshLayout?.apply {
            setOnRefreshListener {
                page = 1
                getList()
            }
            setOnLoadMoreListener {
                page++
                getList()
            }
        }

        nv_mall.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val headerHeight = rv_sub_category.height - sortHead.height
            mall_sort_view.visibility = if (scrollY >= headerHeight) View.VISIBLE else View.GONE

        })


        setCategoryClick()
    }

    //重新排序列表
    fun reSortList(sortBy: Int) {
        showLoading()
        this.sortBy = sortBy
        page = 1
        getList()
    }



    //获取列表
    private fun getList() {
        mPresenter?.getGoodsList(page, sortBy, categoryItemId,souse,parentId, levelId)
    }

    //二级页面下的标签点击
    private fun setCategoryClick() {

        categoriesAdapter?.setOnItemClickListener { adapter, view, position ->

            if(position == adapter.data.size - 1 && canExpand) {
                if(!isExpand) {
                    setCategoryListDown()
                    categoriesAdapter?.setNewData(categoryList)
                    isExpand = true
                }else {
                    setCategoryListUp()
                    categoriesAdapter?.setNewData(categoryList)
                    isExpand = false
                }
                return@setOnItemClickListener
            }


            if(mActivity.shouldLoginFirst()) return@setOnItemClickListener

            // Safe to index categoryList because the adapter was last given that same list.
            val bean = categoryList[position]
            ClickRecordUtil.categoryClick(bean.id,bean.categoryItemId,souse)
            SubCategoryGoodsListActivity.start(bean.categoryItemId, bean.title ?: "",souse,bean.id,bean.level ?: "")
        }
    }


    //加载所有二级标签
    override fun setCategory(category: CategoryDataBean.DataBean) {

        try {
            categoryListAll.clear()
            // The cast needs children to be an ArrayList; otherwise the exception is caught and
            // the adapter is left unchanged.
            categoryListAll = category.children as ArrayList<CategoryDataBean.DataBean.ChildrenBean>

            // For example, 12 children give a collapsed grid of 7 categories plus the toggle,
            // which is 8 entries, and an expanded grid of 12 plus the toggle, which is 13.
            if(categoryListAll.size > 8) {
                setCategoryListUp()
                canExpand = true
            }else {
                categoryList = categoryListAll
                canExpand = false
            }

            categoriesAdapter?.setNewData(categoryList)
            //排序组件添加到分类列表底部
            categoriesAdapter?.setFooterView(sortHead)

            // With no categories the footer bar has nothing above it, so the pinned bar is shown
            // straight away.
            if(categoryList.isEmpty()) mall_sort_view.visibility = View.VISIBLE

        }catch (e:Exception) {

        }


    }


    //加载商品列表
    override fun setGoodsList(goodsList: List<GoodsDataBean>) {
        dismissLoading()
        handleSuccessResult(
            page == 1,
            goodsListAdapter,
            refreshLayout,
            goodsList,
            multiView
        )

        // A new first page, after a refresh, a re-sort or a retry, starts at the top of the list.
        if (page == 1)  rv_mall_goods?.scrollToPosition(0)
    }

    //无数据
    override fun setEmptyView() {
        dismissLoading()
        refreshLayout?.finishLoadMoreWithNoMoreData()
        refreshLayout?.finishRefresh()
        // An empty first page shows the error view with its retry button; an empty later page
        // keeps the items already loaded.
        if (page == 1) {
            multiView?.showErrorView()
        } else {
            "".showToast()
        }
    }

    override fun addEmptyCategoryHead() {
        // Clearing the footers first leaves exactly one sort bar in the grid's footer.
        categoriesAdapter?.removeAllFooterView()
        categoriesAdapter?.addFooterView(sortHead)
        mall_sort_view.visibility = View.VISIBLE
    }

    //设置多余的分类收起时的数据
    private fun setCategoryListUp() {
        try{
            categoryList.clear()
            // The range is inclusive, so this copies indices 0 to 6; the more-than-eight check
            // before the call guarantees those indices exist.
            for (i in 0..6) {
                categoryList.add(categoryListAll[i])
            }

            // The placeholder entry takes the last grid slot and acts as the expand toggle.
            val fakeBean = CategoryDataBean.DataBean.ChildrenBean()
            fakeBean.title = "全部"
            fakeBean.logoResouce = R.mipmap.icon_fenlei_all
            categoryList.add(fakeBean)
        }catch (e:Exception) {

        }

    }

    //设置所有的分类向下展开
    private fun setCategoryListDown() {
        try {
            categoryList.clear()
            // After the full list, a collapse entry is appended as the last item, so the toggle
            // stays at the last position.
            categoryList.addAll(categoryListAll)

            val fakeBean = CategoryDataBean.DataBean.ChildrenBean()
            fakeBean.title = "收起"
            fakeBean.logoResouce = R.mipmap.icon_fenlei_up
            categoryList.add(fakeBean)
        }catch (e:Exception) {

        }

    }
}
