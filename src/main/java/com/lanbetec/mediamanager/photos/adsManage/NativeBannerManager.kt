/*
 * Requests Meta native banner ads, trying the placement IDs in AdsKey.metaBannerNativeList one at
 * a time through a shared companion iterator. The constructor stores the activity in the companion
 * object, so every instance uses the most recently passed activity. loadFb starts from the first
 * ID unless AdsKey.ADS_VERSION is 0. Each request gets a NativeBannerManagerAdListener built from
 * this manager, the ad and the value 1.
 */
package com.lanbetec.mediamanager.photos.adsManage

import android.app.Activity

import com.facebook.ads.NativeBannerAd

import java.util.ArrayList

class NativeBannerManager(activity: Activity?) {

    init {
        NativeBannerManager.activity = activity
    }
    fun callNativeMeta( reset: Boolean) {

        if (reset) {
            varMetaNative = AdsKey.metaBannerNativeList.listIterator()
        }

        // No request is made until a call with reset set to true has created the iterator.
        val iterator = varMetaNative ?: return

        if (iterator.hasNext()) {
            // The ID is taken before the checks that follow, so a blocked call still advances the
            // list to the next ID.
            val adId = (iterator.next() as PlacementIdModel).adsId
            // isAdsRequest_MetaBanner stops a second request while one is pending; the load
            // listener clears it.
            if (!AdsKey.is_load_meta_banner_native || isAdsRequest_MetaBanner || activity == null || adId.isNullOrEmpty()) return
            val metaNative = NativeBannerAd(activity!!, adId)
            val nativeAdListener = NativeBannerManagerAdListener(
                this,
                metaNative,
                1
            )
            val loadAdConfig = metaNative.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
            metaNative.loadAd(loadAdConfig)
            isAdsRequest_MetaBanner = true
        }
    }

    fun loadFb() {
        if (AdsKey.ADS_VERSION == 0) return
        callNativeMeta(true)
    }

    companion object {
        val metaBannerNativeList = ArrayList<Any>()
        private var varMetaNative: ListIterator<*>? = null
        var isAdsRequest_MetaBanner: Boolean = false
        var activity: Activity? = null

        /** The most recently loaded Meta native banner ad, or null when none is loaded. */
        fun getMetaBannerNative(activity: Activity): NativeBannerAd? =
            metaBannerNativeList.lastOrNull() as NativeBannerAd?
    }
}
