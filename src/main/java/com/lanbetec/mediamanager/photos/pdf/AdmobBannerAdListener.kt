package com.lanbetec.mediamanager.photos.pdf

import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.lanbetec.mediamanager.photos.utility.beGone

/**
 * AdMob banner listener of the image-to-PDF screen, the twin of the Meta one in
 * FbBannerAdListener: a loaded banner replaces whatever the container holds, and a failed load
 * clears the request flag and moves on to the next placement.
 */
class AdmobBannerAdListener(private val host: ActivityPhotoToPDF, private val container: LinearLayout) :
    AdListener() {
    override fun onAdLoaded() {
        host.isRequestAdmobBanner = false
        if (!host.isDestroyed) {
            host.binding.txtSpaceforAds.beGone()
            container.removeAllViews()
            container.addView(host.adView_admob)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        host.isRequestAdmobBanner = false
        host.callBannerAdmob(false)
    }
}
