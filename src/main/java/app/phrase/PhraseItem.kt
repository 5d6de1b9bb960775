package app.phrase

import android.os.Parcel
import android.os.Parcelable

data class PhraseItem(val mainTitle: String?, val bg: Int?, val image: Int, val title: MainItem) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * Order must match PhraseItemCreator. writeValue lets bg stay null, while image is always
     * written as a plain int. The title's text and tab names follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mainTitle)
            writeValue(bg)
            writeInt(image)
            writeString(title.title)
            writeStringList(title.tabsLst.tabsLst)
        }
    }
    companion object {
        @JvmField
        val CREATOR = PhraseItemCreator()
    }
}
