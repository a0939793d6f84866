/*
 * Wraps a permission dialog follow-up as a no-argument function: classId 0 asks for storage again,
 * and any other value opens app settings.
 */
package com.lanbetec.mediamanager.photos.ui

class ActivityPermissionAction(
    private val permission: ActivityPermission,
    private val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (this.classId) {
            0 -> {

                this.permission.requestStoragePermission()
            }

            else -> {

                this.permission.openAppInfo()
            }
        }
    }

}
