/*
 * Syncs the history screen with the fragment's entry list. An empty list shows the header image;
 * otherwise the list and tutorial text appear and a native ad may load. Then the adapter is
 * refilled.
 */
package app.bookmark

import android.view.View
import app.ads.NativeAdLoader
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.bookmark.BookmarkFragment
import com.obbetor.alllanguagetranslator.utils.RemoteConfig

fun updateHistoryUi(fragment: BookmarkFragment) {
    if (fragment.imageList.isEmpty()) {
        fragment.binding.tvTutorial.visibility = View.GONE
        fragment.binding.historyRV.visibility = View.GONE
        fragment.binding.imgHeader.visibility = View.VISIBLE
    } else {
        fragment.binding.tvTutorial.visibility = View.VISIBLE
        fragment.binding.historyRV.visibility = View.VISIBLE
        fragment.binding.imgHeader.visibility = View.GONE
        // The count includes date headers: one header with three entries gives a size of 4, which
        // shows the ad container, while three entries in total keep it hidden.
        if (fragment.imageList.size > 3) {
            fragment.binding.nativeAdBinding.nativeContainerMain.visibility = View.VISIBLE
            // The remote flag decides whether the ad loads; when the flag is off, the container
            // shown just above is hidden again.
            if (RemoteConfig.native_inner) {
                val loader = NativeAdLoader(fragment.requireContext())
                val binding = fragment.binding.nativeAdBinding
                NativeAdLoader.applyNativeConfig(
                    loader,
                    "history_native",
                    binding.nativeContainerMain,
                    binding.admobNativeContainerMain,
                    271,
                    fragment.getString(R.string.native_ad_id), NativeAdCallback
                )
            } else {
                fragment.binding.nativeAdBinding.nativeContainerMain.visibility = View.GONE
            }
        } else {
            fragment.binding.nativeAdBinding.nativeContainerMain.visibility = View.GONE
        }
    }

    // This runs in both cases, so an empty list also clears the adapter.
    fragment.adapter.let {
        it.items.clear()
        it.items.addAll(fragment.imageList)
        it.notifyDataSetChanged()
    }
}
