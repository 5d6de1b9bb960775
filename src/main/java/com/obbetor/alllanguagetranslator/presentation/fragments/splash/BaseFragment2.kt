package com.obbetor.alllanguagetranslator.presentation.fragments.splash

import android.app.AlertDialog
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.ads.NetworkUtils

/**
 * Base of the newer screens (NewHome, NewFeatureScreen): analytics, status bar, offline notice.
 */
open class BaseFragment2 : BaseFragment() {

    fun postAnalytic(event: String) {
        logEvent(event)
    }

    fun setStatusBarColors() {
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
    }

    /** Tells the user once per call when the device has no network. */
    fun internetDialog() {
        val context = context ?: return
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AlertDialog.Builder(context)
                .setMessage(R.string.no_internet)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
