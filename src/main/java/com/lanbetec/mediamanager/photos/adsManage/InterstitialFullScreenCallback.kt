package com.lanbetec.mediamanager.photos.adsManage

import com.google.android.gms.ads.FullScreenContentCallback
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.startTimer

/**
 * Full-screen callback of the AdMob interstitial (classId 1): while it is on screen isDismissAds
 * is false; once dismissed the used ad is dropped, the next one is loaded from the first placement
 * id and the interval timer starts again.
 */
class InterstitialFullScreenCallback(
    private val activity: BaseMediaActivity,
    private val classId: Int
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        BaseMediaActivity.isDismissAds = false
    }

    override fun onAdDismissedFullScreenContent() {
        // The shown ad is dropped first, since an interstitial can be shown only once; then a new
        // load starts and the interval timer restarts.
        BaseMediaActivity.interstitialAd = null
        BaseMediaActivity.isDismissAds = true
        activity.callInitAdmob(true)
        startTimer()
    }
}
