package kotlinx.android.synthetic.main.fragment_b_commodity

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zendelia.funlife.R

// Null while the fragment has no view, as with the Kotlin Android Extensions.
val Fragment.rv_commodity_tab: RecyclerView? get() = view?.findViewById(R.id.rv_commodity_tab)
val Fragment.vp_commodity: ViewPager? get() = view?.findViewById(R.id.vp_commodity)
