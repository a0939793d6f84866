/*
 * Handles results for the permission screen's two launchers, chosen by classId. 0 expects the
 * permission-name-to-granted map from a multiple-permission request. Any other value handles the
 * return from app settings. Both paths call requestMediaLocation once access is confirmed, or show
 * the permission dialog with a retry or settings follow-up.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.activity.result.ActivityResultCallback
import com.lanbetec.mediamanager.photos.utility.getPermissionToCheck33Plus
import com.lanbetec.mediamanager.photos.utility.isUpsideDownCakePlus

class ActivityPermissionResultCallback(
    private val permission: ActivityPermission,
    private val classId: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        when (this.classId) {
            0 -> {
                // The cast is unchecked, so this branch must only receive the Map<String, Boolean>
                // produced by RequestMultiplePermissions.
                @Suppress("UNCHECKED_CAST")
                val results = obj as Map<String, Boolean>
                // All granted: continue; none granted: explain; empty or partial result: ask again
                if (results.isNotEmpty() && results.all { it.value }) {
                    this.permission.requestMediaLocation()
                } else if (results.isNotEmpty() && results.none { it.value }) {
                    if (isUpsideDownCakePlus()) {
                        // A rationale is offered only if it applies to every requested permission;
                        // otherwise confirming the dialog opens app settings.
                        val isRationale33 = getPermissionToCheck33Plus().all {
                            this.permission.shouldShowRequestPermissionRationale(it)
                        }
                        permission.showPermissionDialog(isRationale33) {
                            if (isRationale33) permission.requestStoragePermission() else permission.openAppInfo()
                        }
                    }
                } else {
                    permission.showPermissionDialog(true) {
                        permission.requestStoragePermission()
                    }
                }
            }

            else -> {

                // The settings screen returns no grant result, so access is checked again
                // directly.
                if (!this.permission.isGrantedPermission()) {
                    this.permission.showPermissionDialog(false) {
                        this.permission.openAppInfo()
                    }
                } else {
                    this.permission.requestMediaLocation()
                }
            }
        }
    }
}
