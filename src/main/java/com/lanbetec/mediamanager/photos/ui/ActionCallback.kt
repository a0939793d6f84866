/*
 * Runs as the completion callback for a copy or move. It raises the reload flags, closes the
 * progress dialog, reports RESULT_OK only for moves and finishes the screen.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD

class ActionCallback(private val activity: BaseMediaActivity) : () -> Unit {
    override fun invoke() {
        BaseMediaActivity.isShowInit = true
        IS_DATA_FETCH = true
        IS_DATA_RELOAD = true

        // This cast throws a ClassCastException for any activity other than MediaCopyActivity.
        val activity1 = activity as MediaCopyActivity
        val dialogProgress = activity1.dialogProgress
        if (dialogProgress != null) {
            dialogProgress.dismiss()
        }
        if (activity1.actionType == 2) {
            // RESULT_OK is set only for a move, matching the progress listener's behaviour.
            activity1.setResult(Activity.RESULT_OK)
        }
        activity1.finish()
    }
}
