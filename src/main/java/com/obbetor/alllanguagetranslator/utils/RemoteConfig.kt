/*
 * Keeps app-wide feature flags, ad switches, capping counts, sizes and native-ad tint colors as
 * mutable fields of one singleton that other code reads directly. setUpRemoteConfig applies
 * Firebase Remote Config settings and the XML defaults, then starts an asynchronous
 * fetch-and-activate. A successful fetch hands the instance to MultiLambda, which overwrites the
 * fields. Until that callback runs, or when it fails, readers see the initial values declared
 * here. The fields have no synchronization, so reads before and after activation can mix old and
 * new values.
 */
package com.obbetor.alllanguagetranslator.utils

import android.graphics.Color
import android.util.Log
import androidx.annotation.Keep
import app.lambdas.MultiLambda
import com.obbetor.alllanguagetranslator.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Stops code shrinking from removing or renaming the object and its members, so they keep their
 * declared names at runtime.
 */
@Keep
object RemoteConfig {


    var weekly_trail_with_off_70 = true
    var weekly_trail_with_off_90 = true
    var weekly_trail_with_off_99 = true
    var weekly_trail_with_off_50 = true
    var weekly_trail = true
    var premium_show = true
    var language_show = true
    var feature_show = true
    var splashAppOpenAd = true
    /**
     * A successful fetch/activate copies the remote values over these initial ones (MultiLambda,
     * kind 25); the in-app defaults in res/xml/remote_config_defaults.xml are these same values.
     */
    var interstitial_capping = 40
    var interstitial_tabs_capping = 40
    var app_open_capping = 10
    var first_premium_screen = 1
    var on_boarding_feature_screen = true

    //  Ads Configuration
    var ad_count = true
    var speak_to_translate_ad = true
    var app_open_ad = true
    var interstitial_all_inner_ad = true
    var language_native = true
    var exit_native = true
    var native_border = true
    var native_inner = true
    var feature_native_1_ad = true
    var feature_native_2_ad = false
    var feature_native_3_ad = true
    var interested_feature_native_ad = true
    var home_native = true
    var setting_native_ad = true
    var conversation_native_ad = true
    var translate_every_native_ad = true
    var splash_ad_type = 1
    var app_splash_ad_type = 0
    var splash_ad_wait_time = 0L
    var splash_native = 1
    var splash_native_size = 271
    var language_native_size = 271
    var interested_feature_native_size = 271
    var feature_native_size = 271
    var home_native_size = 271
    var language_native_placement = "bottom"



    ///Interstitial With Native
    var isInterstitialShowInExit = false
    var interstitial_ID_splt = true
    var feature_screen2nd_run = true
    var collapsible_banner = false
    /**
     * The tint initializers below parse this string when the object is first initialized. It must
     * stay declared above them, because Kotlin runs property initializers in order and an earlier
     * read would see null, which parseColor rejects.
     */
    var color = "#FFA500"
    var second_run_after_prem_cross_3P = true


    var first_3plan_after_feature_prem_screen = false
    var weekly_within24_Offer= 1
    var weekly_after48_Offer= 1
    var weekly_after72_Offer= 1
    var subscription_pop_up_camera = true
    var premium_screen_layout = 2




    //// new tints for natives
    var native_border_color = Color.parseColor("#FFA500")
    var native_cta_color = Color.parseColor(color)


    // inter_features native
    var inter_feature_native_border_color = Color.parseColor(color)
    var inter_feature_native_cta_color = Color.parseColor(color)


    //language native
    var language_native_border_color = Color.parseColor(color)
    var language_native_cta_color = Color.parseColor(color)

    //"Translate_everything"

    var translate_everything_native_border_color = Color.parseColor(color)
    var translate_everything_native_cta_color = Color.parseColor(color)



    //"Translate_PhraseBook"
    var phrase_book_native_border_color = Color.parseColor(color)
    var phrase_book_native_cta_color = Color.parseColor(color)


    //"Translate_Detail_PhraseBook"
    var phrase_book_detail_native_border_color = Color.parseColor(color)
    var phrase_book_detail_native_cta_color = Color.parseColor(color)



    //"conversation"
    var conversation_native_border_color = Color.parseColor(color)
    var conversation_native_cta_color = Color.parseColor(color)


    //"history"
    var history_native_border_color = Color.parseColor(color)
    var history_native_cta_color = Color.parseColor(color)



    //"settings_native_border_color"
    var settings_native_border_color = Color.parseColor(color)
    var settings_native_cta_color = Color.parseColor(color)

    //"language_change_native_border_color"
    var language_change_native_border_color = Color.parseColor(color)
    var language_change_native_cta_color = Color.parseColor(color)


    //"exit_native_border_color"
    var exit_native_border_color = Color.parseColor(color)
    var exit_native_cta_color = Color.parseColor(color)

    //"feature_screens_native_border_color"
    var feature_screens_native_border_color = Color.parseColor(color)
    var feature_screens_cta_color = Color.parseColor(color)

    //"splash_native_border_color"
    var splash_native_border_color = Color.parseColor(color)
    var splash_native_cta_color = Color.parseColor(color)

    //"home_native_border_color"
    var home_native_border_color = Color.parseColor(color)
    var home_native_cta_color = Color.parseColor(color)
    // 1: tall native slot on the new-feature screen, 2: short slot, 0: hidden (NewFeatureScreen)
    var new_feature_native = 1




    /**
     * Only logs the reason, so every field keeps the value it already had.
     */
    private fun onFailure(it: Exception) {
        Log.d("find","Remote Config Failure Reason: ${it.message}")
    }


    /**
     * Call this once the Firebase app is available. Its return does not mean values have arrived,
     * because the fields change later on the success callback.
     */
    fun setUpRemoteConfig() {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // With a 3-second minimum interval, almost every call goes to the server. Cached
            // values are reused only if they were fetched less than 3 seconds earlier.
            val configuration = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3L)
                .build()
            remoteConfig.apply {
                // These calls return Tasks that are not awaited, and fetchAndActivate is started
                // right after them.
                setConfigSettingsAsync(configuration)
                setDefaultsAsync(R.xml.remote_config_defaults)
            }


            // Success copies the activated values into the fields; failure is only logged.
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener { MultiLambda(remoteConfig, 25).invoke(it) }
                .addOnFailureListener { onFailure(it)}

        }catch (e: Exception) {
            // Catches only exceptions thrown synchronously while setting up. Failures of the fetch
            // itself go to the failure listener instead.
            Log.d("find", "Remote Exception $e")
        }

    }



}
