/*
 * Builds the profile tab as one RecyclerView. A single inflated header holds the user card, the
 * banner and the entry grids, and the goods adapter below it pages recommended goods. Loading
 * starts once, from lazyLoadV2. Pull-to-refresh or certain EventBus codes rerun load(), which
 * resets paging and fires the user, banner and other-data requests on the presenter. The presenter
 * answers through the MineView callbacks, and each callback fills or hides one header section. The
 * page and loadingMore fields are shared by the load-more listener and resetListData, and decide
 * whether a goods answer appends or replaces.
 */
package com.zendelia.funlife.ui.fragment.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.zendelia.funlife.R
import com.zendelia.funlife.adapter.goods.GoodsListAdapter
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.base.BaseMvpFragment
import com.zendelia.funlife.bean.BannerDataBean
import com.zendelia.funlife.bean.GoodsDataBean
import com.zendelia.funlife.bean.UserDataBean
import com.zendelia.funlife.bean.home.AppDialogBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.constant.MessageEvent
import com.zendelia.funlife.ui.contract.MineContract
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.presenter.MinePresenter
import com.zendelia.funlife.ui.widget.view.ImageAdapter
import com.zendelia.funlife.utils.AntiShakeUtils
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.JumpUtils
import com.zendelia.funlife.utils.getCacheData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * "我的" tab of MainActivity (shown only after login): the user card ([MinePresenter.requestUserInfo]),
 * the order entries ("mine_order"), a banner ("person_banner_new"), the rights / channel / service
 * entry grids ("my_rights", "my_channel", "my_server") and recommended goods, paged.
 */
