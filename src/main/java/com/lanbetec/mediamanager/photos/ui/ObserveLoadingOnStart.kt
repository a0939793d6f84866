/*
 * Collects loading state only while the activity is started, restarting after each stop.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ActivityMediaHome.observeLoadingOnStart() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectLoading()
    }
}
