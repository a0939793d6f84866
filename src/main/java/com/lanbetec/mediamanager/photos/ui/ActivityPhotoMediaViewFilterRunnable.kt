/*
 * Runnable that, when run, for example when posted with runOnUiThread, passes the media list it
 * was given to the view's filterMediaList.
 */
package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

class ActivityPhotoMediaViewFilterRunnable (private val view: ActivityPhotoMediaView, private val list: ArrayList<MediaDataModel>, private val classId : Int) :
    Runnable {
    override fun run() {
        when(classId){
            0 -> {
                view.filterMediaList(list)
            }
            else -> {
                view.filterMediaList(list)
            }
        }
    }
}
