package ads

/* Kept out of the build: the ad SDK's banner holders of types 1 to 3 are not in the tree; see README.
import adhandler.AdUnitHandler
import adunitthree.AdUnit3
import adunittwo.AdUnit2
*/
import android.util.Log
import android.view.View
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * type decides how model is cast: 0 is MainActivity, 1 AdUnitHandler, 2 AdUnit2, any other value
 * AdUnit3. A model of another type throws ClassCastException on the first callback.
 */
class BannerAdListener( val model: Any
                          , val type: Int) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        when (type) {
            // Type 0 has no click handling; the click reaches only the base AdListener.
            0 -> {

            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).listener.onAdClicked()
            }
            2 -> {
                (model as AdUnit2).listener.onAdClicked()
            }
            else -> {
                (model as AdUnit3).listener.onAdClicked()
            }
            */
        }

    }

    override fun onAdClosed() {
        super.onAdClosed()
        when (type) {
            0 -> {
                Log.i("Banner_ad_log", "onAdClosed: ")

            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).listener.onAdClosed()
            }
            2 -> {
                (model as AdUnit2).listener.onAdClosed()
            }
            else -> {
                (model as AdUnit3).listener.onAdClosed()
            }
            */
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        when (type) {
            // Type 0 has no listener to notify, so it hides the whole banner container and logs
            // the error code.
            0 -> {
                (model as MainActivity).binding.adViewContainer.visibility = View.GONE
                Log.i("Banner_ad_log", "onAdFailedToLoad: code: ${loadAdError.code},${loadAdError.message}")

            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).banner.apply {
                    // The failed AdView is detached from its container before the listener hears
                    // of the failure, so no empty view stays in the layout. A null container or
                    // adView skips the removal.
                    container?.let { c ->
                        adView?.let {
                            c.removeView(it)
                        }
                    }
                }
                (model as AdUnitHandler).listener.onAdFailedToLoad(loadAdError.code , loadAdError.message)

            }
            2 -> {
                (model as AdUnit2).banner.apply {
                    container?.let { c ->
                        adView?.let {
                            c.removeView(it)
                        }
                    }
                }
                (model as AdUnit2).listener.onAdFailedToLoad(loadAdError.code , loadAdError.message)

            }
            else -> {
                (model as AdUnit3).banner.apply {
                    container?.let { c ->
                        adView?.let {
                            c.removeView(it)
                        }
                    }
                }
                (model as AdUnit3).listener.onAdFailedToLoad(loadAdError.code , loadAdError.message)

            }
            */
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        when (type) {
            0 -> {
                Log.i("Banner_ad_log", "onAdImpression: ")
            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).listener.onAdImpression()
            }
            2 -> {
                (model as AdUnit2).listener.onAdImpression()
            }
            else -> {
                (model as AdUnit3).listener.onAdImpression()
            }
            */
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        when (type) {
            0 -> {
                // Reading a string resource means type 0 needs model to be a MainActivity here as
                // well.
                val lang = (model as MainActivity).getString(R.string.test_lang)
                Log.i("Banner_ad_log", "onAdLoaded with: $lang")

            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).listener.onAdLoaded()
            }
            2 -> {
                (model as AdUnit2).listener.onAdLoaded()
            }
            else -> {
                (model as AdUnit3).listener.onAdLoaded()
            }
            */
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        when (type) {
            0 -> {
                Log.i("Banner_ad_log", "onAdOpened: ")

            }
            /* Kept out of the build: bundled ad-SDK banner holders (adhandler.AdUnitHandler,
               adunittwo.AdUnit2, adunitthree.AdUnit3 are not in the tree); see README.
            1 -> {
                (model as AdUnitHandler).listener.onAdOpened()
            }
            2 -> {
                (model as AdUnit2).listener.onAdOpened()
            }
            else -> {
                (model as AdUnit3).listener.onAdOpened()
            }
            */
        }
    }
}
