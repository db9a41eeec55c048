package kotlinx.android.synthetic.main.layout_base_list_small

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView

// Nullable: the presenters' callbacks may arrive after the fragment's view is gone.
val Fragment.multiView: StatusView? get() = view?.findViewById(R.id.multiView)
val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
val Fragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
