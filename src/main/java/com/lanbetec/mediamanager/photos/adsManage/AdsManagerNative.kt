/*
 * Loads native ads from two networks, Google AdMob/Ad Manager through AdLoader and Meta through
 * NativeAd, stepping through the placement lists held by AdsKey. Its state lives in the companion
 * object and is shared by all instances: the activity, one in-flight flag and one placement
 * iterator per network, and a list per network that holds at most the latest loaded ad. Each
 * successful load triggers a "Native_Calls" broadcast so receivers can pick up the ad. A failed
 * load moves on to the next placement, and an ad impression restarts from the first placement to
 * fetch a replacement.
 */
package com.lanbetec.mediamanager.photos.adsManage

import android.app.Activity
import android.content.Intent
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics

class AdsManagerNative(activity: Activity?) {

    companion object {
        /**
         * Overwritten by every constructed instance, so loaders and broadcasts use the activity
         * from the most recent construction.
         */
        var activity: Activity? = null

        /**
         * Set once a Meta request is issued and cleared on load or error. While it is true,
         * further Meta calls issue no request.
         */
        var isAdsRequest_Meta = false
        /**
         * Position in the Meta placement list. Calling with change = true resets it, and false
         * continues from the next entry.
         */
        var varMetaNative: ListIterator<PlacementIdModel>? = null
        /**
         * Cleared before each add, so it holds at most one ad.
         */
        val metaNativeList: ArrayList<NativeAd> = ArrayList()


        var isAdsRequest_Admob = false
        var varGamNative: ListIterator<PlacementIdModel>? = null
        /**
         * Typed Any, which is why getAdmobNative casts the element back to the AdMob NativeAd
         * type.
         */
        val admobNativeList: ArrayList<Any> = ArrayList()

        /** The most recently cached AdMob native ad, or null when none is cached. */
        fun getAdmobNative(activity: Activity): com.google.android.gms.ads.nativead.NativeAd? =
            admobNativeList.lastOrNull() as com.google.android.gms.ads.nativead.NativeAd?
    }

    init {
        AdsManagerNative.activity = activity
        // The constructor throws if activity is null, because of the !! here.
        FirebaseAnalytics.getInstance(activity!!)
    }

    /**
     * With change = true the iterator restarts at the first placement, otherwise it continues.
     * Once the list is used up, no request is made. A placement is taken from the iterator even
     * when the flag checks below then skip the request.
     */
    fun callNativeAdmob(change: Boolean) {
        if (change) {
            varGamNative = AdsKey.gamNativeBnrList.listIterator()
        }
        varGamNative?.let { listIterator ->
            if (listIterator.hasNext()) {
                val placement: PlacementIdModel = listIterator.next()
                val adsKey = placement.adsId
                if (AdsKey.is_load_gam_native_bnr) {
                    if (!isAdsRequest_Admob && activity != null) {
                        if (!adsKey.isNullOrEmpty()) {
                            val adLoader = AdLoader.Builder(activity!!, adsKey)
                                .forNativeAd { nativeAd: com.google.android.gms.ads.nativead.NativeAd ->
                                    admobNativeList.clear()
                                    admobNativeList.add(nativeAd)
                                }
                                .withNativeAdOptions(
                                    NativeAdOptions.Builder()
                                        .setVideoOptions(
                                            VideoOptions.Builder()
                                                .setStartMuted(true)
                                                .build()
                                        )
                                        .build()
                                )
                                .withAdListener(object : AdListener() {
                                    override fun onAdImpression() {
                                        super.onAdImpression()
                                        // After an impression the chain restarts from the first
                                        // placement to preload the next ad.
                                        callNativeAdmob(true)
                                    }

                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        super.onAdFailedToLoad(loadAdError)
                                        isAdsRequest_Admob = false
                                        // On failure the next placement is tried, and this repeats
                                        // until the list runs out.
                                        callNativeAdmob(false)
                                    }

                                    override fun onAdLoaded() {
                                        super.onAdLoaded()
                                        isAdsRequest_Admob = false
                                        // Receivers registered for "Native_Calls" are told that an
                                        // ad is ready.
                                        activity?.sendBroadcast(
                                            Intent("Native_Calls")
                                        )
                                    }
                                })
                                .build()
                            // The flag is set before loadAd, so a second call in the meantime
                            // issues no duplicate request.
                            isAdsRequest_Admob = true
                            adLoader.loadAd(
                                AdManagerAdRequest.Builder()
                                    .build()
                            )
                        }
                    }
                }
            }
        }
    }

    fun callNativeMeta(change: Boolean) {
        if (change) {
            varMetaNative = AdsKey.metaNativeBnrList.listIterator()
        }
        varMetaNative?.let { listIterator ->
            if (listIterator.hasNext()) {
                val placement: PlacementIdModel = listIterator.next()
                val adsKey = placement.adsId
                if (AdsKey.is_load_meta_native_bnr) {
                    if (!isAdsRequest_Meta && activity != null && !adsKey.isNullOrEmpty()
                    ) {
                        val nativeAd = NativeAd(activity!!, adsKey)
                        nativeAd.loadAd(
                            nativeAd.buildLoadAdConfig()
                                .withAdListener(object : NativeAdListener {
                                    override fun onMediaDownloaded(ad: Ad) {

                                    }

                                    override fun onError(ad: Ad, adError: AdError) {
                                        isAdsRequest_Meta = false
                                        // On error the next Meta placement is tried, in the same
                                        // way as the AdMob failure path.
                                        callNativeMeta(false)
                                    }

                                    override fun onAdLoaded(ad: Ad) {
                                        isAdsRequest_Meta = false
                                        // Unlike the AdMob path, the Meta ad is stored only once
                                        // onAdLoaded fires, replacing any earlier one.
                                        metaNativeList.clear()
                                        metaNativeList.add(nativeAd)
                                        activity?.sendBroadcast(
                                            Intent("Native_Calls")
                                        )
                                    }

                                    override fun onAdClicked(ad: Ad) {

                                    }

                                    override fun onLoggingImpression(ad: Ad) {
                                        // A logged impression restarts the Meta chain from its
                                        // first placement to load a replacement.
                                        callNativeMeta(true)
                                    }

                                })
                                .build()
                        )
                        // The flag is set after loadAd has been called, and it stays true until
                        // onError or onAdLoaded clears it.
                        isAdsRequest_Meta = true
                    }
                }
            }
        }
    }

}
