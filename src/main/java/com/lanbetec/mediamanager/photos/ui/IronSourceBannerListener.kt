/*
 * Handles LevelPlay banner callbacks for the home screen. A failed load hides the home header ad
 * view, and a successful load shows the given container; the other callbacks do nothing.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import android.widget.LinearLayout

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class IronSourceBannerListener(
    private val home: ActivityMediaHome,
    private val adContainer: LinearLayout
) : LevelPlayBannerListener {

    override fun onAdClicked(adInfo: AdInfo) {

    }

    override fun onAdLeftApplication(adInfo: AdInfo) {

    }

    override fun onAdLoadFailed(error: IronSourceError) {
        home.appBarHomeBinding.facebookHeaderAds.visibility = View.GONE
    }

    override fun onAdLoaded(adInfo: AdInfo) {
        // The visibility change is posted to the UI thread, and the isDestroyed check skips it
        // once the activity is gone.
        home.runOnUiThread { if (!home.isDestroyed) adContainer.visibility = View.VISIBLE }


    }

    override fun onAdScreenDismissed(adInfo: AdInfo) {

    }

    override fun onAdScreenPresented(adInfo: AdInfo) {

    }
}
