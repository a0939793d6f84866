package com.lanbetec.mediamanager.photos.ui

import android.database.ContentObserver
import android.os.Handler
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD

/**
 * Watches MediaStore images and videos (classId 1, registered by ActivityMediaHome): any change
 * marks the media for a fresh fetch, which the home screen runs on its next resume.
 */
class MediaContentObserver(handler: Handler?, private val classId: Int) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        IS_DATA_FETCH = true
        IS_DATA_RELOAD = true
    }
}
