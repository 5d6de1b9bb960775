/*
 * Rebuilds PhraseItem from a Parcel for Android's Parcelable mechanism.
 */
package app.phrase

import android.os.Parcel
import android.os.Parcelable

/**
 * bg may come back null, but a null title or tab list makes the !! assertions throw.
 */
class PhraseItemCreator : Parcelable.Creator<PhraseItem> {
        /**
         * Reads in the same order writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel) = PhraseItem(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        MainItem(parcel.readString()!!, Tabs(parcel.createStringArrayList()!!))
    )

    override fun newArray(size: Int) = arrayOfNulls<PhraseItem?>(size)
}
