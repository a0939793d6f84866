package com.lanbetec.mediamanager.photos.utility

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.ui.MediaCopySuccess
import java.io.File

object ConstantMethod {

    /** When the media screen was last paused (read by the app-open ad logic). */
    var timePauseTime = 0L

    /**
     * On Android 12+ without "manage media", asks for it (request 303, answered in
     * BaseMediaActivity.onActivityResult) and goes on only if it was granted; otherwise goes on at once.
     */
    fun handleMediaManagementPrompt(activity: Activity, callback: MediaCopySuccess) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !MediaStore.canManageMedia(activity)) {
            // The hook clears itself before anything else so a repeated result cannot run it
            // twice, and it checks again because the user may have declined.
            BaseMediaActivity.funAfterManageMediaPermission = {
                BaseMediaActivity.funAfterManageMediaPermission = null
                if (MediaStore.canManageMedia(activity)) callback.mediaCheckSuccess()
            }
            // Request code 303 must match the one BaseMediaActivity.onActivityResult answers.
            try {
                val intent = Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, 303)
            } catch (e: Exception) {
                // When nothing can open the settings screen, the hook is dropped and the operation
                // goes on without the permission.
                BaseMediaActivity.funAfterManageMediaPermission = null
                callback.mediaCheckSuccess()
            }
        } else {
            callback.mediaCheckSuccess()
        }
    }

    /** Shows where the file is stored. */
    fun showInfo(activity: Activity, filePath: String) {
        // The title is the last path segment, e.g. "/a/b/c.jpg" gives "c.jpg".
        AlertDialog.Builder(activity)
            .setTitle(File(filePath).name)
            .setMessage(filePath)
            .setPositiveButton(R.string.str_ok, null)
            .show()
    }
}
