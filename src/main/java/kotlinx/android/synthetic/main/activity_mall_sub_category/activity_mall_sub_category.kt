/*
 * Lookups for the mall sub-category screen: status view, list, refresh layout and sort title view.
 * Each read searches the activity again and throws when the id is missing.
 */
package kotlinx.android.synthetic.main.activity_mall_sub_category

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.view.MallSortTitleView
import com.zendelia.funlife.R

val Activity.multiView: StatusView get() = findViewById(R.id.multiView)!!
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)!!
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)!!
val Activity.mall_sort_view: MallSortTitleView get() = findViewById(R.id.mall_sort_view)!!
