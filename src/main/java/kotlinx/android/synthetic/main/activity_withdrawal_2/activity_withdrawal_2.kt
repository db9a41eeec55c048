/*
 * Lookups for the withdrawal screen: the back image, record text, two tab texts, title line, bar,
 * retry text and a pager of the app's NoScrollViewPager type. All of these except stub_float
 * assert non-null and throw on a missing id.
 */
package kotlinx.android.synthetic.main.activity_withdrawal_2

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.view.NoScrollViewPager

val Activity.btn_back: ImageView get() = findViewById(R.id.btn_back)!!
val Activity.tv_record: TextView get() = findViewById(R.id.tv_record)!!
val Activity.tab_rebate: TextView get() = findViewById(R.id.tab_rebate)!!
val Activity.tab_speed: TextView get() = findViewById(R.id.tab_speed)!!
val Activity.title_line: View get() = findViewById(R.id.title_line)!!
val Activity.ll_bar: LinearLayout get() = findViewById(R.id.ll_bar)!!
val Activity.tv_retry: TextView get() = findViewById(R.id.tv_retry)!!
val Activity.view_pager: NoScrollViewPager get() = findViewById(R.id.view_pager)!!
/** Null once inflated: the stub leaves the hierarchy. */
val Activity.stub_float: ViewStub? get() = findViewById(R.id.stub_float)
