/*
 * Makes a phrase entry Parcelable by flattening the nested MainItem and its Tabs into a plain
 * string and string list, with the secondary constructor and writeToParcel mirroring each other
 * field by field.
 */
package com.obbetor.alllanguagetranslator.presentation.fragments.phrase

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PhraseItem(val mainTitle : String?, val bg : Int?, val image : Int, val title : MainItem) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        MainItem(parcel.readString()!!,Tabs(parcel.createStringArrayList()!!))
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes must stay in the constructor's read order: string, value, int, then the title.
        parcel.writeString(mainTitle)
        parcel.writeValue(bg)
        parcel.writeInt(image)
        parcel.writeString(title.title)
        parcel.writeStringList(title.tabsLst.tabsLst)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhraseItem> {
        override fun createFromParcel(parcel: Parcel): PhraseItem {
            return PhraseItem(parcel)
        }

        override fun newArray(size: Int): Array<PhraseItem?> {
            return arrayOfNulls(size)
        }
    }
}
