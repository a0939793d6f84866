/*
 * Runnable that empties the given banner container by removing all its child views.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.widget.LinearLayout

class ActivityPhotoMyPDFBannerClearRunnable(
    private val bannerContainerAdmob: LinearLayout
) : Runnable {

    override fun run() {
        bannerContainerAdmob.removeAllViews()
    }
}