class MineFragment(private val host: BaseActivity? = null) :
    BaseMvpFragment<MineContract.MineView, MinePresenter>(), MineContract.MineView {

    /**
     * Grid cell for one entry bean showing its title text and cover image; a null item passes a
     * null title and a null image URL on.
     */
    private class EntryAdapter : BaseQuickAdapter<BannerDataBean.DataBean, BaseViewHolder>(R.layout.item_mine_entry) {
        override fun convert(helper: BaseViewHolder, item: BannerDataBean.DataBean?) {
            helper.setText(R.id.tv_mine_entry, item?.title)
            ImageLoader.load(Glide.with(mContext), item?.coverPic, helper.getView(R.id.iv_mine_entry))
        }
    }

    /**
     * Last goods page shown. It is raised only in resetListData after a load-more answer, so a
     * failed load-more retries the same page+1.
     */
    private var page = 1
    /**
     * Set by the first lazyLoadV2, so the full load and the popup request run once; EventBus
     * reloads also wait for it.
     */
    private var loaded = false
    /**
     * True between a load-more request and its answer; it tells resetListData to append and
     * advance page instead of replacing the list.
     */
    private var loadingMore = false
    private val goodsAdapter by lazy { GoodsListAdapter() }
    /**
     * Inflated without a parent and added as the goods adapter's header, so every section view is
     * looked up in it, not in the fragment view.
     */
    private val header: View by lazy { LayoutInflater.from(mActivity).inflate(R.layout.layout_mine_header, null) }
    /**
     * Looked up on every access, and null before the view exists or after it is gone, hence the
     * safe calls.
     */
    private val refreshLayout get() = view?.findViewById<SmartRefreshLayout>(R.id.mine_refresh_layout)

    override fun getLayoutResId() = R.layout.fragment_mine

    /**
     * Falls back to the fragment's own activity when no host was passed in.
     */
    override fun createPresenter() = MinePresenter(host ?: mActivity)

    override fun initStatusView() {
        super.initStatusView()
        // Registered here and unregistered in onDestroy; the check keeps a repeated init from
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        goodsAdapter.addHeaderView(header)
        view?.findViewById<RecyclerView>(R.id.rv_mine)?.adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener { adapter, v, position ->
            if (AntiShakeUtils.isInvalidClick(v) || mActivity.shouldLoginFirst()) return@setOnItemClickListener
            val item = adapter.getItem(position) as GoodsDataBean?
            JumpUtils.start(activity, item, item?.shopType ?: 0)
        }
        // Tapping the phone line only runs the login check; its result is not used.
        header.findViewById<View>(R.id.tv_mine_phone)?.setOnClickListener { mActivity.shouldLoginFirst() }
        refreshLayout?.setOnRefreshListener { load() }
        refreshLayout?.setOnLoadMoreListener {
            loadingMore = true
            // Asks for page+1 without changing page; page is raised only when the answer arrives.
            mPresenter?.requestGoodsExtension(page + 1)
        }
    }

    override fun lazyLoadV2() {
        // Runs once per fragment instance and never before the view exists; calls after loaded is
        // set do nothing.
        if (loaded || view == null) return
        loaded = true
        load()
        val cache = getCacheData<PopupNewVo>("mine_dialog", PopupNewVo::class.java)
        // The cached popup state is passed to the popup request; with no cache, 0 and empty
        // strings go instead.
        mPresenter?.requestOperateDialog(cache?.positionSort ?: 0, cache?.version ?: "", cache?.popupTime ?: "", cache?.popupUserLevel ?: 0)
    }

    private fun load() {
        // Restarts paging at 1 and clears the footer's no-more state, so load-more works again
        // after a refresh.
        page = 1
        loadingMore = false
        refreshLayout?.resetNoMoreData()
        mPresenter?.requestUserInfo()
        mPresenter?.requestBanner("mine_order")
        mPresenter?.requestBanner("person_banner_new")
        mPresenter?.getOtherData()
    }

    override fun showOperateDialog(key: String?, bean: AppDialogBean?) {
        AppDialogUtils.setDialogBean(mActivity, key, bean)
    }

    override fun resetUserInfo(data: UserDataBean?) {
        // Both this and userInfoFailed close the refresh, so the spinner waits on the user request
        // alone.
        refreshLayout?.finishRefresh()
        val phone = data?.user?.mobileNo.orEmpty()
        header.findViewById<TextView>(R.id.tv_mine_phone)?.text =
            if (phone.length == 11) phone.replaceRange(3, 7, "****") else phone
        // vipLevel 2 selects the first label; any other value, null included, selects the second.
        header.findViewById<TextView>(R.id.tv_mine_vip)?.text = if (data?.user?.vipLevel == 2) "尊享会员" else "普通用户"
        // A null or empty balance shows 0.00.
        header.findViewById<TextView>(R.id.tv_mine_balance)?.text = data?.account?.balance?.takeIf { it.isNotEmpty() } ?: "0.00"
    }

    override fun userInfoFailed() {
        refreshLayout?.finishRefresh()
        // The text depends on login: a logged-in user sees the failure text, anyone else the login
        // prompt.
        header.findViewById<TextView>(R.id.tv_mine_phone)?.text = (if (mActivity.isLogged()) "获取信息失败" else "点击登录")
    }

    override fun resetListData(list: List<GoodsDataBean>?) {
        val data = list.orEmpty()
        // A load-more answer advances page and appends. Any other answer replaces the list with a
        // copy, so the adapter never holds the presenter's list.
        if (loadingMore) {
            page++
            goodsAdapter.addData(data)
        } else {
            goodsAdapter.setNewData(ArrayList(data))
        }
        loadingMore = false
        // An empty answer, first page or later, marks the footer as having no more data.
        if (data.isEmpty()) refreshLayout?.finishLoadMoreWithNoMoreData() else refreshLayout?.finishLoadMore()
    }

    override fun goodsListFailed() {
        // page stays as it was, so the next pull asks for the same page again;
        // finishLoadMore(false) marks the attempt as failed.
        loadingMore = false
        refreshLayout?.finishLoadMore(false)
    }

    override fun bannerFailed() {
        header.findViewById<View>(R.id.banner_mine)?.visibility = View.GONE
    }

    override fun orderBannerFailed() {
        header.findViewById<View>(R.id.ll_mine_order)?.visibility = View.GONE
    }

    override fun resetBanner(list: List<BannerDataBean.DataBean>?) {
        val data = list.orEmpty()
        // Returns quietly when the header has no banner view.
        val banner = header.findViewById<Banner<String, ImageAdapter>>(R.id.banner_mine) ?: return
        banner.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        if (data.isEmpty()) return
        // The image URLs go to the banner. A tap looks up the bean by position, and getOrNull
        // gives null for an index out of range.
        banner.setAdapter(ImageAdapter(mActivity, data.map { it.coverPic }))
            .setIndicator(CircleIndicator(mActivity))
            .setOnBannerListener { _, position -> mActivity.bannerJump(data.getOrNull(position)) }
        // Lets the banner follow this fragment's lifecycle events.
        banner.addBannerLifecycleObserver(this)
    }

    /**
     * The four entry sections share bindEntries and differ only in the section container id and
     * the grid id.
     */
    override fun resetOrder(list: List<BannerDataBean.DataBean>?) = bindEntries(R.id.ll_mine_order, R.id.rv_mine_order, list)

    override fun resetWelfare(list: List<BannerDataBean.DataBean>?) = bindEntries(R.id.ll_mine_welfare, R.id.rv_mine_welfare, list)

    override fun resetPrivilege(list: List<BannerDataBean.DataBean>?) = bindEntries(R.id.ll_mine_privilege, R.id.rv_mine_privilege, list)

    override fun resetNavigate(list: List<BannerDataBean.DataBean>?) = bindEntries(R.id.ll_mine_navigate, R.id.rv_mine_navigate, list)

    /**
     * A fresh adapter is made for every answer, so a reload replaces the whole grid. A null or
     * empty list hides the section but still binds an empty adapter.
     */
    private fun bindEntries(sectionId: Int, listId: Int, list: List<BannerDataBean.DataBean>?) {
        header.findViewById<View>(sectionId)?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        val adapter = EntryAdapter()
        adapter.setNewData(ArrayList(list.orEmpty()))
        adapter.setOnItemClickListener { a, _, position -> mActivity.bannerJump(a.getItem(position) as BannerDataBean.DataBean?) }
        header.findViewById<RecyclerView>(listId)?.adapter = adapter
    }

    @Subscribe
    fun getCode(event: MessageEvent) {
        // Login, VIP up / down: the card and the user-dependent entries change.
        if (event.mCode in intArrayOf(10021, 10022, 10018, 30000) && loaded) load()
    }

    override fun onDestroy() {
        // Unregistered before super, so no event reaches the fragment while it is torn down.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
