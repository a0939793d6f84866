/*
 * Runnable whose classId 0 refilters the view's own media list, while any other value empties the
 * banner container.
 */
package com.lanbetec.mediamanager.photos.ui

class ActivityPhotoMediaViewRunnable (private val view: ActivityPhotoMediaView, private val classId : Int) :
    Runnable {
    override fun run() {
        when(classId){
            0 -> { view.filterMediaList(view.mediaArrayList) }
            else -> { view.binding.bannerContainerIs.removeAllViews() }
        }
    }
}
