/*
 * Lookups for the mall type fragment's list, refresh layout and status view. Each read calls
 * requireView and throws when the fragment has no view or the id is missing.
 */
package kotlinx.android.synthetic.main.layout_fragment_mall_type2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.R

val Fragment.rv_mall: RecyclerView get() = requireView().findViewById(R.id.rv_mall)!!
val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)!!
val Fragment.multiView: StatusView get() = requireView().findViewById(R.id.multiView)!!
