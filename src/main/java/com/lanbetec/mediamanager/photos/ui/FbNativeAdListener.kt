/*
 * Passes a native ad's result to the home screen: load and error both clear its
 * isRequest_MetaNative flag, then a load calls isNativeShowBottom and an error calls
 * callNativeExitMeta(false).
 */
package com.lanbetec.mediamanager.photos.ui

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

class FbNativeAdListener(private val home: ActivityMediaHome) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }

    override fun onError(ad: Ad, adError: AdError) {
        home.isRequest_MetaNative = false
        home.callNativeExitMeta(false)
    }

    override fun onAdClicked(ad: Ad) {

    }

    override fun onAdLoaded(ad: Ad) {
        home.isRequest_MetaNative = false

        home.isNativeShowBottom()
    }
}
