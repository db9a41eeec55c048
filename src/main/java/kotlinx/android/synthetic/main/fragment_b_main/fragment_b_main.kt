/*
 * Lookups for this fragment's layout: two tab lists, the advert ViewPager2 with its indicator, the
 * commodity ViewPager, the app bar, refresh layout and status view. Each read searches the
 * fragment's current view, so callers get null rather than a stale view once that view is gone.
 * rv_commodity_tab and vp_commodity match fragment_b_commodity's properties in name and id, and
 * the import decides which one applies.
 */
package kotlinx.android.synthetic.main.fragment_b_main

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView
import com.zendelia.funlife.ui.widget.view.MyIndicator

// Null while the fragment has no view, as with the Kotlin Android Extensions.
val Fragment.rv_advert_tab: RecyclerView? get() = view?.findViewById(R.id.rv_advert_tab)
val Fragment.rv_commodity_tab: RecyclerView? get() = view?.findViewById(R.id.rv_commodity_tab)
val Fragment.vp_advert: ViewPager2? get() = view?.findViewById(R.id.vp_advert)
val Fragment.indicator_advert: MyIndicator? get() = view?.findViewById(R.id.indicator_advert)
val Fragment.layout_app_bar: AppBarLayout? get() = view?.findViewById(R.id.layout_app_bar)
val Fragment.home_refresh_layout: SmartRefreshLayout? get() = view?.findViewById(R.id.home_refresh_layout)
val Fragment.multiView: StatusView? get() = view?.findViewById(R.id.multiView)
val Fragment.vp_commodity: ViewPager? get() = view?.findViewById(R.id.vp_commodity)
