/*
 * Holds one product's price, name, media and source fields and carries it between Android
 * components through a Parcel or Java serialization. writeToParcel writes all fourteen fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both lists must change together.
 */
package com.zendelia.funlife.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SpecialGood(
    /**优惠券*/
    val couponPrice: Int? = 0,
    /**实际价格*/
    val finalPrice: Double? = 0.0,
    val goodsName: String? = "",
    val goodsSource: Int? = 0,
    val itemid: String? = "",
    val mainImage: String? = "",
    /**原价*/
    val originalPrice: Double? = 0.0,
    /**返利*/
    val rebatePrice: Double? = 0.0,
    val reducePrice: String? = "",
    val shopType: Int? = 0,
    val volume: Int? = 0,
    val dyVideoTitle: String? = "",
    val dyVideoUrl: String? = "",
    val dynamicImage: String? = ""
) : Parcelable, Serializable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null number is written as 0 or 0.0, so after a round trip a null finalPrice comes back as
     * 0.0, not null. Strings keep their null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeInt(couponPrice ?: 0)
            this.writeDouble(finalPrice ?: 0.0)
            this.writeString(goodsName)
            this.writeInt(goodsSource ?: 0)
            this.writeString(itemid)
            this.writeString(mainImage)
            this.writeDouble(originalPrice ?: 0.0)
            this.writeDouble(rebatePrice ?: 0.0)
            this.writeString(reducePrice)
            this.writeInt(shopType ?: 0)
            this.writeInt(volume ?: 0)
            this.writeString(dyVideoTitle)
            this.writeString(dyVideoUrl)
            this.writeString(dynamicImage)
        }
    }

    /**
     * Reads in exactly writeToParcel's order. For example, swapping two readDouble calls would
     * silently swap originalPrice and rebatePrice.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readDouble(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android looks up by that name.
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialGood> = object : Parcelable.Creator<SpecialGood> {
            override fun createFromParcel(source: Parcel): SpecialGood = SpecialGood(source)
            override fun newArray(size: Int): Array<SpecialGood?> = arrayOfNulls(size)
        }
    }

}
