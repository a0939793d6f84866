package com.lanbetec.mediamanager.photos.utility

import android.os.Handler
import android.os.Looper
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

/**
 * The interstitial interval timer: interstitials are held back (Show_Ads_Interval false) until
 * AdsKey.durationFirstAds seconds have passed the first time, AdsKey.durationIntervalAds seconds
 * on later runs. A new start replaces the pending one.
 */
fun startTimer() {
    BaseMediaActivity.Show_Ads_Interval = false
    val handler = BaseMediaActivity.handler ?: Handler(Looper.getMainLooper()).also { BaseMediaActivity.handler = it }
    // The previous runnable is removed so an older, shorter delay cannot reopen interstitials
    // early.
    BaseMediaActivity.runnable?.let { handler.removeCallbacks(it) }
    val delay = if (BaseMediaActivity.IsFirstTime) AdsKey.durationFirstAds else AdsKey.durationIntervalAds
    // Only the first start ever uses durationFirstAds.
    BaseMediaActivity.IsFirstTime = false
    BaseMediaActivity.IntervalTime = delay
    val runnable = Runnable { BaseMediaActivity.Show_Ads_Interval = true }
    BaseMediaActivity.runnable = runnable
    // The durations are seconds; e.g. 30 posts after 30000 ms.
    handler.postDelayed(runnable, delay * 1000)
}
