/*
 * Handles clicks on the permission screen, chosen by classId. With 0 it runs the grant flow: if
 * isGrantedPermission fails, it logs request events and asks for access; otherwise it calls
 * nextActivity. Any other classId dismisses the activity's dialog_permission and finishes the
 * activity, so that dialog must have been shown first.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.view.View
import com.lanbetec.mediamanager.photos.utility.checkPermissionStatus
import com.lanbetec.mediamanager.photos.utility.getPermissionToCheck33Plus
import com.lanbetec.mediamanager.photos.utility.isUpsideDownCakePlus
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ActivityPermissionClickListener(
    private val permission: ActivityPermission,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.classId) {
            0 -> {

                if (!permission.isGrantedPermission()) {
                    trackEvent(this.permission.applicationContext, "Act_Permission_Request", null)
                    Firebase.analytics.logEvent("Act_Per_Req", null)
                    if (isUpsideDownCakePlus()) {
                        val permissions = arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                        // On Android 14 and later, holding any one of these means partial access.
                        // In that case requestStoragePermission asks again and its answer goes to
                        // onRequestPermissionsResult. With none held, the launcher's callback
                        // handles the answer.
                        val isGranted = permissions.any {
                            permission.checkPermissionStatus(it)
                        }
                        if (isGranted) {
                            permission.requestStoragePermission()
                        } else {
                            this.permission.requestPermissions.launch(getPermissionToCheck33Plus())
                        }
                    } else {
                        this.permission.requestStoragePermission()
                    }

                } else {
                    this.permission.nextActivity()
                }
            }

            else -> {
                this.permission.dialog_permission!!.dismiss()
                this.permission.finish()
            }
        }
    }
}
