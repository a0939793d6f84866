package com.lanbetec.mediamanager.photos.adsManage

import com.google.android.gms.ads.FullScreenContentCallback
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.startTimer

/**
 * Full-screen callback of the AdMob interstitial (classId 1, BaseMediaActivity): while shown no
 * other interstitial may start; once dismissed the next one is preloaded and the interval timer
 * restarts.
 */
class InterstitialFullScreenCallback(
    private val activity: BaseMediaActivity,
    private val classId: Int
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        BaseMediaActivity.isDismissAds = false
    }

    override fun onAdDismissedFullScreenContent() {
        BaseMediaActivity.interstitialAd = null
        BaseMediaActivity.isDismissAds = true
        activity.callInitAdmob(true)
        startTimer()
    }
}
