/*
 * A zero-argument action that either launches the activity's requestPermissions launcher with
 * permissionToCheck33Plus or calls openAppInfo, depending on requestPermission. classId decides
 * the cast: 0 treats activity as ActivityMediaHome and any other value as ActivityPermission, so a
 * mismatched pair throws ClassCastException. Because it implements () -> Unit, it can be passed
 * wherever a Function0<Unit> is expected.
 */
package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.utility.permissionToCheck33Plus

class ActivityMediaHomePermissionAction(
    private val requestPermission: Boolean,
    private val activity: BaseMediaActivity,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                if (requestPermission) {
                    val permissionsToCheck = permissionToCheck33Plus
                    (activity as ActivityMediaHome).requestPermissions.launch(permissionsToCheck)
                } else {
                    (activity as ActivityMediaHome).openAppInfo()
                }
            }

            else -> {
                if (requestPermission) {
                    val permissionsToCheck = permissionToCheck33Plus
                    (activity as ActivityPermission).requestPermissions.launch(permissionsToCheck)
                } else {
                    (activity as ActivityPermission).openAppInfo()
                }
            }
        }
    }
}
