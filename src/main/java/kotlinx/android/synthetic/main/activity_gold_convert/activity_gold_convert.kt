/*
 * Lookups for the gold conversion screen's texts, tabs and pager. Each property runs findViewById
 * on every read rather than caching. The non-null assertion throws if setContentView has not yet
 * put that id on screen.
 */
package kotlinx.android.synthetic.main.activity_gold_convert

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zendelia.funlife.R

val Activity.tv_gold_nub: TextView get() = findViewById(R.id.tv_gold_nub)!!
val Activity.tv_proportion: TextView get() = findViewById(R.id.tv_proportion)!!
val Activity.tv_today_gold: TextView get() = findViewById(R.id.tv_today_gold)!!
val Activity.tv_total_gold: TextView get() = findViewById(R.id.tv_total_gold)!!
val Activity.tv_convert: TextView get() = findViewById(R.id.tv_convert)!!
val Activity.tab_gold: TabLayout get() = findViewById(R.id.tab_gold)!!
val Activity.vp_gold: ViewPager get() = findViewById(R.id.vp_gold)!!
