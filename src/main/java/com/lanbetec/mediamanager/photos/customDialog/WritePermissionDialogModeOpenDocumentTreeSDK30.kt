/*
 * Mode that carries a path; data-class equality and hashing compare that path.
 */
package com.lanbetec.mediamanager.photos.customDialog

data class WritePermissionDialogModeOpenDocumentTreeSDK30(val path: String) : WritePermissionDialog.Mode() {
    override fun toString(): String {
        return "OpenDocumentTreeSDK30(path=$path)"
    }
}
