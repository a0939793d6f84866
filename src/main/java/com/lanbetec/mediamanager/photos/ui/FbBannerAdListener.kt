/*
 * Receives Facebook Audience Network banner callbacks for one of nine host activities, and classId
 * picks which type host is cast to. The ids are 0 ActivityMediaBin, 1 ActivityPhotoMyPDF, 2
 * ActivityPhotoToPDF, 3 ActivityMediaBuckets, 4 ActivityMediaHome, 5 ActivityPhotoEditor, 6
 * ActivityPhotoMediaView and 7 ActivitySlideShow; any other value means MediaLanguageActivity. On
 * error the host's request flag is cleared and callBannerMeta(false) is called on the host. On
 * load the flag is also cleared, and unless the activity is destroyed, its placeholder is hidden,
 * a runnable is passed to the UI thread and the host's adView_meta is added to its banner
 * container.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import android.widget.LinearLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoMyPDF
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoMyPDFBannerClearRunnable
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF
import com.lanbetec.mediamanager.photos.utility.beGone

/**
 * classId must match the runtime type of host. A mismatch makes the cast in every callback throw
 * ClassCastException.
 */
class FbBannerAdListener(private val host: BaseMediaActivity, private val classId: Int) :
    AdListener {
    /**
     * Each branch resets its host's request flag and then calls callBannerMeta(false). The flag is
     * named isRequestMetaBanner on ActivityPhotoEditor, ActivityPhotoMediaView and
     * ActivitySlideShow, and isRequest_MetaBanner on the other hosts.
     */
    override fun onError(p0: Ad?, error: AdError) {
        when (classId) {
            0 -> {
                // The bare cast smart-casts host for the rest of the branch, so ActivityMediaBin
                // members are reachable without a new variable.
                host as ActivityMediaBin
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }

            1 -> {
                host as ActivityPhotoMyPDF
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }

            2 -> {
                host as ActivityPhotoToPDF
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }

            3 -> {
                host as ActivityMediaBuckets
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }

            4 -> {
                host as ActivityMediaHome
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }

            5 -> {
                host as ActivityPhotoEditor
                host.isRequestMetaBanner = false
                host.callBannerMeta(false)
            }

            6 -> {
                host as ActivityPhotoMediaView
                host.isRequestMetaBanner = false
                host.callBannerMeta(false)
            }

            7 -> {
                host as ActivitySlideShow
                host.isRequestMetaBanner = false
                host.callBannerMeta(false)
            }

            else -> {
                host as MediaLanguageActivity
                host.isRequest_MetaBanner = false
                host.callBannerMeta(false)
            }
        }
    }

    /**
     * The flag is reset whether or not the view gets attached. The isDestroyed check stops a load
     * that arrives after the activity is finished from touching its views.
     */
    override fun onAdLoaded(p0: Ad?) {
        when (classId) {
            0 -> {
                host as ActivityMediaBin
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.beGone()
                    // Only building and posting the runnable sit inside the try. The addView call
                    // below is outside it, so an exception there propagates to the ad callback's
                    // caller.
                    try {
                        var runnable = LaunchRunnable(host, 1)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Android's addView throws IllegalStateException if adView_meta still has a
                    // parent, so the ad view must be detached from any other container at this
                    // point.
                    host.binding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            // In cases 1 and 2, bannerContainerIs is cast to LinearLayout for both clearing and
            // adding. These layouts must therefore declare it as a LinearLayout, or the cast
            // throws.
            1 -> {
                host as ActivityPhotoMyPDF
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.beGone()
                    try {
                        // The runnable clears the banner container before the ad view is added.
                        var runnable = ActivityPhotoMyPDFBannerClearRunnable(host.binding.bannerContainerIs as LinearLayout)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    (host.binding.bannerContainerIs as LinearLayout).addView(host.adView_meta)
                }
            }

            2 -> {
                host as ActivityPhotoToPDF
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.beGone()
                    try {
                        // Id 8 falls into ClearLayoutRunnable's else branch, which also clears the
                        // layout. runOnUiThread runs the runnable at once when called on the UI
                        // thread, so in that case the container is empty before addView below;
                        // from another thread the runnable is queued instead.
                        var runnable = ClearLayoutRunnable(host.binding.bannerContainerIs as LinearLayout, 8)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    (host.binding.bannerContainerIs as LinearLayout).addView(host.adView_meta)
                }
            }

            3 -> {
                host as ActivityMediaBuckets
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.beGone()
                    try {
                        var runnable = LaunchRunnable(host, 2)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.binding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            4 -> {
                host as ActivityMediaHome
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    // The home screen keeps its banner views in appBarHomeBinding rather than
                    // binding.
                    host.appBarHomeBinding.txtSpaceforAds.visibility = View.GONE
                    try {
                        var runnable = ClearLayoutRunnable(host.appBarHomeBinding.bannerContainerIs, 1)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.appBarHomeBinding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            5 -> {
                host as ActivityPhotoEditor
                host.isRequestMetaBanner = false
                if (!host.isDestroyed) {
                    // The three hosts from id 5 to id 7 hide the placeholder by setting visibility
                    // to View.GONE directly.
                    host.binding.txtSpaceforAds.visibility = View.GONE
                    try {
                        var runnable = LaunchRunnable(host, 3)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.binding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            6 -> {
                host as ActivityPhotoMediaView
                host.isRequestMetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.visibility = View.GONE
                    try {
                        // Cases 4, 6 and 7 all clear their container with ClearLayoutRunnable id 1
                        // before adding the ad view.
                        var runnable = ClearLayoutRunnable(host.binding.bannerContainerIs, 1)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.binding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            7 -> {
                host as ActivitySlideShow
                host.isRequestMetaBanner = false
                if (!host.isDestroyed) {
                    host.binding.txtSpaceforAds.visibility = View.GONE
                    try {
                        var runnable = ClearLayoutRunnable(host.binding.bannerContainerIs, 1)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.binding.bannerContainerIs.addView(host.adView_meta)
                }
            }

            else -> {
                host as MediaLanguageActivity
                host.isRequest_MetaBanner = false
                if (!host.isDestroyed) {
                    // The language screen names its views spaceForAds and bannerContainer, not the
                    // txtSpaceforAds and bannerContainerIs pair used by the other hosts.
                    host.binding.spaceForAds.visibility = View.GONE
                    try {
                        var runnable = LaunchRunnable(host, 4)
                        host.runOnUiThread(runnable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    host.binding.bannerContainer.addView(host.adView_meta)
                }
            }
        }
    }

    private fun onAdClickedForActivitySlideShow(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivitySlideShow(p0: Ad?) {

    }

    private fun onAdClickedForActivityPhotoMediaView(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityPhotoMediaView(p0: Ad?) {

    }

    private fun onAdClickedForActivityPhotoEditor(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityPhotoEditor(p0: Ad?) {

    }

    /**
     * Routes the click by classId to a per-host hook, using the same id mapping as onError and
     * onAdLoaded. Each hook's body is empty, so a click changes nothing in this class.
     */
    override fun onAdClicked(p0: Ad?) {
        when (classId) {
            0 -> onAdClickedForActivityMediaBin(p0)
            1 -> onAdClickedForActivityPhotoMyPDF(p0)
            2 -> onAdClickedForActivityPhotoToPDF(p0)
            3 -> onAdClickedForActivityMediaBuckets(p0)
            4 -> onAdClickedForActivityMediaHome(p0)
            5 -> onAdClickedForActivityPhotoEditor(p0)
            6 -> onAdClickedForActivityPhotoMediaView(p0)
            7 -> onAdClickedForActivitySlideShow(p0)
            else -> onAdClickedForMediaLanguageActivity(p0)
        }
    }

    private fun onAdClickedForMediaLanguageActivity(p0: Ad?) {

    }

    /**
     * Routes impressions by classId in the same way as onAdClicked. Each target hook has an empty
     * body.
     */
    override fun onLoggingImpression(p0: Ad?) {
        when (classId) {
            0 -> onLoggingImpressionForActivityMediaBin(p0)
            1 -> onLoggingImpressionForActivityPhotoMyPDF(p0)
            2 -> onLoggingImpressionForActivityPhotoToPDF(p0)
            3 -> onLoggingImpressionForActivityMediaBuckets(p0)
            4 -> onLoggingImpressionForActivityMediaHome(p0)
            5 -> onLoggingImpressionForActivityPhotoEditor(p0)
            6 -> onLoggingImpressionForActivityPhotoMediaView(p0)
            7 -> onLoggingImpressionForActivitySlideShow(p0)
            else -> onLoggingImpressionForMediaLanguageActivity(p0)
        }
    }

    private fun onAdClickedForActivityMediaHome(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityMediaHome(p0: Ad?) {

    }

    private fun onAdClickedForActivityMediaBuckets(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityMediaBuckets(p0: Ad?) {

    }

    private fun onAdClickedForActivityMediaBin(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityMediaBin(p0: Ad?) {

    }

    private fun onAdClickedForActivityPhotoToPDF(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityPhotoToPDF(p0: Ad?) {

    }

    private fun onAdClickedForActivityPhotoMyPDF(p0: Ad?) {

    }

    private fun onLoggingImpressionForActivityPhotoMyPDF(p0: Ad?) {

    }

    private fun onLoggingImpressionForMediaLanguageActivity(p0: Ad?) {

    }
}
