/*
 * Lookups for the brand list fragment's status view, list and refresh layout. requireView throws
 * when the fragment has no view, and the assertion throws on a missing id.
 */
package kotlinx.android.synthetic.main.layout_fragment_brand_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.R

val Fragment.multiView: StatusView get() = requireView().findViewById(R.id.multiView)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)!!
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)!!
