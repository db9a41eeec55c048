/*
 * Lookups for the mall category screen's search bar, refresh layout, two lists and status view.
 * Each read runs findViewById anew and throws when the current content view lacks the id.
 */
package kotlinx.android.synthetic.main.activity_mall_category

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.R

val Activity.layout_search: View get() = findViewById(R.id.layout_search)!!
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)!!
val Activity.rv_mall_title: RecyclerView get() = findViewById(R.id.rv_mall_title)!!
val Activity.rv_mall_category: RecyclerView get() = findViewById(R.id.rv_mall_category)!!
val Activity.multiView: StatusView get() = findViewById(R.id.multiView)!!
