/*
 * Lookups inside an inflated mall header view: three lists, the brand row and its more button, and
 * the brand banner. Generics are erased, so the Banner type arguments on banner_brand go
 * unchecked, and a missing id throws.
 */
package kotlinx.android.synthetic.main.layout_mall_head.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.zendelia.funlife.adapter.HomeBrandBannerAdapter
import com.zendelia.funlife.bean.Brand
import com.zendelia.funlife.R

val View.rv_mall_banner: RecyclerView get() = findViewById(R.id.rv_mall_banner)!!
val View.rv_topic: RecyclerView get() = findViewById(R.id.rv_topic)!!
val View.rv_mall_activity_banner: RecyclerView get() = findViewById(R.id.rv_mall_activity_banner)!!
val View.ll_brand: View get() = findViewById(R.id.ll_brand)!!
val View.tv_more_brand: View get() = findViewById(R.id.tv_more_brand)!!
val View.banner_brand: Banner<Brand, HomeBrandBannerAdapter> get() = findViewById(R.id.banner_brand)!!
