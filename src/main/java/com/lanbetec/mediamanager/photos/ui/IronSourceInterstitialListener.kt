package com.lanbetec.mediamanager.photos.ui

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.lanbetec.mediamanager.photos.utility.startTimer

/**
 * The app's IronSource interstitial listener (classId 16, set in fetchDataAds). Like the AdMob and
 * Meta interstitials: while the ad is on screen isDismissAds is false; once it is closed the next
 * one is loaded and the interval timer starts again.
 */
class IronSourceInterstitialListener(private val classId: Int) : LevelPlayInterstitialListener {

    /**
     * Load results are ignored here; a new load is requested only in onAdClosed.
     */
    override fun onAdReady(adInfo: AdInfo?) {}

    override fun onAdLoadFailed(error: IronSourceError?) {}

    override fun onAdOpened(adInfo: AdInfo?) {
        BaseMediaActivity.isDismissAds = false
    }

    /**
     * The next ad is requested before the interval timer restarts.
     */
    override fun onAdClosed(adInfo: AdInfo?) {
        BaseMediaActivity.isDismissAds = true
        IronSource.loadInterstitial()
        startTimer()
    }
}
