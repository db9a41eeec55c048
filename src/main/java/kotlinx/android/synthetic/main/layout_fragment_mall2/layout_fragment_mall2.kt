/*
 * Lookups for the mall fragment's layout: the mall type list and its button, the search bar with
 * its text and tips, the strategy icon, the head row, the second floor and its content, the
 * content area, the pager, the status view, and a refresh layout with two headers of the app's own
 * types. Every property calls requireView and asserts non-null. It throws IllegalStateException
 * before onCreateView or after onDestroyView, and NullPointerException when the id is missing.
 * Nothing is cached, so repeated reads repeat the search.
 */
package kotlinx.android.synthetic.main.layout_fragment_mall2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.view.MallRefreshHeader
import com.zendelia.funlife.ui.widget.view.MallTwoLevelHeader
import com.zendelia.funlife.R

val Fragment.rv_mall_type: RecyclerView get() = requireView().findViewById(R.id.rv_mall_type)!!
val Fragment.layout_search: View get() = requireView().findViewById(R.id.layout_search)!!
val Fragment.tv_search: TextView get() = requireView().findViewById(R.id.tv_search)!!
val Fragment.iv_strategy: View get() = requireView().findViewById(R.id.iv_strategy)!!
val Fragment.btn_mall_type: View get() = requireView().findViewById(R.id.btn_mall_type)!!
val Fragment.ll_home_head: View get() = requireView().findViewById(R.id.ll_home_head)!!
val Fragment.second_floor: View get() = requireView().findViewById(R.id.second_floor)!!
val Fragment.second_floor_content: View get() = requireView().findViewById(R.id.second_floor_content)!!
val Fragment.mall_cl_content: View get() = requireView().findViewById(R.id.mall_cl_content)!!
val Fragment.tv_search_tips: TextView get() = requireView().findViewById(R.id.tv_search_tips)!!
val Fragment.mall_refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.mall_refresh_layout)!!
val Fragment.mall_refresh_header: MallRefreshHeader get() = requireView().findViewById(R.id.mall_refresh_header)!!
val Fragment.mall_two_level_header: MallTwoLevelHeader get() = requireView().findViewById(R.id.mall_two_level_header)!!
val Fragment.view_pager_mall: ViewPager get() = requireView().findViewById(R.id.view_pager_mall)!!
val Fragment.multiView: StatusView get() = requireView().findViewById(R.id.multiView)!!
