/*
 * Runs a delayed action for one of several activities, chosen by classId and applied by casting
 * the stored activity to the matching type. Id 0 checks media-read permissions for the running
 * Android version, then starts either the permission screen or the media home screen and finishes
 * the splash either way. The other ids clear the banner container of the bin, buckets, editor or
 * language activity. A classId paired with the wrong activity type throws ClassCastException when
 * run.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.content.Intent
import com.lanbetec.mediamanager.photos.utility.checkPermissionStatus
import com.lanbetec.mediamanager.photos.utility.getPermissionToCheck33Plus
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.lanbetec.mediamanager.photos.utility.isUpsideDownCakePlus

// Shared runnable; classId selects which activity's action runs.
class LaunchRunnable(private val activity: BaseMediaActivity, private val classId: Int): Runnable {
    override fun run() {
        when(classId) {
            0 -> {
                val thisActivity = activity as ActivityPhotoLaunch
                // Home screen only when every media permission is granted, otherwise the welcome screen.
                val hasPermission = when {
                    // API 34 and later and API 33 both check the same list from
                    // getPermissionToCheck33Plus; API 34 also accepts partial access.
                    isUpsideDownCakePlus() -> {
                        // Starts true and is cleared by any denied permission, so every listed
                        // permission must be granted; an empty list leaves it true.
                        var permission = true
                        getPermissionToCheck33Plus().forEach {
                            if (!checkPermissionStatus(thisActivity, it)) permission = false
                        }
                        // "selected photos only" is a grant too
                        permission || checkPermissionStatus(thisActivity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    }
                    // API 33 only: the same all-granted check, without the partial-access
                    // fallback.
                    isTiramisuPlus() -> {
                        var permission = true
                        getPermissionToCheck33Plus().forEach {
                            if (!checkPermissionStatus(thisActivity, it)) permission = false
                        }
                        permission
                    }
                    else -> {
                        var permission = true
                        // Below API 33, both legacy storage permissions, read and write, must be
                        // granted.
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).forEach {
                            if (!checkPermissionStatus(thisActivity, it)) permission = false
                        }
                        permission
                    }
                }
                // The return skips the home-screen start below, so only one activity is launched.
                if (!hasPermission) {
                    val mainIntent = Intent(activity, ActivityPermission::class.java)
                    activity.startActivity(mainIntent)
                    // finish removes the splash from the back stack, so pressing Back on the next
                    // screen does not return here.
                    activity.finish()
                    return
                }
                val mainIntent = Intent(activity, ActivityMediaHome::class.java)
                activity.startActivity(mainIntent)
                activity.finish()
            }
            1 -> {
                (activity as ActivityMediaBin).binding.bannerContainerIs.removeAllViews()
            }
            2 -> {
                (activity as ActivityMediaBuckets).binding.bannerContainerIs.removeAllViews()
            }
            // Every id not matched so far, negatives included, reaches the else branch and is
            // treated as the language activity, whose field is bannerContainer rather than
            // bannerContainerIs.
            3 -> {
                (activity as ActivityPhotoEditor).binding.bannerContainerIs.removeAllViews()
            }
            else -> {
                (activity as MediaLanguageActivity).binding.bannerContainer.removeAllViews()
            }
        }
    }
}
