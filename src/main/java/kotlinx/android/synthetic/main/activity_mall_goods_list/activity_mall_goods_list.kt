/*
 * Lookups for the mall goods list screen: the app bar, collapsing toolbar and toolbar, the tab
 * layout with its pager, the title and search texts, the mall flag image, and several plain View
 * rows and buttons. Each property is a fresh findViewById with a non-null assertion. Reading one
 * before setContentView, or on a layout without that id, therefore throws a NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_mall_goods_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.zendelia.funlife.R

val Activity.ll_search: View get() = findViewById(R.id.ll_search)!!
val Activity.btn_type: View get() = findViewById(R.id.btn_type)!!
val Activity.iv_tutorial: View get() = findViewById(R.id.iv_tutorial)!!
val Activity.rl_top: View get() = findViewById(R.id.rl_top)!!
val Activity.ll_category: View get() = findViewById(R.id.ll_category)!!
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
val Activity.layout_app_bar: AppBarLayout get() = findViewById(R.id.layout_app_bar)!!
val Activity.ctl: CollapsingToolbarLayout get() = findViewById(R.id.ctl)!!
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)!!
val Activity.tv_search: TextView get() = findViewById(R.id.tv_search)!!
val Activity.vp_mall: ViewPager get() = findViewById(R.id.vp_mall)!!
val Activity.iv_mall_flag: ImageView get() = findViewById(R.id.iv_mall_flag)!!
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
