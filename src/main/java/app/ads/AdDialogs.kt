package app.ads

import android.app.Activity
import android.app.Dialog
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/** The interstitial loading dialog, shared by every screen. */
object AdMarkupParser {
    var isLoadingDialogShowing = false
    var loadingDialog: Dialog? = null
}

/** The load callback used when an interstitial is reloaded after it was shown or failed to show. */
object PhraseAdapter {
    val adCallback: (Boolean) -> Unit = { loaded -> Log.d("Interstitial_ad_log", "reloaded: $loaded") }
}

/** Ad event traces, in the log only. */
fun showErrorToast(activity: Activity, message: String) {
    Log.d("Interstitial_ad_log", "${activity.localClassName}: $message")
}

fun FragmentActivity.hideLoadingDialog() {
    try {
        AdMarkupParser.isLoadingDialogShowing = false
        AdMarkupParser.loadingDialog?.dismiss()
    } catch (e: Exception) {
        Log.i("myTestt", "hideLoadingDialog: ", e)
    }
}

fun MutableLiveData<Int>.update(value: Int) {
    postValue(value)
}
