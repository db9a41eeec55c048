/*
 * Lookups into the brand detail layout. Every access calls findViewById anew and throws if the
 * activity's content lacks that id.
 */
package kotlinx.android.synthetic.main.activity_brand_detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView

val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)!!
val Activity.multiView: StatusView get() = findViewById(R.id.multiView)!!
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)!!
