package com.lanbetec.mediamanager.photos.ui

import android.database.ContentObserver
import android.os.Handler
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.Events
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import org.greenrobot.eventbus.EventBus

/**
 * Watches MediaStore images and videos (classId 1, registered by ActivityMediaHome): any change
 * marks the media for a fresh fetch and asks the home screen to run it now.
 */
class MediaContentObserver(handler: Handler?, private val classId: Int) : ContentObserver(handler) {
    /**
     * selfChange is not checked, so every notification, including the app's own changes, posts one
     * refetch event.
     */
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        IS_DATA_FETCH = true
        IS_DATA_RELOAD = true
        EventBus.getDefault().post(Events.ReloadEventType(1))
    }
}
