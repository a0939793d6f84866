package com.lanbetec.mediamanager.photos.adsManage

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

/**
 * Load listener of a Meta native banner request (classId 1): a loaded ad joins the cached list,
 * an error moves on to the next placement id. Both clear the pending-request flag.
 */
class NativeBannerManagerAdListener(
    private val manager: NativeBannerManager,
    private val ad: NativeBannerAd,
    private val classId: Int
) : NativeAdListener {

    override fun onMediaDownloaded(p0: Ad?) {}

    override fun onError(p0: Ad?, p1: AdError?) {
        // Cleared before moving on, so the next placement's request does not find one still marked
        // pending.
        NativeBannerManager.isAdsRequest_MetaBanner = false
        manager.callNativeMeta(false)
    }

    override fun onAdLoaded(p0: Ad?) {
        NativeBannerManager.isAdsRequest_MetaBanner = false
        // The requested ad is the one kept from the constructor; the callback's Ad parameter is
        // not read.
        NativeBannerManager.metaBannerNativeList.add(ad)
    }

    override fun onAdClicked(p0: Ad?) {}

    override fun onLoggingImpression(p0: Ad?) {}
}
