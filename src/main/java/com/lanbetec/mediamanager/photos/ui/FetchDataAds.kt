package com.lanbetec.mediamanager.photos.ui

import androidx.lifecycle.ProcessLifecycleOwner
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.AppOpenManager
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.startTimer
import com.ironsource.mediationsdk.IronSource

internal fun ActivityMediaHome.fetchDataAds() {
    // ADS_VERSION 0 turns off all ad loading, including app-open ads.
    if (AdsKey.ADS_VERSION != 0) {
        // Native and banner loads run even when adsActive is false.
        loadNative()
        loadBannerAds()
        if (AdsKey.adsActive) {
            callInitMeta(true)
            callInitAdmob(true)
            if (AdsKey.is_load_ironsource_interstitial) {
                IronSource.setLevelPlayInterstitialListener(IronSourceInterstitialListener(16))
                IronSource.loadInterstitial()
            }
            // The rotation counter is reset before the timer starts.
            BaseMediaActivity.ad_rotate = 1
            startTimer()
        }

        AdsManagerNative(this).apply {
            callNativeAdmob(true)
            callNativeMeta(true)
        }
        NativeBannerManager(this).loadFb()

        PhotoGalleryApplication.photoApps!!.let {
            // The manager is registered both for activity callbacks and the process lifecycle, so
            // it is told of foreground changes; the app-open load then runs on this same instance.
            // One manager is kept for the process, so a later fetch does not register another.
            AppOpenManager.appOpenManager ?: AppOpenManager().apply {
                AppOpenManager.appOpenManager = this
                AppOpenManager.appOpenApplication = it
                it.registerActivityLifecycleCallbacks(this)
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }.callAppOpenAdmob(true)
    }
}
