/*
 * Tab and pager lookups for the brand list screen. Each read searches the content view again and
 * throws on a missing id.
 */
package kotlinx.android.synthetic.main.activity_brand_list

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zendelia.funlife.R

val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
val Activity.view_pager_brand: ViewPager get() = findViewById(R.id.view_pager_brand)!!
