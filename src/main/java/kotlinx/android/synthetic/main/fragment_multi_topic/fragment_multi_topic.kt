/*
 * Nullable lookups for the multi-topic fragment's status view, goods list and see-more view. Each
 * returns null once the fragment's view is gone.
 */
package kotlinx.android.synthetic.main.fragment_multi_topic

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView

val Fragment.multiView: StatusView? get() = view?.findViewById(R.id.multiView)
val Fragment.rv_multi_goods: RecyclerView? get() = view?.findViewById(R.id.rv_multi_goods)
val Fragment.tv_see_more: View? get() = view?.findViewById(R.id.tv_see_more)
