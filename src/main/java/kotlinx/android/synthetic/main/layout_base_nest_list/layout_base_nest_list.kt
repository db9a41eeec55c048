/*
 * Nullable lookups for the nested list layout's refresh layout, status view and list. Each read
 * searches the fragment's current view and yields null when there is none.
 */
package kotlinx.android.synthetic.main.layout_base_nest_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView

val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
val Fragment.multiView: StatusView? get() = view?.findViewById(R.id.multiView)
val Fragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
