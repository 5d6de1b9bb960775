/*
 * Passes Google Mobile Ads listener events on to one of two receivers; the constructor used
 * decides which and records it in kind. With kind 0 (the A_2 constructor), load results go to
 * NativeAdAction invoked as a (NativeAd?) -> Unit: null on failure, or the value read from the
 * helper's b on success. Other events then only call the AdListener defaults. With kind 1, each
 * event is relayed to a MediationNativeListener with the AbstractAdViewAdapter as its source, and
 * zza builds the loaded-ad mapper. target and listener are typed Any, so every cast depends on
 * kind matching the constructor that was used.
 */
package app.ads

import android.util.Log

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzbgr

import app.translate.ui.NativeAdAction
import kotlin.jvm.internal.A_2

internal class NativeAdListener : AdListener, zzi, zzg, zzf {

    /**
     * Holds NativeAdAction for kind 0 and the mediation adapter for kind 1.
     */
    private val target:Any
    private val listener:Any
    /**
     * Either 0 or 1. Each override branches on it, and any value other than 0 takes the mediation
     * path.
     */
    private val kind:Int

    constructor(adHelper: A_2
    ) : super(){
        kind=0
        target = NativeAdAction
        listener=adHelper
    }
    constructor(mediationAdapter: AbstractAdViewAdapter, listener: MediationNativeListener
    ):super(){
        kind=1
        target=mediationAdapter
        this.listener=listener
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                super.onAdClicked()
            }
            else -> {
                (listener as MediationNativeListener).onAdClicked(target as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdClosed() {
        when (kind) {
            0 -> {
                super.onAdClosed()
            }
            else -> {
                (listener as MediationNativeListener).onAdClosed(target as AbstractAdViewAdapter)
            }
        }
    }


    /**
     * For kind 0, the target gets null so the receiver can handle a failed load.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                Log.i("SingleAdsStatus", "Failed; code: ${adError.code}, message: ${adError.message}")
                (target as (NativeAd?) -> Unit).invoke(null)
            }
            else -> {
                (listener as MediationNativeListener).onAdFailedToLoad(target as AbstractAdViewAdapter, adError)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                super.onAdImpression()
            }
            else -> {
                (listener as MediationNativeListener).onAdImpression(target as AbstractAdViewAdapter)
            }
        }
    }

    /**
     * For kind 1 this does nothing; the mediation listener learns of the load through zza. For
     * kind 0, b is nulled after the callback, so a repeat onAdLoaded without a new value passes
     * null.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                super.onAdLoaded()
                Log.i("SingleAdsStatus", "Loaded")
                val abc=(listener as A_2)
                val loadedAd = abc.b as NativeAd?
                (target as (NativeAd?) -> Unit).invoke(loadedAd)
                abc.b=null
            }

            else -> {}
        }

    }

    override fun onAdOpened() {
        when (kind) {
            0 -> {
                super.onAdOpened()
            }
            else -> {
                (listener as MediationNativeListener).onAdOpened(target as AbstractAdViewAdapter)
            }
        }
    }

    /**
     * Copies each asset from the UnifiedNativeAd into a fresh mapper and hands the mapper to the
     * mediation listener. Because it casts listener to MediationNativeListener, calling it on a
     * kind-0 instance throws ClassCastException.
     */
    override fun zza(unifiedNativeAd: UnifiedNativeAd) {
        val mapper: UnifiedNativeAdMapper = com.google.ads.mediation.a_2()
        mapper.headline = unifiedNativeAd.zzh()
        mapper.images = unifiedNativeAd.zzk()
        mapper.body = unifiedNativeAd.zzf()
        mapper.icon = unifiedNativeAd.zzb()
        mapper.callToAction = unifiedNativeAd.zzg()
        mapper.advertiser = unifiedNativeAd.zze()
        mapper.starRating = unifiedNativeAd.zzc()
        mapper.store = unifiedNativeAd.zzj()
        mapper.price = unifiedNativeAd.zzi()
        mapper.zzd(unifiedNativeAd.zzd())

        mapper.overrideImpressionRecording = true
        mapper.overrideClickHandling = true
        mapper.zze(unifiedNativeAd.zza())
        (listener as MediationNativeListener).onAdLoaded(target as AbstractAdViewAdapter, mapper)
    }

    /**
     * Forwards the ad and asset name to the mediation listener's zze, with the adapter as source.
     */
    override fun zzb(ad: zzbgr?, assetName: String?) {
        (listener as MediationNativeListener).zze(target as AbstractAdViewAdapter, ad, assetName)
    }

    /**
     * Forwards the ad to the mediation listener's zzd, with the adapter as source.
     */
    override fun zzc(ad: zzbgr?) {
        (listener as MediationNativeListener).zzd(target as AbstractAdViewAdapter, ad)
    }

}
