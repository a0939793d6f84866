/*
 * Turns the end of a copy or move into a short toast and releases the waiting copyMoveCallback.
 * copyOnly 1 selects the copy messages and any other value the move ones; each side uses a
 * one-item text, a many-item text, or a partial text when not everything went across. Success
 * passes destinationPath to copyMoveCallback once and then clears it. Failure only clears it,
 * without running it.
 */
package com.lanbetec.mediamanager.photos.ui

import android.widget.Toast
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.toast

class CopyMoveListener(private val activity: BaseMediaActivity) {

    fun copySucceeded(destinationPath: String, copyOnly: Int, copiedAll: Boolean, singleItem: Boolean) {

        if (copyOnly == 1) {
            val resId = if (copiedAll) {
                if (singleItem) R.string.copying_success_one else R.string.copying_success
            } else {
                R.string.copying_success_partial
            }
            toast(activity, Toast.LENGTH_SHORT, activity.getString(resId))
        } else {
            val resId = if (copiedAll) {
                if (singleItem) R.string.moving_success_one else R.string.moving_success
            } else {
                R.string.moving_success_partial
            }
            toast(activity, Toast.LENGTH_SHORT, activity.getString(resId))
        }

        BaseMediaActivity.copyMoveCallback?.invoke(destinationPath)
        BaseMediaActivity.copyMoveCallback = null
    }

    fun copyFailed() {
        toast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.copy_move_failed))
        BaseMediaActivity.copyMoveCallback = null
    }
}
