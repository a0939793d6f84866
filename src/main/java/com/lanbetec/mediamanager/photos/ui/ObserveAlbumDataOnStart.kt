/*
 * Collects album data only while the activity is started, cancelled on stop and restarted on
 * start.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ActivityMediaHome.observeAlbumDataOnStart() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectAlbumData()
    }
}
