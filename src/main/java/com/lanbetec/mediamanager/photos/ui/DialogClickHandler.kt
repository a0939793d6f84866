/*
 * Handles the positive button of a confirmation alert, and picks its action by the activity's
 * runtime type. In MediaCopyActivity it cancels the copy/move task. In ActivityPhotoMediaView it
 * confirms deletion. Otherwise it treats the activity as ActivityMediaHome and handles the exit
 * alert.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.DialogInterface
import com.lanbetec.mediamanager.photos.utility.trackEvent

internal class DialogClickHandler(private val activity: BaseMediaActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        if (activity is MediaCopyActivity) {
            val copyMoveTask = activity.copyMoveTask
            if (copyMoveTask != null) {
                // This only sets the flag; stopping the work is left to the task.
                copyMoveTask.isCancel = true
            }
            dialog.dismiss()
        } else if (activity is ActivityPhotoMediaView) {
            activity.mediaDeleteConfirm()
            dialog.dismiss()
        } else {
            dialog.dismiss()
            activity.applicationContext.trackEvent("Act_Home_Exit_Alert", null)
            // Any other activity type makes this cast throw.
            val activityContext = activity as ActivityMediaHome
            if (activityContext.isThirdPartyIntent) {
                activityContext.setResult(Activity.RESULT_CANCELED)
                activityContext.finish()
            } else {
                activityContext.moveTaskToBack(true)
            }
        }
    }
}
