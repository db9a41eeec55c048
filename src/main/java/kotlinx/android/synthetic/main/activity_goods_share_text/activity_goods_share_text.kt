/*
 * Lookups for the goods share-text screen: the back button, status view, goods name and price
 * texts, link text, coupon row, image and two share views. Every property is a fresh findViewById
 * that throws on a missing id. tv_share_text and tv_share_img are typed as plain View, so only
 * View members such as click listeners are reachable on them without a cast.
 */
package kotlinx.android.synthetic.main.activity_goods_share_text

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.funlife.R
import com.zendelia.funlife.ui.widget.status_view.StatusView

val Activity.btn_back: View get() = findViewById(R.id.btn_back)!!
val Activity.multiView: StatusView get() = findViewById(R.id.multiView)!!
val Activity.tv_share_money: TextView get() = findViewById(R.id.tv_share_money)!!
val Activity.tv_goods_name: TextView get() = findViewById(R.id.tv_goods_name)!!
val Activity.tv_original_price: TextView get() = findViewById(R.id.tv_original_price)!!
val Activity.tv_coupon_price: TextView get() = findViewById(R.id.tv_coupon_price)!!
val Activity.tv_recom_title: TextView get() = findViewById(R.id.tv_recom_title)!!
val Activity.tv_recommended_reason: TextView get() = findViewById(R.id.tv_recommended_reason)!!
val Activity.tv_order_price: TextView get() = findViewById(R.id.tv_order_price)!!
val Activity.tv_url: TextView get() = findViewById(R.id.tv_url)!!
val Activity.ll_coupon: View get() = findViewById(R.id.ll_coupon)!!
val Activity.iv_img: ImageView get() = findViewById(R.id.iv_img)!!
val Activity.tv_share_text: View get() = findViewById(R.id.tv_share_text)!!
val Activity.tv_share_img: View get() = findViewById(R.id.tv_share_img)!!
