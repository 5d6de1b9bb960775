package app.phrase

import android.os.Parcel
import android.os.Parcelable
import app.util2.singletonListOf

class PhraseItemCreator : Parcelable.Creator<PhraseItem> {
        /**
         * Reads in the same order writeToParcel writes. title is not parcelled, so a placeholder
         * replaces it.
         */
        override fun createFromParcel(parcel: Parcel) = PhraseItem(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        MainItem("", Tabs(singletonListOf("")))
    )

    override fun newArray(size: Int) = arrayOfNulls<PhraseItem?>(size)
}
