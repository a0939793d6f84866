package com.lanbetec.mediamanager.photos.adsManage

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.startTimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

/**
 * Loads an app-open ad by walking a list of placement ids in turn, and shows it when the app
 * returns to the foreground.
 */
class AppOpenManager : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private var loadTime: Long = 0

    fun callAppOpenAdmob( reset: Boolean) {
        // A reset starts over at the first placement id; without one, loading goes on from the id
        // after the one that last failed.
        if (reset) {
            varGamAppOpen = AdsKey.gamAppOpenList.listIterator()
        }
        val iterator = varGamAppOpen ?: return
        if (iterator.hasNext()) {
            val adId = (iterator.next() as PlacementIdModel).adsId
            // An empty id or a disabled flag ends the attempt without moving on to later ids.
            if (adId.isNullOrEmpty() || !AdsKey.is_load_gam_app_open) return
            // 4 h = 4 × 60 × 60 × 1000 = 14,400,000 ms.
            val fourHoursInMillis = 4L * 60 * 60 * 1000
            // A loaded ad younger than four hours is still usable
            if (appOpenAd != null && (System.currentTimeMillis() - loadTime < fourHoursInMillis)) return
            loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    appOpenAd = ad
                    loadTime = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Each failure tries the next id, so the list is used as a fallback chain that
                    // stops once the iterator runs out.
                    callAppOpenAdmob(false)
                }
            }
            val request: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
            // Nothing loads until the companion application has been set.
            appOpenApplication?.let { AppOpenAd.load(it, adId, request, loadCallback!!) }
        }
    }

    override fun onActivityCreated(p0: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(p0: Activity) {}

    override fun onActivityPaused(p0: Activity) {}

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

    override fun onActivityDestroyed(p0: Activity) {
        // Dropped on any destroy so that a finished activity is never used to show the ad.
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Shows only while the dismiss flag is set, so the ad cannot open again while it is
        // already on screen.
        if(BaseMediaActivity.isDismissAds && AdsKey.is_load_gam_app_open) {
            appOpenAd?.let {
                val fourHoursInMillis = 4L * 60 * 60 * 1000
                if (appOpenAd != null && (System.currentTimeMillis() - loadTime < fourHoursInMillis)) {
                    val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            BaseMediaActivity.isDismissAds = false
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // A shown ad cannot be reused; it is cleared and loading restarts from
                            // the first id.
                            appOpenAd = null
                            callAppOpenAdmob(true)
                            BaseMediaActivity.isDismissAds = true
                            startTimer()
                        }
                    }

                    it.fullScreenContentCallback = fullScreenContentCallback
                    currentActivity?.let { it1 -> appOpenAd?.show(it1) }
                }
            }
        }
    }

    companion object {
        var appOpenApplication: PhotoGalleryApplication? = null
        var varGamAppOpen: ListIterator<*>? = null
    }
}
