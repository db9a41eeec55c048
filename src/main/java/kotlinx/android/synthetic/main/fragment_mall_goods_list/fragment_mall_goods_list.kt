/*
 * Lookups for the mall goods list fragment: status view, goods list, sub-category list, sort title
 * view, refresh layout and nested scroll view. requireView throws IllegalStateException when the
 * fragment has no view. These lookups can therefore only be read between onCreateView and
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_mall_goods_list

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.view.MallSortTitleView
import com.zendelia.funlife.R

val Fragment.multiView: StatusView get() = requireView().findViewById(R.id.multiView)!!
val Fragment.rv_mall_goods: RecyclerView get() = requireView().findViewById(R.id.rv_mall_goods)!!
val Fragment.rv_sub_category: RecyclerView get() = requireView().findViewById(R.id.rv_sub_category)!!
val Fragment.mall_sort_view: MallSortTitleView get() = requireView().findViewById(R.id.mall_sort_view)!!
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)!!
val Fragment.nv_mall: NestedScrollView get() = requireView().findViewById(R.id.nv_mall)!!
