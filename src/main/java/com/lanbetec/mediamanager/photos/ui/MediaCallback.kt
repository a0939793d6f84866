/*
 * Forwards the destination string it receives to MediaCopyActivity.copyMoveTo; it serves as
 * CreateNewFolderDialog's callback.
 */
package com.lanbetec.mediamanager.photos.ui

internal class MediaCallback(private val activity: BaseMediaActivity) : (String) -> Unit {
    override fun invoke(destination: String) {
        val activityMediaCopy = activity as MediaCopyActivity
        activityMediaCopy.copyMoveTo(destination)
    }
}
